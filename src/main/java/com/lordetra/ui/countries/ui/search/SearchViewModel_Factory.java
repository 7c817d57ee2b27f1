/*
 * Builds SearchViewModel instances for Dagger. The class keeps one Provider for each constructor
 * argument, and every get() call asks all ten providers for a value and passes them, in
 * constructor order, to newInstance. newInstance calls the constructor directly. The component
 * wires the providers once through the static create(), while newInstance lets callers that
 * already hold the dependencies skip the providers. Whether two view models share a dependency
 * depends on how each provider is bound, not on this class.
 */
package com.lordetra.ui.countries.ui.search;

import android.content.Context;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.base.network.NetworkHandler;
import com.lordetra.core.base.network.RecentConnection;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.countries.LocationRepository;
import com.lordetra.core.data.switchserver.SwitchServerRepository;
import com.lordetra.core.storage.KeyValueStorage;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the LocationRepository that newInstance receives as countryRepository; the field name
   * follows that parameter rather than the type.
   */
  private final Provider<LocationRepository> countryRepositoryProvider;

  private final Provider<SwitchServerRepository> switchServerRepositoryProvider;

  private final Provider<Atom> atomProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  /**
   * Holds the Provider for a DispatchProvider; newInstance receives the unwrapped DispatchProvider
   * under the parameter name dispatcherProvider.
   */
  private final Provider<DispatchProvider> dispatcherProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<RecentConnection> recentConnectionProvider;

  private final Provider<KeyValueStorage> keyValueStorageProvider;

  private final Provider<Gson> gsonProvider;

  public SearchViewModel_Factory(Provider<Context> contextProvider,
      Provider<LocationRepository> countryRepositoryProvider,
      Provider<SwitchServerRepository> switchServerRepositoryProvider,
      Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<RecentConnection> recentConnectionProvider,
      Provider<KeyValueStorage> keyValueStorageProvider, Provider<Gson> gsonProvider) {
    // Providers are only stored here, so building the factory never resolves a dependency; the
    // first lookup happens in get().
    this.contextProvider = contextProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.switchServerRepositoryProvider = switchServerRepositoryProvider;
    this.atomProvider = atomProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.recentConnectionProvider = recentConnectionProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SearchViewModel get() {
    // Each call invokes every provider once, so a failure in any binding surfaces here when the
    // view model is requested, not when the factory is created.
    return newInstance(contextProvider.get(), countryRepositoryProvider.get(), switchServerRepositoryProvider.get(), atomProvider.get(), clientSessionControllerProvider.get(), dispatcherProvider.get(), networkHandlerProvider.get(), recentConnectionProvider.get(), keyValueStorageProvider.get(), gsonProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LocationRepository> countryRepositoryProvider,
      Provider<SwitchServerRepository> switchServerRepositoryProvider,
      Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<RecentConnection> recentConnectionProvider,
      Provider<KeyValueStorage> keyValueStorageProvider, Provider<Gson> gsonProvider) {
    // Only wraps the providers; nothing is resolved until get() is called.
    return new SearchViewModel_Factory(contextProvider, countryRepositoryProvider, switchServerRepositoryProvider, atomProvider, clientSessionControllerProvider, dispatcherProvider, networkHandlerProvider, recentConnectionProvider, keyValueStorageProvider, gsonProvider);
  }

  public static SearchViewModel newInstance(Context context,
      LocationRepository countryRepository, SwitchServerRepository switchServerRepository,
      Atom atom, ClientSessionController clientSessionController,
      DispatchProvider dispatcherProvider, NetworkHandler networkHandler,
      RecentConnection recentConnection, KeyValueStorage keyValueStorage, Gson gson) {
    // Arguments go straight to the constructor without null checks, so whatever a provider returns
    // reaches SearchViewModel unchanged.
    return new SearchViewModel(context, countryRepository, switchServerRepository, atom, clientSessionController, dispatcherProvider, networkHandler, recentConnection, keyValueStorage, gson);
  }
}
