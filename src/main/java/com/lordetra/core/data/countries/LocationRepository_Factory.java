/*
 * Constructs LocationRepository objects for Dagger from five dependencies: a Context, an
 * AtomDataManager, a KeyValueStorage, an Atom and a RecommendedLocationRepository. The factory
 * holds one Provider per dependency. get() resolves all five in constructor order and passes them
 * to newInstance(), which calls the constructor and returns a new repository each time. The static
 * newInstance() also lets code that already holds the five objects build the repository without
 * Providers.
 */
package com.lordetra.core.data.countries;

import android.content.Context;

import com.lordetra.core.atom.Atom;
import com.lordetra.core.atom.manager.AtomDataManager;
import com.lordetra.core.data.recommendedlocation.RecommendedLocationRepository;
import com.lordetra.core.storage.KeyValueStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationRepository_Factory implements Factory<LocationRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AtomDataManager> atomDataManagerProvider;

  // Same KeyValueStorage type the split tunnel repository factory takes, so both repositories draw
  // from whatever KeyValueStorage binding the component provides.
  private final Provider<KeyValueStorage> storageProvider;

  private final Provider<Atom> atomProvider;

  // Another repository injected as a dependency, so Dagger must be able to build a
  // RecommendedLocationRepository before any LocationRepository.
  private final Provider<RecommendedLocationRepository> recommendedLocationRepositoryProvider;

  public LocationRepository_Factory(Provider<Context> contextProvider,
      Provider<AtomDataManager> atomDataManagerProvider,
      Provider<KeyValueStorage> storageProvider, Provider<Atom> atomProvider,
      Provider<RecommendedLocationRepository> recommendedLocationRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.atomDataManagerProvider = atomDataManagerProvider;
    this.storageProvider = storageProvider;
    this.atomProvider = atomProvider;
    this.recommendedLocationRepositoryProvider = recommendedLocationRepositoryProvider;
  }

  @Override
  public LocationRepository get() {
    return newInstance(contextProvider.get(), atomDataManagerProvider.get(), storageProvider.get(), atomProvider.get(), recommendedLocationRepositoryProvider.get());
  }

  public static LocationRepository_Factory create(Provider<Context> contextProvider,
      Provider<AtomDataManager> atomDataManagerProvider,
      Provider<KeyValueStorage> storageProvider, Provider<Atom> atomProvider,
      Provider<RecommendedLocationRepository> recommendedLocationRepositoryProvider) {
    return new LocationRepository_Factory(contextProvider, atomDataManagerProvider, storageProvider, atomProvider, recommendedLocationRepositoryProvider);
  }

  public static LocationRepository newInstance(Context context, AtomDataManager atomDataManager,
      KeyValueStorage storage, Atom atom,
      RecommendedLocationRepository recommendedLocationRepository) {
    return new LocationRepository(context, atomDataManager, storage, atom, recommendedLocationRepository);
  }
}
