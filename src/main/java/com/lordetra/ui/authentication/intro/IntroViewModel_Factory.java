/*
 * Builds IntroViewModel instances for Dagger from eleven dependencies. The constructor and
 * create() only store one provider per IntroViewModel constructor parameter, so building the
 * factory resolves nothing. Each get() resolves all eleven in constructor order and passes them
 * through newInstance, so every call returns a new view model. Several dependency types (context,
 * session controller, login repository, dispatcher source, DecryptKey) are the same ones
 * ProfileSyncManager_Factory takes. The view model also receives a ProfileSyncManager of its own
 * from a separate provider.
 */
package com.lordetra.ui.authentication.intro;

import android.content.Context;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository;
import com.lordetra.core.data.login.LoginRepository;
import com.lordetra.core.notification.NotificationHelper;
import com.lordetra.core.storage.Storage;
import com.lordetra.core.util.DecryptKey;
import com.lordetra.service.push.PushNotificationMessaging;
import com.lordetra.ui.authentication.ProfileSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<Atom> atomProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  /**
   * Typed as plain Storage, and this factory applies no qualifier. Which Storage arrives depends
   * entirely on the provider passed to create() or the constructor.
   */
  private final Provider<Storage> encryptedStorageProvider;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  /**
   * Resolved on each get() call. If this provider is unscoped, each view model gets its own
   * manager, built with its own set of dependencies.
   */
  private final Provider<ProfileSyncManager> profileSyncManagerProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  /**
   * Like the field in ProfileSyncManager_Factory, this wraps a DispatchProvider in a Provider. The
   * view model receives the unwrapped DispatchProvider.
   */
  private final Provider<DispatchProvider> dispatcherProvider;

  private final Provider<DecryptKey> decryptKeyProvider;

  /**
   * A PushNotificationMessaging is resolved per view model. It sits alongside NotificationHelper,
   * and the two are separate dependencies with separate providers.
   */
  private final Provider<PushNotificationMessaging> pushNotificationMessagingProvider;

  /**
   * Parameter order here, in create() and in newInstance must stay aligned with the IntroViewModel
   * constructor. Otherwise values of matching types could land in the wrong slots.
   */
  public IntroViewModel_Factory(Provider<Context> contextProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<Atom> atomProvider, Provider<NotificationHelper> notificationHelperProvider,
      Provider<Storage> encryptedStorageProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<DispatchProvider> dispatcherProvider, Provider<DecryptKey> decryptKeyProvider,
      Provider<PushNotificationMessaging> pushNotificationMessagingProvider) {
    this.contextProvider = contextProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.atomProvider = atomProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.encryptedStorageProvider = encryptedStorageProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.profileSyncManagerProvider = profileSyncManagerProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.decryptKeyProvider = decryptKeyProvider;
    this.pushNotificationMessagingProvider = pushNotificationMessagingProvider;
  }

  @Override
  public IntroViewModel get() {
    // Makes eleven provider calls per view model. If any provider throws, construction stops
    // before the IntroViewModel constructor runs, and no partial view model is returned.
    return newInstance(contextProvider.get(), clientSessionControllerProvider.get(), atomProvider.get(), notificationHelperProvider.get(), encryptedStorageProvider.get(), accessTokenRepositoryProvider.get(), profileSyncManagerProvider.get(), loginRepositoryProvider.get(), dispatcherProvider.get(), decryptKeyProvider.get(), pushNotificationMessagingProvider.get());
  }

  public static IntroViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<Atom> atomProvider, Provider<NotificationHelper> notificationHelperProvider,
      Provider<Storage> encryptedStorageProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<DispatchProvider> dispatcherProvider, Provider<DecryptKey> decryptKeyProvider,
      Provider<PushNotificationMessaging> pushNotificationMessagingProvider) {
    return new IntroViewModel_Factory(contextProvider, clientSessionControllerProvider, atomProvider, notificationHelperProvider, encryptedStorageProvider, accessTokenRepositoryProvider, profileSyncManagerProvider, loginRepositoryProvider, dispatcherProvider, decryptKeyProvider, pushNotificationMessagingProvider);
  }

  /**
   * Builds the view model from values that are already resolved, so callers can supply every
   * dependency themselves without going through providers.
   */
  public static IntroViewModel newInstance(Context context,
      ClientSessionController clientSessionController, Atom atom,
      NotificationHelper notificationHelper, Storage encryptedStorage,
      AccessTokenRepository accessTokenRepository, ProfileSyncManager profileSyncManager,
      LoginRepository loginRepository, DispatchProvider dispatcherProvider,
      DecryptKey decryptKey, PushNotificationMessaging pushNotificationMessaging) {
    return new IntroViewModel(context, clientSessionController, atom, notificationHelper, encryptedStorage, accessTokenRepository, profileSyncManager, loginRepository, dispatcherProvider, decryptKey, pushNotificationMessaging);
  }
}
