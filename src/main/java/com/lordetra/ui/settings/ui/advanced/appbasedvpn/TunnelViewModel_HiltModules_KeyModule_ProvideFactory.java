/*
 * Turns KeyModule.provide() into a stateless Factory<Boolean>: get() boxes the constant true, and
 * create() returns a single shared instance.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn;

import dagger.internal.Factory;

public final class TunnelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TunnelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TunnelViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder on the first create() call only, so all callers share one
   * factory.
   */
  private static final class InstanceHolder {
    private static final TunnelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TunnelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
