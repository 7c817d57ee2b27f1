/*
 * Constructs ClientSessionController objects for Dagger from six providers: Storage, Gson, Atom,
 * LocationRepository, ClearPushToken and KeyValueStorage. The constructor and create only hold the
 * providers. get resolves each one at call time and forwards the values to newInstance in the
 * constructor's parameter order. newInstance always calls new, so each get yields a separate
 * controller, while whether its dependencies are shared depends on the providers passed in.
 */
package com.lordetra.core.base.client;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.data.countries.LocationRepository;
import com.lordetra.core.notification.ClearPushToken;
import com.lordetra.core.storage.KeyValueStorage;
import com.lordetra.core.storage.Storage;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientSessionController_Factory implements Factory<ClientSessionController> {
  private final Provider<Storage> storageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Atom> atomProvider;

  private final Provider<LocationRepository> countryRepositoryProvider;

  private final Provider<ClearPushToken> clearPushTokenProvider;

  private final Provider<KeyValueStorage> keyValueStorageProvider;

  public ClientSessionController_Factory(Provider<Storage> storageProvider,
      Provider<Gson> gsonProvider, Provider<Atom> atomProvider,
      Provider<LocationRepository> countryRepositoryProvider,
      Provider<ClearPushToken> clearPushTokenProvider,
      Provider<KeyValueStorage> keyValueStorageProvider) {
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
    this.atomProvider = atomProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.clearPushTokenProvider = clearPushTokenProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
  }

  @Override
  public ClientSessionController get() {
    // Java evaluates arguments left to right, so if one provider throws, the providers after it
    // are never called and no controller is built.
    return newInstance(storageProvider.get(), gsonProvider.get(), atomProvider.get(), countryRepositoryProvider.get(), clearPushTokenProvider.get(), keyValueStorageProvider.get());
  }

  public static ClientSessionController_Factory create(Provider<Storage> storageProvider,
      Provider<Gson> gsonProvider, Provider<Atom> atomProvider,
      Provider<LocationRepository> countryRepositoryProvider,
      Provider<ClearPushToken> clearPushTokenProvider,
      Provider<KeyValueStorage> keyValueStorageProvider) {
    return new ClientSessionController_Factory(storageProvider, gsonProvider, atomProvider, countryRepositoryProvider, clearPushTokenProvider, keyValueStorageProvider);
  }

  /**
   * Takes already resolved values in the constructor's order, for callers that hold all six
   * objects and have no providers.
   */
  public static ClientSessionController newInstance(Storage storage, Gson gson, Atom atom,
      LocationRepository countryRepository, ClearPushToken clearPushToken,
      KeyValueStorage keyValueStorage) {
    return new ClientSessionController(storage, gson, atom, countryRepository, clearPushToken, keyValueStorage);
  }
}
