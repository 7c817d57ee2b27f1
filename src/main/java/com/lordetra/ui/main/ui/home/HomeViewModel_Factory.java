/*
 * Builds HomeViewModel instances for Dagger from twenty dependency providers. The constructor, or
 * the static create method, only stores the providers without resolving them. get() then resolves
 * all twenty in field order and passes the values to newInstance, which calls the HomeViewModel
 * constructor. Because the providers are held rather than their values, every dependency is
 * requested again on each get(). Whether view models share an instance therefore depends only on
 * each provider's own scope.
 */
package com.lordetra.ui.main.ui.home;

import android.content.Context;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.atom.manager.AtomDataManager;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.base.error.ErrorRepository;
import com.lordetra.core.base.network.NetworkHandler;
import com.lordetra.core.base.network.RecentConnection;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.countries.LocationRepository;
import com.lordetra.core.data.notification.NotificationRepository;
import com.lordetra.core.data.recommendedlocation.RecommendedLocationRepository;
import com.lordetra.core.data.subscription.InAppPurchaseRepository;
import com.lordetra.core.data.switchserver.SwitchServerRepository;
import com.lordetra.core.data.zendesk.ZenDeskRepository;
import com.lordetra.core.notification.NotificationHelper;
import com.lordetra.core.settings.UserConfigRepo;
import com.lordetra.core.storage.KeyValueStorage;
import com.lordetra.core.storage.Storage;
import com.lordetra.ui.authentication.ProfileSyncManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * There is one provider per HomeViewModel constructor parameter. The field names follow the
   * parameter names rather than the types, so countryRepositoryProvider yields a
   * LocationRepository and subscriptionRepositoryProvider yields an InAppPurchaseRepository.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<AtomDataManager> atomDataManagerProvider;

  /**
   * Storage and KeyValueStorage are separate dependencies. storageProvider feeds the fourth
   * constructor argument and keyValueStorageProvider the fourteenth, and swapping their positions
   * anywhere in this class would break the positional hand-off.
   */
  private final Provider<Storage> storageProvider;

  private final Provider<ZenDeskRepository> zenDeskRepositoryProvider;

  private final Provider<Atom> atomProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<LocationRepository> countryRepositoryProvider;

  /**
   * Despite its name, this yields a DispatchProvider, and newInstance reuses the same name for its
   * parameter of that type.
   */
  private final Provider<DispatchProvider> dispatcherProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<RecentConnection> recentConnectionProvider;

  private final Provider<ErrorRepository> errorRepositoryProvider;

  private final Provider<SwitchServerRepository> switchServerRepositoryProvider;

  private final Provider<KeyValueStorage> keyValueStorageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ProfileSyncManager> profileSyncManagerProvider;

  private final Provider<UserConfigRepo> userConfigRepoProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<InAppPurchaseRepository> subscriptionRepositoryProvider;

  private final Provider<RecommendedLocationRepository> recommendedLocationRepositoryProvider;

  /**
   * Only stores references. No provider is called here, so building the factory is cheap and no
   * dependency is created until get() runs.
   */
  public HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AtomDataManager> atomDataManagerProvider, Provider<Storage> storageProvider,
      Provider<ZenDeskRepository> zenDeskRepositoryProvider, Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<LocationRepository> countryRepositoryProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<RecentConnection> recentConnectionProvider,
      Provider<ErrorRepository> errorRepositoryProvider,
      Provider<SwitchServerRepository> switchServerRepositoryProvider,
      Provider<KeyValueStorage> keyValueStorageProvider, Provider<Gson> gsonProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<UserConfigRepo> userConfigRepoProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<InAppPurchaseRepository> subscriptionRepositoryProvider,
      Provider<RecommendedLocationRepository> recommendedLocationRepositoryProvider) {
    // The assignments mirror the parameter list one to one. A new HomeViewModel dependency needs a
    // field here, a matching get() call in get(), and a slot in both create and newInstance.
    this.contextProvider = contextProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.atomDataManagerProvider = atomDataManagerProvider;
    this.storageProvider = storageProvider;
    this.zenDeskRepositoryProvider = zenDeskRepositoryProvider;
    this.atomProvider = atomProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.recentConnectionProvider = recentConnectionProvider;
    this.errorRepositoryProvider = errorRepositoryProvider;
    this.switchServerRepositoryProvider = switchServerRepositoryProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
    this.gsonProvider = gsonProvider;
    this.profileSyncManagerProvider = profileSyncManagerProvider;
    this.userConfigRepoProvider = userConfigRepoProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.recommendedLocationRepositoryProvider = recommendedLocationRepositoryProvider;
  }

  /**
   * This is Dagger's Factory entry point, invoked each time a HomeViewModel is requested through
   * this factory.
   */
  @Override
  public HomeViewModel get() {
    // Each call makes twenty provider get() calls, evaluated left to right in parameter order, and
    // yields a fresh HomeViewModel. If any provider throws, no view model is built and the
    // exception propagates to the caller.
    return newInstance(contextProvider.get(), notificationHelperProvider.get(), atomDataManagerProvider.get(), storageProvider.get(), zenDeskRepositoryProvider.get(), atomProvider.get(), clientSessionControllerProvider.get(), countryRepositoryProvider.get(), dispatcherProvider.get(), networkHandlerProvider.get(), recentConnectionProvider.get(), errorRepositoryProvider.get(), switchServerRepositoryProvider.get(), keyValueStorageProvider.get(), gsonProvider.get(), profileSyncManagerProvider.get(), userConfigRepoProvider.get(), notificationRepositoryProvider.get(), subscriptionRepositoryProvider.get(), recommendedLocationRepositoryProvider.get());
  }

  /**
   * A static counterpart of the constructor, with identical parameters and order. It caches
   * nothing, so two calls give two independent factories.
   */
  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AtomDataManager> atomDataManagerProvider, Provider<Storage> storageProvider,
      Provider<ZenDeskRepository> zenDeskRepositoryProvider, Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<LocationRepository> countryRepositoryProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<RecentConnection> recentConnectionProvider,
      Provider<ErrorRepository> errorRepositoryProvider,
      Provider<SwitchServerRepository> switchServerRepositoryProvider,
      Provider<KeyValueStorage> keyValueStorageProvider, Provider<Gson> gsonProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<UserConfigRepo> userConfigRepoProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<InAppPurchaseRepository> subscriptionRepositoryProvider,
      Provider<RecommendedLocationRepository> recommendedLocationRepositoryProvider) {
    // Arguments pass through by position, so any change to this list must be mirrored in the
    // constructor and in get().
    return new HomeViewModel_Factory(contextProvider, notificationHelperProvider, atomDataManagerProvider, storageProvider, zenDeskRepositoryProvider, atomProvider, clientSessionControllerProvider, countryRepositoryProvider, dispatcherProvider, networkHandlerProvider, recentConnectionProvider, errorRepositoryProvider, switchServerRepositoryProvider, keyValueStorageProvider, gsonProvider, profileSyncManagerProvider, userConfigRepoProvider, notificationRepositoryProvider, subscriptionRepositoryProvider, recommendedLocationRepositoryProvider);
  }

  /**
   * Takes already-resolved dependencies, so it can build a HomeViewModel without any providers.
   * The parameter list must stay in the exact order of HomeViewModel's constructor because the
   * values are forwarded by position.
   */
  public static HomeViewModel newInstance(Context context,
      NotificationHelper notificationHelper, AtomDataManager atomDataManager, Storage storage,
      ZenDeskRepository zenDeskRepository, Atom atom,
      ClientSessionController clientSessionController, LocationRepository countryRepository,
      DispatchProvider dispatcherProvider, NetworkHandler networkHandler,
      RecentConnection recentConnection, ErrorRepository errorRepository,
      SwitchServerRepository switchServerRepository, KeyValueStorage keyValueStorage, Gson gson,
      ProfileSyncManager profileSyncManager, UserConfigRepo userConfigRepo,
      NotificationRepository notificationRepository,
      InAppPurchaseRepository subscriptionRepository,
      RecommendedLocationRepository recommendedLocationRepository) {
    // All twenty arguments are forwarded unchanged. This class adds no null checks, so any null
    // reaching this point is handed to the HomeViewModel constructor as is.
    return new HomeViewModel(context, notificationHelper, atomDataManager, storage, zenDeskRepository, atom, clientSessionController, countryRepository, dispatcherProvider, networkHandler, recentConnection, errorRepository, switchServerRepository, keyValueStorage, gson, profileSyncManager, userConfigRepo, notificationRepository, subscriptionRepository, recommendedLocationRepository);
  }
}
