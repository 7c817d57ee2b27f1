/*
 * Assigns a ClientSessionController to a CountriesFragment field, using a Dagger Provider.
 * injectMembers resolves the provider once per call and passes the value to the static setter. The
 * setter writes the field directly from this package, so that field must not become private.
 */
package com.lordetra.ui.countries.ui;

import com.lordetra.core.base.client.ClientSessionController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountriesFragment_MembersInjector implements MembersInjector<CountriesFragment> {
  private final Provider<ClientSessionController> clientSessionControllerProvider;

  public CountriesFragment_MembersInjector(
      Provider<ClientSessionController> clientSessionControllerProvider) {
    this.clientSessionControllerProvider = clientSessionControllerProvider;
  }

  public static MembersInjector<CountriesFragment> create(
      Provider<ClientSessionController> clientSessionControllerProvider) {
    return new CountriesFragment_MembersInjector(clientSessionControllerProvider);
  }

  @Override
  public void injectMembers(CountriesFragment instance) {
    injectClientSessionController(instance, clientSessionControllerProvider.get());
  }

  public static void injectClientSessionController(CountriesFragment instance,
      ClientSessionController clientSessionController) {
    // The given value, null included, overwrites any earlier assignment.
    instance.clientSessionController = clientSessionController;
  }
}
