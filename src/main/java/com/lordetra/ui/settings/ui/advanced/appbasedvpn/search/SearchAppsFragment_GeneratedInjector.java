/*
 * Declares the one method Dagger calls to inject SearchAppsFragment's fields.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn.search;

public interface SearchAppsFragment_GeneratedInjector {
  void injectSearchAppsFragment(SearchAppsFragment searchAppsFragment);
}
