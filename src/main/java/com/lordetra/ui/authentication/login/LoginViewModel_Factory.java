/*
 * Builds LoginViewModel objects for Dagger from eight providers. The constructor, or the static
 * create, only stores the providers without calling them. Each get() call resolves all eight and
 * passes the results to newInstance, which calls the LoginViewModel constructor. Nothing is
 * resolved until get() runs, so every view model gets its dependencies at the moment it is built.
 * Callers that already hold the eight objects can call newInstance directly and skip the
 * providers.
 */
package com.lordetra.ui.authentication.login;

import android.content.Context;

import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository;
import com.lordetra.core.data.login.LoginRepository;
import com.lordetra.core.notification.PushNotificationHandler;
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
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  // Each field keeps a provider rather than a value, so the dependency is fetched when get() runs
  // and fetched again on every call.
  private final Provider<Context> contextProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DecryptKey> decryptKeyProvider;

  private final Provider<DispatchProvider> dispatcherProvider;

  private final Provider<PushNotificationHandler> pushNotificationHandlerProvider;

  private final Provider<ProfileSyncManager> profileSyncManagerProvider;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  public LoginViewModel_Factory(Provider<Context> contextProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<LoginRepository> loginRepositoryProvider, Provider<DecryptKey> decryptKeyProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<PushNotificationHandler> pushNotificationHandlerProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    // Stores references only; no provider is invoked here, so building the factory creates no
    // dependencies.
    this.contextProvider = contextProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.decryptKeyProvider = decryptKeyProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.pushNotificationHandlerProvider = pushNotificationHandlerProvider;
    this.profileSyncManagerProvider = profileSyncManagerProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Providers are called in constructor order, context first and accessTokenRepository last. If
    // one throws, the earlier providers have already run and no view model is created; otherwise
    // every call returns a new LoginViewModel.
    return newInstance(contextProvider.get(), clientSessionControllerProvider.get(), loginRepositoryProvider.get(), decryptKeyProvider.get(), dispatcherProvider.get(), pushNotificationHandlerProvider.get(), profileSyncManagerProvider.get(), accessTokenRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<LoginRepository> loginRepositoryProvider, Provider<DecryptKey> decryptKeyProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<PushNotificationHandler> pushNotificationHandlerProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    // Same effect as calling the constructor, with no caching, so each call returns a separate
    // factory holding the given providers.
    return new LoginViewModel_Factory(contextProvider, clientSessionControllerProvider, loginRepositoryProvider, decryptKeyProvider, dispatcherProvider, pushNotificationHandlerProvider, profileSyncManagerProvider, accessTokenRepositoryProvider);
  }

  public static LoginViewModel newInstance(Context context,
      ClientSessionController clientSessionController, LoginRepository loginRepository,
      DecryptKey decryptKey, DispatchProvider dispatcherProvider,
      PushNotificationHandler pushNotificationHandler, ProfileSyncManager profileSyncManager,
      AccessTokenRepository accessTokenRepository) {
    // Passes the arguments to the LoginViewModel constructor unchanged and in the same order.
    return new LoginViewModel(context, clientSessionController, loginRepository, decryptKey, dispatcherProvider, pushNotificationHandler, profileSyncManager, accessTokenRepository);
  }
}
