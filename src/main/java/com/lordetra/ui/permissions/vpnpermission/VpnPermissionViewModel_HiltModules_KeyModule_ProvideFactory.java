/*
 * Supplies the VpnPermissionViewModel KeyModule flag to Dagger as a Factory<Boolean>. Both get()
 * and provide() delegate to KeyModule.provide(), which returns true. create() returns one shared
 * instance held in a nested class that the JVM initialises on first use.
 */
package com.lordetra.ui.permissions.vpnpermission;

import dagger.internal.Factory;

public final class VpnPermissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VpnPermissionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VpnPermissionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final VpnPermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VpnPermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
