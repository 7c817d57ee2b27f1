/*
 * Registers AdvancedFragmentViewModel in two Dagger map multibindings keyed by its class through
 * LazyClassKey: KeyModule contributes a constant true flag, and BindsModule contributes the view
 * model itself as a ViewModel.
 */
package com.lordetra.ui.settings.ui.advanced;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdvancedFragmentViewModel_HiltModules {
  private AdvancedFragmentViewModel_HiltModules() {
  }

  /**
   * Has only a static method and a private constructor, so Dagger never needs an instance of this
   * module.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdvancedFragmentViewModel.class)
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
    @LazyClassKey(AdvancedFragmentViewModel.class)
    public abstract ViewModel binds(AdvancedFragmentViewModel vm);
  }
}
