/*
 * Sets the KeyValueStorage field of an existing PaymentLifecycleManager. injectMembers does this
 * from a held provider, and the static helper, which the factory also calls, does it directly.
 */
package com.lordetra.inapp.payment;

import com.lordetra.core.storage.KeyValueStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentLifecycleManager_MembersInjector implements MembersInjector<PaymentLifecycleManager> {
  private final Provider<KeyValueStorage> persistenceStorageProvider;

  public PaymentLifecycleManager_MembersInjector(
      Provider<KeyValueStorage> persistenceStorageProvider) {
    this.persistenceStorageProvider = persistenceStorageProvider;
  }

  public static MembersInjector<PaymentLifecycleManager> create(
      Provider<KeyValueStorage> persistenceStorageProvider) {
    return new PaymentLifecycleManager_MembersInjector(persistenceStorageProvider);
  }

  @Override
  public void injectMembers(PaymentLifecycleManager instance) {
    // Takes a fresh value from the provider on every call, so repeated injection may replace the
    // field.
    injectPersistenceStorage(instance, persistenceStorageProvider.get());
  }

  public static void injectPersistenceStorage(PaymentLifecycleManager instance,
      KeyValueStorage persistenceStorage) {
    // Plain field write; the field must be visible in this package, and any previous value is
    // overwritten.
    instance.persistenceStorage = persistenceStorage;
  }
}
