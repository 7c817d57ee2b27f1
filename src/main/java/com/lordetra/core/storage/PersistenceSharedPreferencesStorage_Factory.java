/*
 * Supplies PersistenceSharedPreferencesStorage objects to Dagger from three providers: a Context,
 * a Gson instance and a Storage. create() wraps the providers. get() resolves them in that order
 * and passes them through newInstance() to the constructor, with no caching between calls.
 */
package com.lordetra.core.storage;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
public final class PersistenceSharedPreferencesStorage_Factory implements Factory<PersistenceSharedPreferencesStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Declared as the general Storage type, so any binding of Storage that Dagger holds is what this
   * storage object receives.
   */
  private final Provider<Storage> storageProvider;

  public PersistenceSharedPreferencesStorage_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<Storage> storageProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public PersistenceSharedPreferencesStorage get() {
    // A failure in any provider stops construction. The later providers are then not asked.
    return newInstance(contextProvider.get(), gsonProvider.get(), storageProvider.get());
  }

  public static PersistenceSharedPreferencesStorage_Factory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<Storage> storageProvider) {
    return new PersistenceSharedPreferencesStorage_Factory(contextProvider, gsonProvider, storageProvider);
  }

  public static PersistenceSharedPreferencesStorage newInstance(Context context, Gson gson,
      Storage storage) {
    return new PersistenceSharedPreferencesStorage(context, gson, storage);
  }
}
