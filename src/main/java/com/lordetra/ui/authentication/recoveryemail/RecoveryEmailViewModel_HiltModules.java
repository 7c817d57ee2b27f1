/*
 * Adds RecoveryEmailViewModel to two Dagger map multibindings under a lazily resolved class key.
 * One entry binds the view model as a ViewModel; the other stores true under the same key.
 */
package com.lordetra.ui.authentication.recoveryemail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecoveryEmailViewModel_HiltModules {
  private RecoveryEmailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecoveryEmailViewModel.class)
    public abstract ViewModel binds(RecoveryEmailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecoveryEmailViewModel.class)
    public static boolean provide() {
      // Always true; only the key's presence matters.
      return true;
    }
  }
}
