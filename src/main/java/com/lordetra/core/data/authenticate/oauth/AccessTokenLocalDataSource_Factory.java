/*
 * Produces AccessTokenLocalDataSource objects from a Storage and a Gson instance. Each is fetched
 * from its Provider when get() runs and handed to newInstance(), which builds a new data source
 * per call.
 */
package com.lordetra.core.data.authenticate.oauth;

import com.lordetra.core.storage.Storage;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccessTokenLocalDataSource_Factory implements Factory<AccessTokenLocalDataSource> {
  // Feeds the data source's encryptedStorage parameter, but its type is plain Storage, so which
  // Storage binding arrives is decided where create() is called.
  private final Provider<Storage> encryptedStorageProvider;

  private final Provider<Gson> gsonProvider;

  public AccessTokenLocalDataSource_Factory(Provider<Storage> encryptedStorageProvider,
      Provider<Gson> gsonProvider) {
    this.encryptedStorageProvider = encryptedStorageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccessTokenLocalDataSource get() {
    return newInstance(encryptedStorageProvider.get(), gsonProvider.get());
  }

  public static AccessTokenLocalDataSource_Factory create(
      Provider<Storage> encryptedStorageProvider, Provider<Gson> gsonProvider) {
    return new AccessTokenLocalDataSource_Factory(encryptedStorageProvider, gsonProvider);
  }

  public static AccessTokenLocalDataSource newInstance(Storage encryptedStorage, Gson gson) {
    return new AccessTokenLocalDataSource(encryptedStorage, gson);
  }
}
