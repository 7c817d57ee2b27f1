package com.lordetra.ui.settings.ui.vpnsetting;

/**
 * Hilt calls this to fill VPNSettingActivity's injected members during its creation.
 */
public interface VPNSettingActivity_GeneratedInjector {
  void injectVPNSettingActivity(VPNSettingActivity vPNSettingActivity);
}
