/*
 * Supplies KeyModule's constant true as a Dagger Factory of Boolean. create() always returns one
 * shared instance, which is held in a nested class so that it is built on first use.
 */
package com.lordetra.ui.countries;

import dagger.internal.Factory;

public final class CountriesActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CountriesActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CountriesActivityViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CountriesActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CountriesActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
