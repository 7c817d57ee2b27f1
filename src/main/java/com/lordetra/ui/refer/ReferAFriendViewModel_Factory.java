/*
 * Builds ReferAFriendViewModel instances for Dagger from a session controller and a storage
 * provider. The constructor and create() only store the two providers. Each get() asks both
 * providers for a value and passes the values to newInstance(), which calls the view model
 * constructor, so every get() yields a new view model.
 */
package com.lordetra.ui.refer;

import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferAFriendViewModel_Factory implements Factory<ReferAFriendViewModel> {
  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<Storage> storageProvider;

  public ReferAFriendViewModel_Factory(
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<Storage> storageProvider) {
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ReferAFriendViewModel get() {
    return newInstance(clientSessionControllerProvider.get(), storageProvider.get());
  }

  public static ReferAFriendViewModel_Factory create(
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<Storage> storageProvider) {
    return new ReferAFriendViewModel_Factory(clientSessionControllerProvider, storageProvider);
  }

  /**
   * Static so that code which already holds the two dependencies can build the view model without
   * any providers.
   */
  public static ReferAFriendViewModel newInstance(ClientSessionController clientSessionController,
      Storage storage) {
    return new ReferAFriendViewModel(clientSessionController, storage);
  }
}
