/*
 * Supplies DefaultSharedPreferencesStorage objects to Dagger from a single Context provider. Each
 * get() asks the provider for a Context and builds a new storage object around it.
 */
package com.lordetra.core.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
public final class DefaultSharedPreferencesStorage_Factory implements Factory<DefaultSharedPreferencesStorage> {
  private final Provider<Context> contextProvider;

  public DefaultSharedPreferencesStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultSharedPreferencesStorage get() {
    // The Context is fetched anew on every call, so each storage object gets whatever Context the
    // provider hands out at that moment.
    return newInstance(contextProvider.get());
  }

  public static DefaultSharedPreferencesStorage_Factory create(Provider<Context> contextProvider) {
    return new DefaultSharedPreferencesStorage_Factory(contextProvider);
  }

  public static DefaultSharedPreferencesStorage newInstance(Context context) {
    return new DefaultSharedPreferencesStorage(context);
  }
}
