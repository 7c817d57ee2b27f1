/*
 * Exposes KeyModule's boolean as a Dagger Factory. get() boxes the static provide(), which
 * forwards to KeyModule.provide(), so every call yields true.
 */
package com.lordetra.ui.authentication.signup.inapppurchase;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class InAppPurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns the shared instance, because the factory keeps no state.
  public static InAppPurchaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InAppPurchaseViewModel_HiltModules.KeyModule.provide();
  }

  // The holder is initialised on the first create() call. The JVM runs that initialisation only
  // once, even under concurrent calls, so all callers share one instance.
  private static final class InstanceHolder {
    private static final InAppPurchaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InAppPurchaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
