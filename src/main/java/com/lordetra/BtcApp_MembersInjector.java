/*
 * Sets seven dependencies on a BtcApp instance by writing straight to its fields. The constructor
 * captures one Provider per field. injectMembers asks each provider for a value only when it runs
 * and passes that value to a static setter. Each static setter can also be called on its own to
 * assign a single field.
 */
package com.lordetra;

import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.notification.NotificationRepository;
import com.lordetra.core.settings.UserConfigRepo;
import com.lordetra.core.storage.KeyValueStorage;
import com.lordetra.inapp.payment.PaymentLifecycleManager;
import com.lordetra.ui.authentication.ProfileSyncManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Silences unchecked, raw-type and Kotlin-internal warnings for this class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BtcApp_MembersInjector implements MembersInjector<BtcApp> {
  // Providers are held unevaluated. Whether get() returns a new or a shared object depends on how
  // the binding is scoped.
  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<ProfileSyncManager> profileSyncManagerProvider;

  private final Provider<DispatchProvider> dispatcherProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<PaymentLifecycleManager> paymentLifecycleManagerProvider;

  private final Provider<KeyValueStorage> storageProvider;

  private final Provider<UserConfigRepo> userConfigRepoProvider;

  // Stores the providers as given, with no null checks. A null provider only fails when
  // injectMembers calls get() on it.
  public BtcApp_MembersInjector(
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<PaymentLifecycleManager> paymentLifecycleManagerProvider,
      Provider<KeyValueStorage> storageProvider, Provider<UserConfigRepo> userConfigRepoProvider) {
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.profileSyncManagerProvider = profileSyncManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.paymentLifecycleManagerProvider = paymentLifecycleManagerProvider;
    this.storageProvider = storageProvider;
    this.userConfigRepoProvider = userConfigRepoProvider;
  }

  // Fields are filled in a fixed order, each get() running just before its assignment. If one
  // provider throws, the fields before it are already set and those after it stay unset.
  @Override
  public void injectMembers(BtcApp instance) {
    injectClientSessionController(instance, clientSessionControllerProvider.get());
    injectProfileSyncManager(instance, profileSyncManagerProvider.get());
    injectDispatcherProvider(instance, dispatcherProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectPaymentLifecycleManager(instance, paymentLifecycleManagerProvider.get());
    injectStorage(instance, storageProvider.get());
    injectUserConfigRepo(instance, userConfigRepoProvider.get());
  }

  // Static factory that does the same as calling the constructor.
  public static MembersInjector<BtcApp> create(
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<ProfileSyncManager> profileSyncManagerProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<PaymentLifecycleManager> paymentLifecycleManagerProvider,
      Provider<KeyValueStorage> storageProvider, Provider<UserConfigRepo> userConfigRepoProvider) {
    return new BtcApp_MembersInjector(clientSessionControllerProvider, profileSyncManagerProvider, dispatcherProvider, notificationRepositoryProvider, paymentLifecycleManagerProvider, storageProvider, userConfigRepoProvider);
  }

  // Assigns the field directly, so the field must be visible to this class. Each setter below does
  // the same for its own field.
  public static void injectClientSessionController(BtcApp instance,
      ClientSessionController clientSessionController) {
    instance.clientSessionController = clientSessionController;
  }

  public static void injectProfileSyncManager(BtcApp instance,
      ProfileSyncManager profileSyncManager) {
    instance.profileSyncManager = profileSyncManager;
  }

  public static void injectDispatcherProvider(BtcApp instance,
      DispatchProvider dispatcherProvider) {
    instance.dispatcherProvider = dispatcherProvider;
  }

  public static void injectNotificationRepository(BtcApp instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectPaymentLifecycleManager(BtcApp instance,
      PaymentLifecycleManager paymentLifecycleManager) {
    instance.paymentLifecycleManager = paymentLifecycleManager;
  }

  // Each setter overwrites the field unconditionally, so calling it again replaces any earlier
  // value, null included.
  public static void injectStorage(BtcApp instance, KeyValueStorage storage) {
    instance.storage = storage;
  }

  public static void injectUserConfigRepo(BtcApp instance, UserConfigRepo userConfigRepo) {
    instance.userConfigRepo = userConfigRepo;
  }
}
