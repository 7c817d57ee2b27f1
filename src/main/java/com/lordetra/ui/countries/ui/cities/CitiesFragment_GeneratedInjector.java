/*
 * Declares the method through which Hilt injects dependencies into a CitiesFragment.
 */
package com.lordetra.ui.countries.ui.cities;

public interface CitiesFragment_GeneratedInjector {
  void injectCitiesFragment(CitiesFragment citiesFragment);
}
