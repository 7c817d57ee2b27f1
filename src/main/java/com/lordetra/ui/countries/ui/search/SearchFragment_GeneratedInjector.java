/*
 * Declares the method through which Hilt injects dependencies into a SearchFragment.
 */
package com.lordetra.ui.countries.ui.search;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
