/*
 * Registers AppBasedVPNViewModel in two Dagger multibinding maps under the same lazy class key.
 * BindsModule adds the view model as a ViewModel entry, and KeyModule adds a true flag, so both
 * maps can be looked up by that one class.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppBasedVPNViewModel_HiltModules {
  private AppBasedVPNViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AppBasedVPNViewModel.class)
    public abstract ViewModel binds(AppBasedVPNViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AppBasedVPNViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
