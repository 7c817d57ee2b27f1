/*
 * Declares one method that supplies an AdvancedFragment with its injected dependencies.
 */
package com.lordetra.ui.settings.ui.advanced;

public interface AdvancedFragment_GeneratedInjector {
  void injectAdvancedFragment(AdvancedFragment advancedFragment);
}
