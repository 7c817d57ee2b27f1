/*
 * Declares one injection entry point that takes a CountriesBottomSheet.
 */
package com.lordetra.ui.countries.ui;

public interface CountriesBottomSheet_GeneratedInjector {
  void injectCountriesBottomSheet(CountriesBottomSheet countriesBottomSheet);
}
