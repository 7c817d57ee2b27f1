/*
 * Registers IntroViewModel in Hilt's view-model maps under a lazily loaded class key. BindsModule
 * binds the view model into the ViewModel map, and KeyModule adds a true entry under the same key.
 */
package com.lordetra.ui.authentication.intro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IntroViewModel_HiltModules {
  private IntroViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IntroViewModel.class)
    public abstract ViewModel binds(IntroViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IntroViewModel.class)
    public static boolean provide() {
      // Constant true. The entry only pairs this value with the IntroViewModel key.
      return true;
    }
  }
}
