/*
 * Wraps KeyModule.provide() in a stateless Factory<Boolean> whose get() boxes the constant true,
 * while create() returns one shared instance.
 */
package com.lordetra.ui.refer;

import dagger.internal.Factory;

public final class ReferAFriendViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReferAFriendViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReferAFriendViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder once, on the first create() call, so every caller shares the
   * same factory.
   */
  private static final class InstanceHolder {
    private static final ReferAFriendViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReferAFriendViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
