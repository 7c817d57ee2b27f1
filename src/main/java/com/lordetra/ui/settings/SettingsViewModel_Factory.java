/*
 * Builds SettingsViewModel instances for Dagger from six dependencies: Atom, session controller,
 * notification helper, split-tunnel repository, dispatch provider and AtomDataManager. The
 * constructor and create() only keep the six providers. get() resolves each provider and forwards
 * the values to newInstance(), which runs the view model constructor. Because newInstance() always
 * uses new, every get() yields a separate view model; whether the dependencies it receives are
 * shared depends on what each provider returns.
 */
package com.lordetra.ui.settings;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.atom.manager.AtomDataManager;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.base.splittunnel.SplitTunnelRepository;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.notification.NotificationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Atom> atomProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<SplitTunnelRepository> splitTunnelRepositoryProvider;

  /**
   * Named dispatcherProvider but holds a Provider<DispatchProvider>; the value it yields is passed
   * as the dispatcher argument.
   */
  private final Provider<DispatchProvider> dispatcherProvider;

  private final Provider<AtomDataManager> atomDataManagerProvider;

  public SettingsViewModel_Factory(Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<SplitTunnelRepository> splitTunnelRepositoryProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<AtomDataManager> atomDataManagerProvider) {
    this.atomProvider = atomProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.splitTunnelRepositoryProvider = splitTunnelRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.atomDataManagerProvider = atomDataManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each provider is queried on every call, left to right, so any provider that builds a new
    // object does so once per view model.
    return newInstance(atomProvider.get(), clientSessionControllerProvider.get(), notificationHelperProvider.get(), splitTunnelRepositoryProvider.get(), dispatcherProvider.get(), atomDataManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<SplitTunnelRepository> splitTunnelRepositoryProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<AtomDataManager> atomDataManagerProvider) {
    return new SettingsViewModel_Factory(atomProvider, clientSessionControllerProvider, notificationHelperProvider, splitTunnelRepositoryProvider, dispatcherProvider, atomDataManagerProvider);
  }

  /**
   * Static entry point that takes dependencies that are already resolved, so the view model can be
   * built without providers; the parameter order matches the SettingsViewModel constructor.
   */
  public static SettingsViewModel newInstance(Atom atom,
      ClientSessionController clientSessionController, NotificationHelper notificationHelper,
      SplitTunnelRepository splitTunnelRepository, DispatchProvider dispatcher,
      AtomDataManager atomDataManager) {
    return new SettingsViewModel(atom, clientSessionController, notificationHelper, splitTunnelRepository, dispatcher, atomDataManager);
  }
}
