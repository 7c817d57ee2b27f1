/*
 * Creates CountriesActivityViewModel objects from three Dagger providers: the atom, the client
 * session controller and the notification helper. The constructor only stores the providers. Each
 * get() call resolves all three and passes them through newInstance to the view model's
 * constructor, producing a new object per call. Callers that already hold the dependencies can
 * call newInstance directly and skip the providers.
 */
package com.lordetra.ui.countries;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.notification.NotificationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountriesActivityViewModel_Factory implements Factory<CountriesActivityViewModel> {
  private final Provider<Atom> atomProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public CountriesActivityViewModel_Factory(Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.atomProvider = atomProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public CountriesActivityViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order:
    // atom, then session controller, then notification helper.
    return newInstance(atomProvider.get(), clientSessionControllerProvider.get(), notificationHelperProvider.get());
  }

  public static CountriesActivityViewModel_Factory create(Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new CountriesActivityViewModel_Factory(atomProvider, clientSessionControllerProvider, notificationHelperProvider);
  }

  public static CountriesActivityViewModel newInstance(Atom atom,
      ClientSessionController clientSessionController,
      NotificationHelper notificationHelper) {
    return new CountriesActivityViewModel(atom, clientSessionController, notificationHelper);
  }
}
