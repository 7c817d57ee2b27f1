/*
 * Declares the one method Dagger calls to inject TunnelingFragment's fields.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn.home;

public interface TunnelingFragment_GeneratedInjector {
  void injectTunnelingFragment(TunnelingFragment tunnelingFragment);
}
