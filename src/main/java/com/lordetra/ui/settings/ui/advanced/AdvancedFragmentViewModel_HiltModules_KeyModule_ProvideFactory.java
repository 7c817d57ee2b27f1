/*
 * Wraps KeyModule.provide() in a stateless Factory<Boolean> whose get() boxes the constant true;
 * create() hands out one shared instance.
 */
package com.lordetra.ui.settings.ui.advanced;

import dagger.internal.Factory;

public final class AdvancedFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdvancedFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdvancedFragmentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM loads this holder only on the first create() call, which builds the single shared
   * factory.
   */
  private static final class InstanceHolder {
    private static final AdvancedFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdvancedFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
