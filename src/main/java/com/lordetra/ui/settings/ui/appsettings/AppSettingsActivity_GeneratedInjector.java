/*
 * Declares the one method Dagger calls to inject AppSettingsActivity's fields.
 */
package com.lordetra.ui.settings.ui.appsettings;

public interface AppSettingsActivity_GeneratedInjector {
  void injectAppSettingsActivity(AppSettingsActivity appSettingsActivity);
}
