/*
 * Registers CountriesViewModel under its class key in two Dagger maps. BindsModule binds the
 * instance as a ViewModel value, and KeyModule adds a constant true to a Boolean map under that
 * same key. Neither module nor the holder class can be instantiated.
 */
package com.lordetra.ui.countries.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CountriesViewModel_HiltModules {
  private CountriesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CountriesViewModel.class)
    public abstract ViewModel binds(CountriesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CountriesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
