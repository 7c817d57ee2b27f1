/*
 * Exposes the KeyModule flag as a boxed Boolean through Dagger's Factory interface; each get
 * delegates to KeyModule.provide, which returns true.
 */
package com.lordetra.ui.settings.ui.advanced.protocols;

import dagger.internal.Factory;

public final class ProtocolViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProtocolViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProtocolViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds one shared instance on the first create call, using Java's class
   * initialization, so create needs no locking.
   */
  private static final class InstanceHolder {
    private static final ProtocolViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProtocolViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
