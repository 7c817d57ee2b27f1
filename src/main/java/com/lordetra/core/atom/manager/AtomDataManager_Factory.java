/*
 * Supplies AtomDataManager objects for Dagger by pairing a Context provider with a KeyValueStorage
 * provider. get reads both providers at call time and hands the values to newInstance, which calls
 * the constructor, so each get returns a fresh object.
 */
package com.lordetra.core.atom.manager;

import android.content.Context;

import com.lordetra.core.storage.KeyValueStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AtomDataManager_Factory implements Factory<AtomDataManager> {
  private final Provider<Context> contextProvider;

  private final Provider<KeyValueStorage> storageProvider;

  public AtomDataManager_Factory(Provider<Context> contextProvider,
      Provider<KeyValueStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public AtomDataManager get() {
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  /**
   * A static equivalent of the constructor that stores the providers and resolves nothing.
   */
  public static AtomDataManager_Factory create(Provider<Context> contextProvider,
      Provider<KeyValueStorage> storageProvider) {
    return new AtomDataManager_Factory(contextProvider, storageProvider);
  }

  public static AtomDataManager newInstance(Context context, KeyValueStorage storage) {
    return new AtomDataManager(context, storage);
  }
}
