/*
 * Supplies the KeyModule flag as a boxed Boolean through Dagger's Factory interface, delegating
 * each call to KeyModule.provide, which returns true.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn.home;

import dagger.internal.Factory;

public final class AppBasedVPNViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppBasedVPNViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppBasedVPNViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the single shared instance on the first create call, using Java's
   * class initialization, so create needs no locking.
   */
  private static final class InstanceHolder {
    private static final AppBasedVPNViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppBasedVPNViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
