/*
 * Declares the one method Dagger calls to inject GeneralFragment's fields.
 */
package com.lordetra.ui.settings.ui.general;

public interface GeneralFragment_GeneratedInjector {
  void injectGeneralFragment(GeneralFragment generalFragment);
}
