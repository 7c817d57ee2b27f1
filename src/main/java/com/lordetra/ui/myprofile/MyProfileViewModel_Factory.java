/*
 * Builds MyProfileViewModel instances for Dagger from twelve dependency providers. Construction,
 * directly or through create, only stores the providers. get() resolves all twelve in field order
 * and hands the values to newInstance, which calls the MyProfileViewModel constructor. Every get()
 * therefore yields a new view model with freshly requested dependencies.
 */
package com.lordetra.ui.myprofile;

import android.content.Context;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository;
import com.lordetra.core.data.login.LoginRepository;
import com.lordetra.core.data.zendesk.ZenDeskRepository;
import com.lordetra.core.notification.NotificationHelper;
import com.lordetra.core.settings.UserConfigRepo;
import com.lordetra.core.storage.Storage;
import com.lordetra.service.push.PushNotificationMessaging;
import com.lordetra.ui.authentication.ProfileSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyProfileViewModel_Factory implements Factory<MyProfileViewModel> {
  /**
   * There is one provider per MyProfileViewModel constructor parameter, held unresolved so that
   * nothing is created before get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<Atom> atomProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  /**
   * Despite its name, this yields a DispatchProvider, and newInstance reuses the name for its
   * parameter of that type.
   */
  private final Provider<DispatchProvider> dispatcherProvider;

  private final Provider<PushNotificationMessaging> pushNotificationMessagingProvider;

  private final Provider<ZenDeskRepository> zenDeskRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  private final Provider<ProfileSyncManager> profileSyncManagerProvider;

  private final Provider<UserConfigRepo> userConfigRepoProvider;

  /**
   * Storage is the last dependency here, whereas HomeViewModel_Factory takes it fourth. Each
   * factory follows its own view model's constructor order, not a shared one.
   */
  private final Provider<Storage> storageProvider;

  public MyProfileViewModel_Factory(Provider<Context> contextProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<Atom> atomProvider, Provider<NotificationHelper> notificationHelperProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<PushNotificationMessaging> pushNotificationMessagingProvider,
      Provider<ZenDeskRepository> zenDeskRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<UserConfigRepo> userConfigRepoProvider, Provider<Storage> storageProvider) {
    // Plain reference copies. No provider is called, so the factory can be built before any
    // dependency exists.
    this.contextProvider = contextProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.atomProvider = atomProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.pushNotificationMessagingProvider = pushNotificationMessagingProvider;
    this.zenDeskRepositoryProvider = zenDeskRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.profileSyncManagerProvider = profileSyncManagerProvider;
    this.userConfigRepoProvider = userConfigRepoProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * This is Dagger's Factory entry point, invoked each time a MyProfileViewModel is requested
   * through this factory.
   */
  @Override
  public MyProfileViewModel get() {
    // Makes twelve provider calls per invocation, evaluated left to right in declaration order. An
    // exception from any of them aborts the build and propagates to the caller.
    return newInstance(contextProvider.get(), clientSessionControllerProvider.get(), atomProvider.get(), notificationHelperProvider.get(), dispatcherProvider.get(), pushNotificationMessagingProvider.get(), zenDeskRepositoryProvider.get(), loginRepositoryProvider.get(), accessTokenRepositoryProvider.get(), profileSyncManagerProvider.get(), userConfigRepoProvider.get(), storageProvider.get());
  }

  /**
   * A static form of the constructor with identical parameter order. It caches nothing, so each
   * call gives a separate factory.
   */
  public static MyProfileViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<Atom> atomProvider, Provider<NotificationHelper> notificationHelperProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<PushNotificationMessaging> pushNotificationMessagingProvider,
      Provider<ZenDeskRepository> zenDeskRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<UserConfigRepo> userConfigRepoProvider, Provider<Storage> storageProvider) {
    // Arguments pass by position. Adding a dependency means updating the fields, the constructor,
    // get(), create and newInstance together.
    return new MyProfileViewModel_Factory(contextProvider, clientSessionControllerProvider, atomProvider, notificationHelperProvider, dispatcherProvider, pushNotificationMessagingProvider, zenDeskRepositoryProvider, loginRepositoryProvider, accessTokenRepositoryProvider, profileSyncManagerProvider, userConfigRepoProvider, storageProvider);
  }

  /**
   * Builds from already-resolved values, so it works without providers. The parameters must keep
   * the positional order of MyProfileViewModel's constructor, since values are passed through by
   * position.
   */
  public static MyProfileViewModel newInstance(Context context,
      ClientSessionController clientSessionController, Atom atom,
      NotificationHelper notificationHelper, DispatchProvider dispatcherProvider,
      PushNotificationMessaging pushNotificationMessaging, ZenDeskRepository zenDeskRepository,
      LoginRepository loginRepository, AccessTokenRepository accessTokenRepository,
      ProfileSyncManager profileSyncManager, UserConfigRepo userConfigRepo, Storage storage) {
    // All twelve arguments pass unchanged, with no null checks, to the MyProfileViewModel
    // constructor.
    return new MyProfileViewModel(context, clientSessionController, atom, notificationHelper, dispatcherProvider, pushNotificationMessaging, zenDeskRepository, loginRepository, accessTokenRepository, profileSyncManager, userConfigRepo, storage);
  }
}
