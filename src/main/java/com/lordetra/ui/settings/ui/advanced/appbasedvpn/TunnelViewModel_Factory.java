/*
 * Builds TunnelViewModel instances for Dagger from Atom, session controller and notification
 * helper providers. The constructor and create() only store the providers. get() resolves all
 * three, left to right, and passes them to newInstance(), which calls the constructor, so each
 * get() returns a new view model.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.notification.NotificationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TunnelViewModel_Factory implements Factory<TunnelViewModel> {
  private final Provider<Atom> atomProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public TunnelViewModel_Factory(Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.atomProvider = atomProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public TunnelViewModel get() {
    // The providers are queried on every call rather than once in the constructor, so each view
    // model gets whatever its providers return at that moment.
    return newInstance(atomProvider.get(), clientSessionControllerProvider.get(), notificationHelperProvider.get());
  }

  public static TunnelViewModel_Factory create(Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new TunnelViewModel_Factory(atomProvider, clientSessionControllerProvider, notificationHelperProvider);
  }

  public static TunnelViewModel newInstance(Atom atom,
      ClientSessionController clientSessionController, NotificationHelper notificationHelper) {
    return new TunnelViewModel(atom, clientSessionController, notificationHelper);
  }
}
