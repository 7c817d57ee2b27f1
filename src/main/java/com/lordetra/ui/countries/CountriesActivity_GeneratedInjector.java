/*
 * Declares one injection entry point that takes a CountriesActivity.
 */
package com.lordetra.ui.countries;

public interface CountriesActivity_GeneratedInjector {
  void injectCountriesActivity(CountriesActivity countriesActivity);
}
