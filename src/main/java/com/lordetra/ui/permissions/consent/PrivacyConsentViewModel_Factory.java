/*
 * Builds PrivacyConsentViewModel instances for Dagger from a client session controller, an Atom
 * and a notification helper. The factory keeps one Provider for each dependency. get() resolves
 * them in that order and passes the results to newInstance, which calls the view model
 * constructor. create builds a factory from providers, and newInstance can be called directly when
 * the three objects are already at hand.
 */
package com.lordetra.ui.permissions.consent;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.notification.NotificationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyConsentViewModel_Factory implements Factory<PrivacyConsentViewModel> {
  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<Atom> atomProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public PrivacyConsentViewModel_Factory(
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<Atom> atomProvider, Provider<NotificationHelper> notificationHelperProvider) {
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.atomProvider = atomProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public PrivacyConsentViewModel get() {
    // Builds a new view model on every call and fetches all three dependencies again each time.
    return newInstance(clientSessionControllerProvider.get(), atomProvider.get(), notificationHelperProvider.get());
  }

  public static PrivacyConsentViewModel_Factory create(
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<Atom> atomProvider, Provider<NotificationHelper> notificationHelperProvider) {
    return new PrivacyConsentViewModel_Factory(clientSessionControllerProvider, atomProvider, notificationHelperProvider);
  }

  public static PrivacyConsentViewModel newInstance(
      ClientSessionController clientSessionController, Atom atom,
      NotificationHelper notificationHelper) {
    return new PrivacyConsentViewModel(clientSessionController, atom, notificationHelper);
  }
}
