/*
 * Adds InAppPurchaseViewModel to two Dagger map multibindings under a lazily resolved class key.
 * BindsModule maps the view model to ViewModel, and KeyModule maps the same key to true.
 */
package com.lordetra.ui.authentication.signup.inapppurchase;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InAppPurchaseViewModel_HiltModules {
  private InAppPurchaseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InAppPurchaseViewModel.class)
    public abstract ViewModel binds(InAppPurchaseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InAppPurchaseViewModel.class)
    public static boolean provide() {
      // Always true; only the key's presence in the map matters.
      return true;
    }
  }
}
