/*
 * Exposes KeyModule's boolean as a Dagger Factory. get() boxes the result of the static provide(),
 * which forwards to KeyModule.provide(), so every call yields true.
 */
package com.lordetra.ui.authentication.recoveryemail;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RecoveryEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns one shared instance instead of a new factory, because the factory has no state.
  public static RecoveryEmailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecoveryEmailViewModel_HiltModules.KeyModule.provide();
  }

  // The holder is initialised on the first create() call. The JVM runs that initialisation only
  // once, even when calls are concurrent, so all callers share one instance.
  private static final class InstanceHolder {
    private static final RecoveryEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecoveryEmailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
