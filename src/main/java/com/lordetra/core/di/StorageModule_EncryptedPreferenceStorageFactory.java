/*
 * Produces a Storage from StorageModule.encryptedPreferenceStorage using a Context. Construction
 * stores only the module and the provider, so fetching the Context and the module's work are both
 * deferred until get(), which forwards to the static encryptedPreferenceStorage.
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
public final class StorageModule_EncryptedPreferenceStorageFactory implements Factory<Storage> {
  private final StorageModule module;

  // Resolved on each get() call rather than held as a fixed Context.
  private final Provider<Context> contextProvider;

  public StorageModule_EncryptedPreferenceStorageFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    return encryptedPreferenceStorage(module, contextProvider.get());
  }

  public static StorageModule_EncryptedPreferenceStorageFactory create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_EncryptedPreferenceStorageFactory(module, contextProvider);
  }

  public static Storage encryptedPreferenceStorage(StorageModule instance, Context context) {
    // The null check throws NullPointerException if the module returns null instead of a Storage.
    return Preconditions.checkNotNullFromProvides(instance.encryptedPreferenceStorage(context));
  }
}
