/*
 * Builds WebViewViewModel instances for Dagger from five dependencies: the in-app purchase
 * repository, the access token repository, the profile sync manager, the client session controller
 * and the dispatch provider. The constructor only stores one Provider for each dependency. get()
 * resolves all five providers when it is called and forwards them to newInstance, and newInstance
 * runs the view model constructor. create is a static way to build the factory from the same
 * providers.
 */
package com.lordetra.ui.payment;

import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.base.inapppurchase.IAPRepository;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository;
import com.lordetra.ui.authentication.ProfileSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  private final Provider<IAPRepository> repositoryProvider;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  private final Provider<ProfileSyncManager> profileSyncManagerProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<DispatchProvider> dispatcherProvider;

  /**
   * Only stores the providers and resolves none of them, so a dependency that cannot be built
   * fails on the first get() call rather than when the factory is created.
   */
  public WebViewViewModel_Factory(Provider<IAPRepository> repositoryProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<DispatchProvider> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.profileSyncManagerProvider = profileSyncManagerProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public WebViewViewModel get() {
    // Every call resolves all five providers in constructor order and builds a new view model;
    // whether the underlying objects are shared depends on each provider's scope.
    return newInstance(repositoryProvider.get(), accessTokenRepositoryProvider.get(), profileSyncManagerProvider.get(), clientSessionControllerProvider.get(), dispatcherProvider.get());
  }

  public static WebViewViewModel_Factory create(Provider<IAPRepository> repositoryProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<DispatchProvider> dispatcherProvider) {
    return new WebViewViewModel_Factory(repositoryProvider, accessTokenRepositoryProvider, profileSyncManagerProvider, clientSessionControllerProvider, dispatcherProvider);
  }

  /**
   * Skips the providers entirely, so the caller must already hold all five dependencies.
   */
  public static WebViewViewModel newInstance(IAPRepository repository,
      AccessTokenRepository accessTokenRepository, ProfileSyncManager profileSyncManager,
      ClientSessionController clientSessionController, DispatchProvider dispatcherProvider) {
    return new WebViewViewModel(repository, accessTokenRepository, profileSyncManager, clientSessionController, dispatcherProvider);
  }
}
