/*
 * Builds Atom objects for Dagger from three providers: a Context, an AtomDataManager and a
 * KeyValueStorage. The constructor and create only store the providers. Each get reads all three
 * and passes the values to newInstance, which always calls new, so every call yields a separate
 * Atom.
 */
package com.lordetra.core.atom;

import android.content.Context;

import com.lordetra.core.atom.manager.AtomDataManager;
import com.lordetra.core.storage.KeyValueStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Atom_Factory implements Factory<Atom> {
  private final Provider<Context> contextProvider;

  private final Provider<AtomDataManager> atomDataManagerProvider;

  private final Provider<KeyValueStorage> storageProvider;

  public Atom_Factory(Provider<Context> contextProvider,
      Provider<AtomDataManager> atomDataManagerProvider,
      Provider<KeyValueStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.atomDataManagerProvider = atomDataManagerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public Atom get() {
    // The providers are queried on each call, not at construction, so the dependencies are
    // resolved only when an Atom is requested.
    return newInstance(contextProvider.get(), atomDataManagerProvider.get(), storageProvider.get());
  }

  public static Atom_Factory create(Provider<Context> contextProvider,
      Provider<AtomDataManager> atomDataManagerProvider,
      Provider<KeyValueStorage> storageProvider) {
    return new Atom_Factory(contextProvider, atomDataManagerProvider, storageProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build an Atom without providers, with
   * arguments in the constructor's order.
   */
  public static Atom newInstance(Context context, AtomDataManager atomDataManager,
      KeyValueStorage storage) {
    return new Atom(context, atomDataManager, storage);
  }
}
