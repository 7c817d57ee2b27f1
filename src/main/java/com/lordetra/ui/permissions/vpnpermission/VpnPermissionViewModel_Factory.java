/*
 * Builds VpnPermissionViewModel instances for Dagger from a client session controller, an Atom and
 * a notification helper, which are the same three dependency types the privacy consent factory
 * uses. One Provider is kept for each dependency. get() resolves the providers and hands the
 * results to newInstance, which runs the constructor. create builds a factory from providers, and
 * newInstance serves callers that already hold the objects.
 */
package com.lordetra.ui.permissions.vpnpermission;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.notification.NotificationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VpnPermissionViewModel_Factory implements Factory<VpnPermissionViewModel> {
  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<Atom> atomProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public VpnPermissionViewModel_Factory(
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<Atom> atomProvider, Provider<NotificationHelper> notificationHelperProvider) {
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.atomProvider = atomProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public VpnPermissionViewModel get() {
    // Fetches all three dependencies again and returns a new view model on each call, so nothing
    // is cached in this factory.
    return newInstance(clientSessionControllerProvider.get(), atomProvider.get(), notificationHelperProvider.get());
  }

  public static VpnPermissionViewModel_Factory create(
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<Atom> atomProvider, Provider<NotificationHelper> notificationHelperProvider) {
    return new VpnPermissionViewModel_Factory(clientSessionControllerProvider, atomProvider, notificationHelperProvider);
  }

  public static VpnPermissionViewModel newInstance(
      ClientSessionController clientSessionController, Atom atom,
      NotificationHelper notificationHelper) {
    return new VpnPermissionViewModel(clientSessionController, atom, notificationHelper);
  }
}
