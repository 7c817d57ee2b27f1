/*
 * Builds GeneralViewModel instances for Dagger from seven stored Provider fields, including an
 * Android Context and two repositories, passing one object from each to the view model's
 * constructor. The constructor and create only store the providers. Each get call asks every
 * provider again and returns a new view model. newInstance is the static path for callers that
 * already hold resolved objects.
 */
package com.lordetra.ui.settings.ui.general;

import android.content.Context;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.base.client.ClientSessionController;
import com.lordetra.core.base.splittunnel.SplitTunnelRepository;
import com.lordetra.core.data.countries.LocationRepository;
import com.lordetra.core.settings.UserConfigRepo;
import com.lordetra.core.storage.KeyValueStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeneralViewModel_Factory implements Factory<GeneralViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Atom> atomProvider;

  private final Provider<ClientSessionController> clientSessionControllerProvider;

  /**
   * Holds a LocationRepository provider although the field is named for countries; get passes its
   * value as the fourth constructor argument.
   */
  private final Provider<LocationRepository> countryRepositoryProvider;

  private final Provider<KeyValueStorage> keyValueStorageProvider;

  private final Provider<UserConfigRepo> userConfigRepoProvider;

  private final Provider<SplitTunnelRepository> splitTunnelRepositoryProvider;

  /**
   * Only stores the providers. Nothing is resolved until get, so building the factory never
   * triggers dependency creation.
   */
  public GeneralViewModel_Factory(Provider<Context> contextProvider,
      Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<LocationRepository> countryRepositoryProvider,
      Provider<KeyValueStorage> keyValueStorageProvider,
      Provider<UserConfigRepo> userConfigRepoProvider,
      Provider<SplitTunnelRepository> splitTunnelRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.atomProvider = atomProvider;
    this.clientSessionControllerProvider = clientSessionControllerProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
    this.userConfigRepoProvider = userConfigRepoProvider;
    this.splitTunnelRepositoryProvider = splitTunnelRepositoryProvider;
  }

  @Override
  public GeneralViewModel get() {
    // Resolves the providers in constructor-parameter order, Context first and
    // SplitTunnelRepository last, then delegates to newInstance.
    return newInstance(contextProvider.get(), atomProvider.get(), clientSessionControllerProvider.get(), countryRepositoryProvider.get(), keyValueStorageProvider.get(), userConfigRepoProvider.get(), splitTunnelRepositoryProvider.get());
  }

  public static GeneralViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Atom> atomProvider,
      Provider<ClientSessionController> clientSessionControllerProvider,
      Provider<LocationRepository> countryRepositoryProvider,
      Provider<KeyValueStorage> keyValueStorageProvider,
      Provider<UserConfigRepo> userConfigRepoProvider,
      Provider<SplitTunnelRepository> splitTunnelRepositoryProvider) {
    return new GeneralViewModel_Factory(contextProvider, atomProvider, clientSessionControllerProvider, countryRepositoryProvider, keyValueStorageProvider, userConfigRepoProvider, splitTunnelRepositoryProvider);
  }

  /**
   * Passes its seven arguments to the GeneralViewModel constructor in the same order. Adding or
   * reordering a constructor parameter also means updating this method, get, create and the
   * fields.
   */
  public static GeneralViewModel newInstance(Context context, Atom atom,
      ClientSessionController clientSessionController, LocationRepository countryRepository,
      KeyValueStorage keyValueStorage, UserConfigRepo userConfigRepo,
      SplitTunnelRepository splitTunnelRepository) {
    return new GeneralViewModel(context, atom, clientSessionController, countryRepository, keyValueStorage, userConfigRepo, splitTunnelRepository);
  }
}
