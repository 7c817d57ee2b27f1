/*
 * Returns a Storage from StorageModule.sharedPreferenceStorage, given a Context. The module and
 * the Context provider are stored at construction. get() fetches the Context and delegates to the
 * static sharedPreferenceStorage, which rejects a null result.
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
public final class StorageModule_SharedPreferenceStorageFactory implements Factory<Storage> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_SharedPreferenceStorageFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    // Each get() repeats both the provider call and the module call; nothing is remembered between
    // calls.
    return sharedPreferenceStorage(module, contextProvider.get());
  }

  public static StorageModule_SharedPreferenceStorageFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_SharedPreferenceStorageFactory(module, contextProvider);
  }

  public static Storage sharedPreferenceStorage(StorageModule instance, Context context) {
    // NullPointerException replaces a null return from the module.
    return Preconditions.checkNotNullFromProvides(instance.sharedPreferenceStorage(context));
  }
}
