/*
 * Adds CountriesActivityViewModel to two Dagger maps keyed by its class. BindsModule exposes the
 * instance as a ViewModel value, and KeyModule contributes a constant true under the same key.
 * Private constructors stop the holder class and both modules from being instantiated.
 */
package com.lordetra.ui.countries;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CountriesActivityViewModel_HiltModules {
  private CountriesActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CountriesActivityViewModel.class)
    public abstract ViewModel binds(CountriesActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CountriesActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
