/*
 * Registers VpnPermissionViewModel in two Dagger map multibindings, both keyed lazily by its
 * class. BindsModule adds the view model as a ViewModel, and KeyModule adds a true flag under the
 * same class key. Private constructors stop either holder class from being instantiated.
 */
package com.lordetra.ui.permissions.vpnpermission;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VpnPermissionViewModel_HiltModules {
  private VpnPermissionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VpnPermissionViewModel.class)
    public abstract ViewModel binds(VpnPermissionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VpnPermissionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
