/*
 * Builds AuthenticationViewModel instances for Dagger. The constructor and create() only store the
 * three providers, so nothing is resolved when the factory is built. Each get() call resolves the
 * atom, session controller and notification helper in constructor order and passes them through
 * newInstance to the constructor, so each call returns a new view model.
 */
package com.lordetra.ui.authentication;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.notification.NotificationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationViewModel_Factory implements Factory<AuthenticationViewModel> {
  private final Provider<Atom> atomProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public AuthenticationViewModel_Factory(Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.atomProvider = atomProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public AuthenticationViewModel get() {
    // Providers are read on every call, and the argument order must match the
    // AuthenticationViewModel constructor parameters.
    return newInstance(atomProvider.get(), clientSessionControllerProvider.get(), notificationHelperProvider.get());
  }

  public static AuthenticationViewModel_Factory create(Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new AuthenticationViewModel_Factory(atomProvider, clientSessionControllerProvider, notificationHelperProvider);
  }

  /**
   * Builds the view model from values that are already resolved, with no providers involved.
   */
  public static AuthenticationViewModel newInstance(Atom atom,
      ClientSessionController clientSessionController,
      NotificationHelper notificationHelper) {
    return new AuthenticationViewModel(atom, clientSessionController, notificationHelper);
  }
}
