/*
 * Builds ProtocolViewModel instances for Dagger from seven stored Provider fields, including an
 * Android Context, passing one object from each to the view model's constructor. The constructor
 * and create only store the providers. Each get call asks all seven providers again and returns a
 * new view model, so whether the Context or any other dependency is shared depends on how its
 * provider is bound. newInstance is the static path for callers that already hold resolved
 * objects.
 */
package com.lordetra.ui.settings.ui.advanced.protocols;

import android.content.Context;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.atom.manager.AtomDataManager;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.base.network.RecentConnection;
import com.lordetra.core.notification.NotificationHelper;
import com.lordetra.core.storage.KeyValueStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProtocolViewModel_Factory implements Factory<ProtocolViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Atom> atomProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<KeyValueStorage> keyValueStorageProvider;

  private final Provider<RecentConnection> recentConnectionProvider;

  private final Provider<AtomDataManager> atomDataManagerProvider;

  /**
   * Only stores the providers; calling none of them here keeps dependency lookup deferred until
   * get.
   */
  public ProtocolViewModel_Factory(Provider<Context> contextProvider,
      Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<KeyValueStorage> keyValueStorageProvider,
      Provider<RecentConnection> recentConnectionProvider,
      Provider<AtomDataManager> atomDataManagerProvider) {
    this.contextProvider = contextProvider;
    this.atomProvider = atomProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
    this.recentConnectionProvider = recentConnectionProvider;
    this.atomDataManagerProvider = atomDataManagerProvider;
  }

  @Override
  public ProtocolViewModel get() {
    // Resolves the providers in constructor-parameter order, Context first and AtomDataManager
    // last, then delegates to newInstance.
    return newInstance(contextProvider.get(), atomProvider.get(), clientSessionControllerProvider.get(), notificationHelperProvider.get(), keyValueStorageProvider.get(), recentConnectionProvider.get(), atomDataManagerProvider.get());
  }

  public static ProtocolViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<KeyValueStorage> keyValueStorageProvider,
      Provider<RecentConnection> recentConnectionProvider,
      Provider<AtomDataManager> atomDataManagerProvider) {
    return new ProtocolViewModel_Factory(contextProvider, atomProvider, clientSessionControllerProvider, notificationHelperProvider, keyValueStorageProvider, recentConnectionProvider, atomDataManagerProvider);
  }

  /**
   * Passes its seven arguments to the constructor in the same order. Any change to the
   * ProtocolViewModel constructor must be mirrored here, in get and in the provider fields.
   */
  public static ProtocolViewModel newInstance(Context context, Atom atom,
      ClientSessionController clientSessionController, NotificationHelper notificationHelper,
      KeyValueStorage keyValueStorage, RecentConnection recentConnection,
      AtomDataManager atomDataManager) {
    return new ProtocolViewModel(context, atom, clientSessionController, notificationHelper, keyValueStorage, recentConnection, atomDataManager);
  }
}
