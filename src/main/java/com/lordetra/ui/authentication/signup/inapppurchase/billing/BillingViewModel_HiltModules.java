/*
 * Registers BillingViewModel in two Dagger multibinding maps under its class key. BindsModule puts
 * the instance into a map of ViewModel values, and KeyModule puts true into a Boolean map under
 * the same key. The outer class only groups the two modules and cannot be instantiated.
 */
package com.lordetra.ui.authentication.signup.inapppurchase.billing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BillingViewModel_HiltModules {
  private BillingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BillingViewModel.class)
    public abstract ViewModel binds(BillingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BillingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
