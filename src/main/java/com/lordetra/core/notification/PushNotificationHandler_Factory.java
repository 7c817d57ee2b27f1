/*
 * Supplies PushNotificationHandler objects to Dagger from three providers: a notification
 * repository, a client session controller and a dispatch provider. create() wraps the providers in
 * a new factory. Each get() then resolves all three and passes them to newInstance(), which calls
 * the handler's constructor. This factory keeps no cache, so every get() returns a separate
 * handler. Any caching or scoping depends on what the providers themselves return.
 */
package com.lordetra.core.notification;

import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.notification.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
public final class PushNotificationHandler_Factory implements Factory<PushNotificationHandler> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<DispatchProvider> dispatcherProvider;

  public PushNotificationHandler_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<DispatchProvider> dispatcherProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PushNotificationHandler get() {
    // Providers are asked on every call, in constructor order: repository, session controller,
    // dispatcher. A provider that throws stops construction before the handler exists.
    return newInstance(notificationRepositoryProvider.get(), clientSessionControllerProvider.get(), dispatcherProvider.get());
  }

  public static PushNotificationHandler_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<DispatchProvider> dispatcherProvider) {
    return new PushNotificationHandler_Factory(notificationRepositoryProvider, clientSessionControllerProvider, dispatcherProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build a handler without going through
   * providers or the factory.
   */
  public static PushNotificationHandler newInstance(
      NotificationRepository notificationRepository,
      ClientSessionController clientSessionController, DispatchProvider dispatcherProvider) {
    return new PushNotificationHandler(notificationRepository, clientSessionController, dispatcherProvider);
  }
}
