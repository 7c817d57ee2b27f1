/*
 * Fills SupportFragment's clientSessionController field after the fragment has been constructed.
 * An instance is built around a provider, either directly or through create, and each
 * injectMembers call takes one value from that provider and writes it through the static helper.
 */
package com.lordetra.ui.settings.ui.support;

import com.lordetra.core.base.client.ClientSessionController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects clientSessionController into an already constructed SupportFragment.
 */
public final class SupportFragment_MembersInjector implements MembersInjector<SupportFragment> {
  /**
   * get() is called on every injectMembers, so whether fragments share one controller depends on
   * how the binding is scoped, not on this class.
   */
  private final Provider<ClientSessionController> clientSessionControllerProvider;

  public SupportFragment_MembersInjector(Provider<ClientSessionController> clientSessionControllerProvider) {
    this.clientSessionControllerProvider = clientSessionControllerProvider;
  }

  public static MembersInjector<SupportFragment> create(Provider<ClientSessionController> clientSessionControllerProvider) {
    return new SupportFragment_MembersInjector(clientSessionControllerProvider);
  }

  @Override
  public void injectMembers(SupportFragment instance) {
    injectClientSessionController(instance, clientSessionControllerProvider.get());
  }

  /**
   * Writes the field directly, so clientSessionController must stay non-private and visible from this package.
   */
  public static void injectClientSessionController(SupportFragment instance, ClientSessionController clientSessionController) {
    // Plain assignment with no null check; whatever the provider returned is stored as is.
    instance.clientSessionController = clientSessionController;
  }
}
