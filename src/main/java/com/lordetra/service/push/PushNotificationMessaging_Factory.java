/*
 * Creates PushNotificationMessaging objects for Dagger by passing four dependencies straight to
 * its constructor: a notification repository, client session controller, dispatch provider and
 * profile sync manager. The providers are stored when the factory is built, through create or the
 * public constructor, and are read only when get runs. Dependencies are therefore resolved lazily,
 * at the moment an instance is requested. No fields are set after construction; the constructor
 * receives everything the object gets.
 */
package com.lordetra.service.push;

import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.notification.NotificationRepository;
import com.lordetra.ui.authentication.ProfileSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushNotificationMessaging_Factory implements Factory<PushNotificationMessaging> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<DispatchProvider> dispatcherProvider;

  private final Provider<ProfileSyncManager> profileSyncManagerProvider;

  public PushNotificationMessaging_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.profileSyncManagerProvider = profileSyncManagerProvider;
  }

  @Override
  public PushNotificationMessaging get() {
    // Reads each provider once per call and passes the values in constructor order; whether the
    // same dependency instances come back depends on those providers, but the returned object is
    // new each time.
    return newInstance(notificationRepositoryProvider.get(), clientSessionControllerProvider.get(), dispatcherProvider.get(), profileSyncManagerProvider.get());
  }

  public static PushNotificationMessaging_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider) {
    return new PushNotificationMessaging_Factory(notificationRepositoryProvider, clientSessionControllerProvider, dispatcherProvider, profileSyncManagerProvider);
  }

  /**
   * Direct constructor call with no provider lookups, usable where the four values are already at
   * hand.
   */
  public static PushNotificationMessaging newInstance(
      NotificationRepository notificationRepository,
      ClientSessionController clientSessionController, DispatchProvider dispatcher,
      ProfileSyncManager profileSyncManager) {
    return new PushNotificationMessaging(notificationRepository, clientSessionController, dispatcher, profileSyncManager);
  }
}
