/*
 * Registers CouponCodeViewModel in Hilt's view-model maps under its class key. BindsModule
 * supplies the instance binding, and KeyModule adds a true entry under the same key that marks the
 * class as a Hilt view model.
 */
package com.lordetra.ui.coupon;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CouponCodeViewModel_HiltModules {
  private CouponCodeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CouponCodeViewModel.class)
    public abstract ViewModel binds(CouponCodeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CouponCodeViewModel.class)
    public static boolean provide() {
      // The value is a constant marker; only the presence of the key matters.
      return true;
    }
  }
}
