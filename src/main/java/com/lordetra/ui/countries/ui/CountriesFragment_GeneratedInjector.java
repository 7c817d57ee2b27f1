/*
 * Declares one injection entry point that takes a CountriesFragment.
 */
package com.lordetra.ui.countries.ui;

public interface CountriesFragment_GeneratedInjector {
  void injectCountriesFragment(CountriesFragment countriesFragment);
}
