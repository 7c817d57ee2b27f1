package com.lordetra.ui.settings.ui.general.language;

import android.content.Context;

import dagger.MembersInjector;
import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Provider;

/**
 * Injects appContext into an already constructed LanguageFragment.
 */
public final class LanguageFragment_MembersInjector implements MembersInjector<LanguageFragment> {
  private final Provider<Context> appContextProvider;

  public LanguageFragment_MembersInjector(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<LanguageFragment> create(Provider<Context> appContextProvider) {
    return new LanguageFragment_MembersInjector(appContextProvider);
  }

  @Override
  public void injectMembers(LanguageFragment instance) {
    injectAppContext(instance, appContextProvider.get());
  }

  /**
   * Writes the field directly, so appContext must stay non-private and visible from this package.
   */
  public static void injectAppContext(LanguageFragment instance, @ApplicationContext Context appContext) {
    instance.appContext = appContext;
  }
}
