/*
 * Supplies PaymentLifecycleManager instances to Dagger in two steps: get builds the object through
 * its Context constructor, then sets its persistenceStorage field through the members injector.
 * Each get call asks both providers again and returns a new object.
 */
package com.lordetra.inapp.payment;

import android.content.Context;

import com.lordetra.core.storage.KeyValueStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentLifecycleManager_Factory implements Factory<PaymentLifecycleManager> {
  private final Provider<Context> contextProvider;

  private final Provider<KeyValueStorage> persistenceStorageProvider;

  public PaymentLifecycleManager_Factory(Provider<Context> contextProvider,
      Provider<KeyValueStorage> persistenceStorageProvider) {
    this.contextProvider = contextProvider;
    this.persistenceStorageProvider = persistenceStorageProvider;
  }

  @Override
  public PaymentLifecycleManager get() {
    // Construction must come first because field injection needs an existing instance; without the
    // next line persistenceStorage stays unset.
    PaymentLifecycleManager instance = newInstance(contextProvider.get());
    PaymentLifecycleManager_MembersInjector.injectPersistenceStorage(instance, persistenceStorageProvider.get());
    return instance;
  }

  public static PaymentLifecycleManager_Factory create(Provider<Context> contextProvider,
      Provider<KeyValueStorage> persistenceStorageProvider) {
    return new PaymentLifecycleManager_Factory(contextProvider, persistenceStorageProvider);
  }

  /**
   * Builds an object without field injection; callers of this method must set persistenceStorage
   * themselves.
   */
  public static PaymentLifecycleManager newInstance(Context context) {
    return new PaymentLifecycleManager(context);
  }
}
