/*
 * Declares one method through which a component injects fields into a VpnPermissionActivity.
 */
package com.lordetra.ui.permissions.vpnpermission;

public interface VpnPermissionActivity_GeneratedInjector {
  void injectVpnPermissionActivity(VpnPermissionActivity vpnPermissionActivity);
}
