/*
 * Fills MainActivity's persistenceStorage field after the activity already exists, because Android
 * creates activities itself rather than through Dagger. injectMembers gets a KeyValueStorage from
 * the provider and passes it to the static setter.
 */
package com.lordetra.ui.main;

import com.lordetra.core.storage.KeyValueStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<KeyValueStorage> persistenceStorageProvider;

  public MainActivity_MembersInjector(Provider<KeyValueStorage> persistenceStorageProvider) {
    this.persistenceStorageProvider = persistenceStorageProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<KeyValueStorage> persistenceStorageProvider) {
    return new MainActivity_MembersInjector(persistenceStorageProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Resolves a fresh value from the provider on each injection and then assigns it.
    injectPersistenceStorage(instance, persistenceStorageProvider.get());
  }

  public static void injectPersistenceStorage(MainActivity instance,
      KeyValueStorage persistenceStorage) {
    // Direct field access means persistenceStorage cannot be private in MainActivity; the field
    // stays null until this runs.
    instance.persistenceStorage = persistenceStorage;
  }
}
