/*
 * Registers GeneralViewModel in two Dagger multibinding maps under the same lazy class key.
 * BindsModule maps the view model as a ViewModel, and KeyModule maps a true flag, so both maps can
 * be looked up by that one class.
 */
package com.lordetra.ui.settings.ui.general;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GeneralViewModel_HiltModules {
  private GeneralViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GeneralViewModel.class)
    public abstract ViewModel binds(GeneralViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GeneralViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
