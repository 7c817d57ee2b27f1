/*
 * Declares one method that supplies a TunnelingAppsActivity with its injected dependencies.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn;

public interface TunnelingAppsActivity_GeneratedInjector {
  void injectTunnelingAppsActivity(TunnelingAppsActivity tunnelingAppsActivity);
}
