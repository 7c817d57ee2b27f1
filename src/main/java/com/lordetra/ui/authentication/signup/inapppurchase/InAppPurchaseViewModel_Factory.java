/*
 * Produces InAppPurchaseViewModel objects for Dagger from eleven providers. Construction, directly
 * or through create, only stores the providers. Each get() resolves all eleven in constructor
 * order and hands them to newInstance, which calls the InAppPurchaseViewModel constructor, so
 * every call builds a new view model. newInstance also serves callers that already hold the eleven
 * objects and want no providers involved.
 */
package com.lordetra.ui.authentication.signup.inapppurchase;

import android.content.Context;

import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.base.inapppurchase.IAPRepository;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.login.LoginRepository;
import com.lordetra.core.data.subscription.InAppPurchaseRepository;
import com.lordetra.core.settings.UserConfigRepo;
import com.lordetra.core.storage.KeyValueStorage;
import com.lordetra.core.storage.Storage;
import com.lordetra.core.util.DecryptKey;
import com.lordetra.ui.authentication.ProfileSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class InAppPurchaseViewModel_Factory implements Factory<InAppPurchaseViewModel> {
  // Each field keeps a provider rather than a value, so dependencies are fetched only when get()
  // runs, and fetched again on each call.
  private final Provider<Context> contextProvider;

  // Storage and KeyValueStorage are separate types with separate providers, and the view model
  // receives both.
  private final Provider<Storage> storageProvider;

  private final Provider<DecryptKey> decryptKeyProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  // This provider supplies the IAPRepository. It is distinct from subscriptionRepositoryProvider,
  // which supplies an InAppPurchaseRepository; both reach the view model as separate arguments.
  private final Provider<IAPRepository> repositoryProvider;

  private final Provider<DispatchProvider> dispatcherProvider;

  private final Provider<InAppPurchaseRepository> subscriptionRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<ProfileSyncManager> profileSyncManagerProvider;

  private final Provider<KeyValueStorage> keyValueStorageProvider;

  private final Provider<UserConfigRepo> userConfigRepoProvider;

  public InAppPurchaseViewModel_Factory(Provider<Context> contextProvider,
      Provider<Storage> storageProvider, Provider<DecryptKey> decryptKeyProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<IAPRepository> repositoryProvider, Provider<DispatchProvider> dispatcherProvider,
      Provider<InAppPurchaseRepository> subscriptionRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<KeyValueStorage> keyValueStorageProvider,
      Provider<UserConfigRepo> userConfigRepoProvider) {
    // Stores references only; no provider is called here, so creating the factory builds no
    // dependencies.
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.decryptKeyProvider = decryptKeyProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.profileSyncManagerProvider = profileSyncManagerProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
    this.userConfigRepoProvider = userConfigRepoProvider;
  }

  @Override
  public InAppPurchaseViewModel get() {
    // Arguments follow constructor order, from context through userConfigRepo. If any provider
    // throws, the providers before it have already run and no view model is created.
    return newInstance(contextProvider.get(), storageProvider.get(), decryptKeyProvider.get(), clientSessionControllerProvider.get(), repositoryProvider.get(), dispatcherProvider.get(), subscriptionRepositoryProvider.get(), loginRepositoryProvider.get(), profileSyncManagerProvider.get(), keyValueStorageProvider.get(), userConfigRepoProvider.get());
  }

  public static InAppPurchaseViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Storage> storageProvider, Provider<DecryptKey> decryptKeyProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<IAPRepository> repositoryProvider, Provider<DispatchProvider> dispatcherProvider,
      Provider<InAppPurchaseRepository> subscriptionRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<KeyValueStorage> keyValueStorageProvider,
      Provider<UserConfigRepo> userConfigRepoProvider) {
    // Same effect as the constructor, with no caching, so each call returns a new factory.
    return new InAppPurchaseViewModel_Factory(contextProvider, storageProvider, decryptKeyProvider, clientSessionControllerProvider, repositoryProvider, dispatcherProvider, subscriptionRepositoryProvider, loginRepositoryProvider, profileSyncManagerProvider, keyValueStorageProvider, userConfigRepoProvider);
  }

  public static InAppPurchaseViewModel newInstance(Context context, Storage storage,
      DecryptKey decryptKey, ClientSessionController clientSessionController,
      IAPRepository repository, DispatchProvider dispatcherProvider,
      InAppPurchaseRepository subscriptionRepository, LoginRepository loginRepository,
      ProfileSyncManager profileSyncManager, KeyValueStorage keyValueStorage,
      UserConfigRepo userConfigRepo) {
    // Passes all eleven arguments to the view model constructor unchanged and in order.
    return new InAppPurchaseViewModel(context, storage, decryptKey, clientSessionController, repository, dispatcherProvider, subscriptionRepository, loginRepository, profileSyncManager, keyValueStorage, userConfigRepo);
  }
}
