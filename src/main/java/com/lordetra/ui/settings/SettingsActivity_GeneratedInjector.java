/*
 * Declares one method that supplies a SettingsActivity with its injected dependencies.
 */
package com.lordetra.ui.settings;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
