/*
 * Fills HomeFragment's persistenceStorage field from a KeyValueStorage provider. injectMembers
 * fetches one value and passes it to the static injectPersistenceStorage. Callers that already
 * hold a storage value can also call that setter directly.
 */
package com.lordetra.ui.main.ui.home;

import com.lordetra.core.storage.KeyValueStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<KeyValueStorage> persistenceStorageProvider;

  public HomeFragment_MembersInjector(Provider<KeyValueStorage> persistenceStorageProvider) {
    this.persistenceStorageProvider = persistenceStorageProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<KeyValueStorage> persistenceStorageProvider) {
    return new HomeFragment_MembersInjector(persistenceStorageProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A value is requested on every injection, so whether repeated injections share one storage
    // object depends only on the provider's own scope.
    injectPersistenceStorage(instance, persistenceStorageProvider.get());
  }

  public static void injectPersistenceStorage(HomeFragment instance,
      KeyValueStorage persistenceStorage) {
    instance.persistenceStorage = persistenceStorage;
  }
}
