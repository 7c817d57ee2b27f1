/*
 * Exposes KeyModule's constant true as a Factory<Boolean>. create() always returns one shared
 * stateless instance, and get() boxes the result of KeyModule.provide().
 */
package com.lordetra.ui.coupon;

import dagger.internal.Factory;

public final class CouponCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CouponCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CouponCodeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM initialises INSTANCE once, on first access through create(), and does so
   * thread-safely.
   */
  private static final class InstanceHolder {
    private static final CouponCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CouponCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
