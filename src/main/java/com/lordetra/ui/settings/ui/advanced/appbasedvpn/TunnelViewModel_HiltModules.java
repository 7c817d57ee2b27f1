/*
 * Registers TunnelViewModel in two Dagger map multibindings keyed by its class through
 * LazyClassKey: KeyModule adds a constant true flag, and BindsModule adds the view model itself
 * typed as ViewModel.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TunnelViewModel_HiltModules {
  private TunnelViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TunnelViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TunnelViewModel.class)
    public abstract ViewModel binds(TunnelViewModel vm);
  }
}
