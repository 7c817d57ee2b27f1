/*
 * Supplies OtherDevicesLocalDataSource instances to Dagger. The three stored providers are read on
 * every get() call, and their values go to newInstance, which runs the data source constructor
 * with context, storage and Gson in that order. create builds the factory from providers, while
 * newInstance is a direct path for code that already has the three dependencies.
 */
package com.lordetra.core.data.otherdevice;

import android.content.Context;

import com.lordetra.core.storage.SharedPreferencesStorage;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherDevicesLocalDataSource_Factory implements Factory<OtherDevicesLocalDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesStorage> storageProvider;

  private final Provider<Gson> gsonProvider;

  public OtherDevicesLocalDataSource_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> storageProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OtherDevicesLocalDataSource get() {
    // The providers are read here rather than in the constructor, so no dependency is resolved
    // until a data source is requested.
    return newInstance(contextProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static OtherDevicesLocalDataSource_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> storageProvider, Provider<Gson> gsonProvider) {
    return new OtherDevicesLocalDataSource_Factory(contextProvider, storageProvider, gsonProvider);
  }

  public static OtherDevicesLocalDataSource newInstance(Context context,
      SharedPreferencesStorage storage, Gson gson) {
    return new OtherDevicesLocalDataSource(context, storage, gson);
  }
}
