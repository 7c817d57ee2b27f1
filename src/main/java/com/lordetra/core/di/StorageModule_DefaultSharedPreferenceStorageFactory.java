/*
 * Produces a Storage from StorageModule.defaultSharedPreferenceStorage, given a Context. The
 * factory keeps the module and a Context provider, reads the Context only in get(), and passes it
 * to the static defaultSharedPreferenceStorage.
 */
package com.lordetra.core.di;

import android.content.Context;

import com.lordetra.core.storage.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StorageModule_DefaultSharedPreferenceStorageFactory implements Factory<Storage> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_DefaultSharedPreferenceStorageFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    // No Storage is cached here; each call goes back to the provider and the module.
    return defaultSharedPreferenceStorage(module, contextProvider.get());
  }

  public static StorageModule_DefaultSharedPreferenceStorageFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_DefaultSharedPreferenceStorageFactory(module, contextProvider);
  }

  public static Storage defaultSharedPreferenceStorage(StorageModule instance, Context context) {
    // Turns a null Storage from the module into a NullPointerException, so this binding never
    // yields null.
    return Preconditions.checkNotNullFromProvides(instance.defaultSharedPreferenceStorage(context));
  }
}
