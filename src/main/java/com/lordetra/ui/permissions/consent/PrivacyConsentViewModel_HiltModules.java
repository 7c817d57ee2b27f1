/*
 * Registers PrivacyConsentViewModel in two Dagger map multibindings, both keyed lazily by its
 * class. BindsModule adds the view model as a ViewModel, and KeyModule adds a true flag under the
 * same class key. Private constructors stop either holder class from being instantiated.
 */
package com.lordetra.ui.permissions.consent;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PrivacyConsentViewModel_HiltModules {
  private PrivacyConsentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PrivacyConsentViewModel.class)
    public abstract ViewModel binds(PrivacyConsentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PrivacyConsentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
