/*
 * Builds AppBasedVPNViewModel instances for Dagger from six stored Provider fields, passing one
 * object from each to the view model's constructor in a fixed order. The constructor and create
 * only store the providers and resolve nothing. Values are fetched only inside get, so every get
 * call asks all six providers again and returns a new view model. newInstance is the static path
 * for callers that already hold resolved objects and want to skip the providers.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn.home;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.base.splittunnel.SplitTunnelRepository;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.notification.NotificationHelper;
import com.lordetra.core.storage.KeyValueStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppBasedVPNViewModel_Factory implements Factory<AppBasedVPNViewModel> {
  private final Provider<Atom> atomProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<SplitTunnelRepository> repositoryProvider;

  private final Provider<DispatchProvider> dispatcherProvider;

  private final Provider<KeyValueStorage> keyValueStorageProvider;

  public AppBasedVPNViewModel_Factory(Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<SplitTunnelRepository> repositoryProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<KeyValueStorage> keyValueStorageProvider) {
    this.atomProvider = atomProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
  }

  @Override
  public AppBasedVPNViewModel get() {
    // Resolves the providers left to right in constructor order. Whether each dependency is a
    // shared object or a fresh one is decided by its provider, not by this method.
    return newInstance(atomProvider.get(), clientSessionControllerProvider.get(), notificationHelperProvider.get(), repositoryProvider.get(), dispatcherProvider.get(), keyValueStorageProvider.get());
  }

  /**
   * Static equivalent of the constructor; it stores the providers without calling any of them.
   */
  public static AppBasedVPNViewModel_Factory create(Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<SplitTunnelRepository> repositoryProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<KeyValueStorage> keyValueStorageProvider) {
    return new AppBasedVPNViewModel_Factory(atomProvider, clientSessionControllerProvider, notificationHelperProvider, repositoryProvider, dispatcherProvider, keyValueStorageProvider);
  }

  /**
   * Hands its six arguments straight to the constructor in the same order. Both get and any caller
   * with resolved objects end up here.
   */
  public static AppBasedVPNViewModel newInstance(Atom atom,
      ClientSessionController clientSessionController, NotificationHelper notificationHelper,
      SplitTunnelRepository repository, DispatchProvider dispatcherProvider,
      KeyValueStorage keyValueStorage) {
    return new AppBasedVPNViewModel(atom, clientSessionController, notificationHelper, repository, dispatcherProvider, keyValueStorage);
  }
}
