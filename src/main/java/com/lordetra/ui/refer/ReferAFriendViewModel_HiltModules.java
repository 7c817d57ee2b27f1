/*
 * Registers ReferAFriendViewModel in two Dagger map multibindings, each keyed by its class through
 * LazyClassKey: KeyModule contributes a constant true flag, and BindsModule contributes the view
 * model itself as a ViewModel.
 */
package com.lordetra.ui.refer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReferAFriendViewModel_HiltModules {
  private ReferAFriendViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReferAFriendViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * A Binds method has no body; the map entry reuses whatever binding Dagger has for
     * ReferAFriendViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ReferAFriendViewModel.class)
    public abstract ViewModel binds(ReferAFriendViewModel vm);
  }
}
