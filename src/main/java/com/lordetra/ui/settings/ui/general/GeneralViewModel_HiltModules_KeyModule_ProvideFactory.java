/*
 * Exposes the KeyModule flag as a boxed Boolean through Dagger's Factory interface; each get
 * delegates to KeyModule.provide, which returns true.
 */
package com.lordetra.ui.settings.ui.general;

import dagger.internal.Factory;

public final class GeneralViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GeneralViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GeneralViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds one shared instance on the first create call, using Java's class
   * initialization, without locking.
   */
  private static final class InstanceHolder {
    private static final GeneralViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GeneralViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
