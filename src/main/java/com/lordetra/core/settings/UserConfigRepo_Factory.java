/*
 * Supplies UserConfigRepo objects to Dagger by pairing a Context provider with a
 * SharedPreferencesStorage provider. get() resolves both and builds a new repository each time
 * through newInstance().
 */
package com.lordetra.core.settings;

import android.content.Context;

import com.lordetra.core.storage.SharedPreferencesStorage;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
public final class UserConfigRepo_Factory implements Factory<UserConfigRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesStorage> storageProvider;

  public UserConfigRepo_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public UserConfigRepo get() {
    // Context is resolved before storage, matching the constructor's argument order. Nothing is
    // cached, so two get() calls yield two repositories.
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  public static UserConfigRepo_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> storageProvider) {
    return new UserConfigRepo_Factory(contextProvider, storageProvider);
  }

  public static UserConfigRepo newInstance(Context context, SharedPreferencesStorage storage) {
    return new UserConfigRepo(context, storage);
  }
}
