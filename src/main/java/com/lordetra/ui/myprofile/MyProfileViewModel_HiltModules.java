/*
 * Declares two Dagger modules that register MyProfileViewModel under its class key. KeyModule puts
 * an always-true flag into one map, and BindsModule puts the view model itself, bound as
 * ViewModel, into another map under the same key.
 */
package com.lordetra.ui.myprofile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyProfileViewModel_HiltModules {
  private MyProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        MyProfileViewModel.class
    )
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
    @LazyClassKey(
        MyProfileViewModel.class
    )
    public abstract ViewModel binds(MyProfileViewModel vm);
  }
}
