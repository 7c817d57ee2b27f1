/*
 * Builds CountriesViewModel objects for Dagger from eleven providers: context, location, server
 * switching, atom, session, dispatch, network, recent connection, storage, Gson and recommended
 * location. The constructor only stores the providers, so nothing is resolved until get() runs.
 * Each get() call then asks every provider for a value and hands the eleven results to
 * newInstance. newInstance calls the view model's constructor and returns a new object on each
 * call. create() is a static alternative to the constructor, and newInstance can be called on its
 * own when the dependencies are already in hand.
 */
package com.lordetra.ui.countries.ui;

import android.content.Context;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.base.network.NetworkHandler;
import com.lordetra.core.base.network.RecentConnection;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.countries.LocationRepository;
import com.lordetra.core.data.recommendedlocation.RecommendedLocationRepository;
import com.lordetra.core.data.switchserver.SwitchServerRepository;
import com.lordetra.core.storage.KeyValueStorage;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountriesViewModel_Factory implements Factory<CountriesViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * Named for countries but typed as a LocationRepository provider; it feeds the constructor's
   * second argument.
   */
  private final Provider<LocationRepository> countryRepositoryProvider;

  private final Provider<SwitchServerRepository> switchServerRepositoryProvider;

  private final Provider<Atom> atomProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  /**
   * Holds a Provider of DispatchProvider. The resolved DispatchProvider, not this Provider, is
   * what reaches the view model.
   */
  private final Provider<DispatchProvider> dispatcherProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<RecentConnection> recentConnectionProvider;

  private final Provider<KeyValueStorage> keyValueStorageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RecommendedLocationRepository> recommendedLocationRepositoryProvider;

  public CountriesViewModel_Factory(Provider<Context> contextProvider,
      Provider<LocationRepository> countryRepositoryProvider,
      Provider<SwitchServerRepository> switchServerRepositoryProvider, Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<RecentConnection> recentConnectionProvider,
      Provider<KeyValueStorage> keyValueStorageProvider, Provider<Gson> gsonProvider,
      Provider<RecommendedLocationRepository> recommendedLocationRepositoryProvider) {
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
    this.recommendedLocationRepositoryProvider = recommendedLocationRepositoryProvider;
  }

  @Override
  public CountriesViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in constructor order,
    // from context first to the recommended-location repository last. A provider that throws stops
    // the build before any later provider is asked.
    return newInstance(contextProvider.get(), countryRepositoryProvider.get(), switchServerRepositoryProvider.get(), atomProvider.get(), clientSessionControllerProvider.get(), dispatcherProvider.get(), networkHandlerProvider.get(), recentConnectionProvider.get(), keyValueStorageProvider.get(), gsonProvider.get(), recommendedLocationRepositoryProvider.get());
  }

  public static CountriesViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LocationRepository> countryRepositoryProvider,
      Provider<SwitchServerRepository> switchServerRepositoryProvider, Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<DispatchProvider> dispatcherProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<RecentConnection> recentConnectionProvider,
      Provider<KeyValueStorage> keyValueStorageProvider, Provider<Gson> gsonProvider,
      Provider<RecommendedLocationRepository> recommendedLocationRepositoryProvider) {
    // Returns a new factory on each call, holding the same providers as one made with the
    // constructor.
    return new CountriesViewModel_Factory(contextProvider, countryRepositoryProvider, switchServerRepositoryProvider, atomProvider, clientSessionControllerProvider, dispatcherProvider, networkHandlerProvider, recentConnectionProvider, keyValueStorageProvider, gsonProvider, recommendedLocationRepositoryProvider);
  }

  /**
   * Here dispatcherProvider is the already resolved DispatchProvider, so this method takes plain
   * dependencies and does no provider lookups.
   */
  public static CountriesViewModel newInstance(Context context,
      LocationRepository countryRepository, SwitchServerRepository switchServerRepository,
      Atom atom, ClientSessionController clientSessionController,
      DispatchProvider dispatcherProvider, NetworkHandler networkHandler,
      RecentConnection recentConnection, KeyValueStorage keyValueStorage, Gson gson,
      RecommendedLocationRepository recommendedLocationRepository) {
    // The argument list follows the CountriesViewModel constructor's parameter order exactly, and
    // get() and create() keep that same order.
    return new CountriesViewModel(context, countryRepository, switchServerRepository, atom, clientSessionController, dispatcherProvider, networkHandler, recentConnection, keyValueStorage, gson, recommendedLocationRepository);
  }
}
