/*
 * Declares one injection method, taking a SettingsActivityMobile instance as its sole argument.
 */
package com.lordetra.ui.settings;

public interface SettingsActivityMobile_GeneratedInjector {
  void injectSettingsActivityMobile(SettingsActivityMobile settingsActivityMobile);
}
