/*
 * Builds MainViewModel instances for Dagger. One Provider is kept for each of the eight
 * constructor arguments, and get() asks each of them for a value in constructor order and passes
 * the results to newInstance, which calls the constructor directly. The static create() lets the
 * component wire the providers once. newInstance lets callers that already hold the dependencies
 * build the view model without providers. Whether dependencies are shared across view models
 * depends on how each provider is bound.
 */
package com.lordetra.ui.main;

import android.content.Context;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.appversion.AppVersionRepository;
import com.lordetra.core.notification.NotificationHelper;
import com.lordetra.ui.authentication.ProfileSyncManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Atom> atomProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Holds the Provider for a DispatchProvider; newInstance receives the unwrapped value under the
   * parameter name dispatcherProvider.
   */
  private final Provider<DispatchProvider> dispatcherProvider;

  /**
   * Supplies the ProfileSyncManager from the authentication UI package, making it a dependency of
   * this view model.
   */
  private final Provider<ProfileSyncManager> profileSyncManagerProvider;

  private final Provider<AppVersionRepository> appVersionRepositoryProvider;

  public MainViewModel_Factory(Provider<Context> contextProvider, Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider, Provider<Gson> gsonProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<AppVersionRepository> appVersionRepositoryProvider) {
    // Providers are only stored here; no dependency is resolved until get() is called.
    this.contextProvider = contextProvider;
    this.atomProvider = atomProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.gsonProvider = gsonProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.profileSyncManagerProvider = profileSyncManagerProvider;
    this.appVersionRepositoryProvider = appVersionRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Calls all eight providers on each request, so any binding that fails to resolve throws here
    // rather than during wiring.
    return newInstance(contextProvider.get(), atomProvider.get(), clientSessionControllerProvider.get(), notificationHelperProvider.get(), gsonProvider.get(), dispatcherProvider.get(), profileSyncManagerProvider.get(), appVersionRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider, Provider<Gson> gsonProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<AppVersionRepository> appVersionRepositoryProvider) {
    // Only wraps the providers in a new factory; each call to create() returns a separate factory
    // object.
    return new MainViewModel_Factory(contextProvider, atomProvider, clientSessionControllerProvider, notificationHelperProvider, gsonProvider, dispatcherProvider, profileSyncManagerProvider, appVersionRepositoryProvider);
  }

  public static MainViewModel newInstance(Context context, Atom atom,
      ClientSessionController clientSessionController, NotificationHelper notificationHelper,
      Gson gson, DispatchProvider dispatcherProvider, ProfileSyncManager profileSyncManager,
      AppVersionRepository appVersionRepository) {
    // Arguments reach the constructor unchecked, so a null from any provider is passed through as
    // is.
    return new MainViewModel(context, atom, clientSessionController, notificationHelper, gson, dispatcherProvider, profileSyncManager, appVersionRepository);
  }
}
