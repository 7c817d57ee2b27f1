/*
 * Registers ProtocolViewModel in two Dagger multibinding maps under the same lazy class key.
 * BindsModule maps the view model as a ViewModel, and KeyModule maps a true flag, so both maps can
 * be looked up by that one class.
 */
package com.lordetra.ui.settings.ui.advanced.protocols;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProtocolViewModel_HiltModules {
  private ProtocolViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProtocolViewModel.class)
    public abstract ViewModel binds(ProtocolViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProtocolViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
