/*
 * Builds ProfileSyncManager instances for Dagger. The constructor and create() only store one
 * provider per ProfileSyncManager constructor parameter, so building the factory resolves nothing.
 * Each get() resolves all seven providers and forwards the values through newInstance to the
 * constructor. A new manager is therefore made on each call unless a caller caches it. newInstance
 * is also usable on its own when the values are already resolved.
 */
package com.lordetra.ui.authentication;

import android.content.Context;

import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.login.LoginRepository;
import com.lordetra.core.notification.PushNotificationHandler;
import com.lordetra.core.storage.KeyValueStorage;
import com.lordetra.core.util.DecryptKey;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileSyncManager_Factory implements Factory<ProfileSyncManager> {
  private final Provider<Context> contextProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<PushNotificationHandler> pushNotificationHandlerProvider;

  /**
   * Holds a Provider of DispatchProvider, and get() unwraps one level, so the manager receives the
   * DispatchProvider itself rather than a provider.
   */
  private final Provider<DispatchProvider> dispatcherProvider;

  /**
   * Resolved fresh on each get() call, like every other provider here, so the DecryptKey the
   * manager sees depends on how that provider is scoped.
   */
  private final Provider<DecryptKey> decryptKeyProvider;

  private final Provider<KeyValueStorage> keyValueStorageProvider;

  /**
   * Only stores references, so a provider that cannot yet supply a value causes no failure until
   * get() is called.
   */
  public ProfileSyncManager_Factory(Provider<Context> contextProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<PushNotificationHandler> pushNotificationHandlerProvider,
      Provider<DispatchProvider> dispatcherProvider, Provider<DecryptKey> decryptKeyProvider,
      Provider<KeyValueStorage> keyValueStorageProvider) {
    this.contextProvider = contextProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.pushNotificationHandlerProvider = pushNotificationHandlerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.decryptKeyProvider = decryptKeyProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
  }

  @Override
  public ProfileSyncManager get() {
    // Values are resolved in constructor order. If any provider throws, construction stops before
    // the ProfileSyncManager constructor runs.
    return newInstance(contextProvider.get(), loginRepositoryProvider.get(), clientSessionControllerProvider.get(), pushNotificationHandlerProvider.get(), dispatcherProvider.get(), decryptKeyProvider.get(), keyValueStorageProvider.get());
  }

  public static ProfileSyncManager_Factory create(Provider<Context> contextProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<PushNotificationHandler> pushNotificationHandlerProvider,
      Provider<DispatchProvider> dispatcherProvider, Provider<DecryptKey> decryptKeyProvider,
      Provider<KeyValueStorage> keyValueStorageProvider) {
    return new ProfileSyncManager_Factory(contextProvider, loginRepositoryProvider, clientSessionControllerProvider, pushNotificationHandlerProvider, dispatcherProvider, decryptKeyProvider, keyValueStorageProvider);
  }

  /**
   * Lets callers such as tests or other factories build the manager from resolved values, skipping
   * the providers.
   */
  public static ProfileSyncManager newInstance(Context context, LoginRepository loginRepository,
      ClientSessionController clientSessionController,
      PushNotificationHandler pushNotificationHandler, DispatchProvider dispatcherProvider,
      DecryptKey decryptKey, KeyValueStorage keyValueStorage) {
    return new ProfileSyncManager(context, loginRepository, clientSessionController, pushNotificationHandler, dispatcherProvider, decryptKey, keyValueStorage);
  }
}
