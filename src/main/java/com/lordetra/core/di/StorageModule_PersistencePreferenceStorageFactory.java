/*
 * Builds a KeyValueStorage by calling StorageModule.persistencePreferenceStorage with a Context, a
 * Gson and a Storage. All three come from providers kept since construction and are read only
 * inside get(), in the order Context, Gson, Storage. Building this value therefore first resolves
 * whatever Storage the storage provider supplies.
 */
package com.lordetra.core.di;

import android.content.Context;

import com.lordetra.core.storage.KeyValueStorage;
import com.lordetra.core.storage.Storage;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StorageModule_PersistencePreferenceStorageFactory implements Factory<KeyValueStorage> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  // Its get() runs during this factory's get(), so any failure in producing that Storage surfaces
  // when the KeyValueStorage is requested.
  private final Provider<Storage> storageProvider;

  public StorageModule_PersistencePreferenceStorageFactory(StorageModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<Storage> storageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public KeyValueStorage get() {
    return persistencePreferenceStorage(module, contextProvider.get(), gsonProvider.get(), storageProvider.get());
  }

  public static StorageModule_PersistencePreferenceStorageFactory create(StorageModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<Storage> storageProvider) {
    return new StorageModule_PersistencePreferenceStorageFactory(module, contextProvider, gsonProvider, storageProvider);
  }

  public static KeyValueStorage persistencePreferenceStorage(StorageModule instance,
      Context context, Gson gson, Storage storage) {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.persistencePreferenceStorage(context, gson, storage));
  }
}
