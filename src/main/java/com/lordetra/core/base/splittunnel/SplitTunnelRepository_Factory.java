/*
 * Builds a SplitTunnelRepository for Dagger from a Context and a KeyValueStorage. Each is pulled
 * from its Provider only when get() runs, and newInstance() calls the constructor, so every get()
 * call returns a new repository rather than a cached one.
 */
package com.lordetra.core.base.splittunnel;

import android.content.Context;

import com.lordetra.core.storage.KeyValueStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplitTunnelRepository_Factory implements Factory<SplitTunnelRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<KeyValueStorage> storageProvider;

  public SplitTunnelRepository_Factory(Provider<Context> contextProvider,
      Provider<KeyValueStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public SplitTunnelRepository get() {
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  public static SplitTunnelRepository_Factory create(Provider<Context> contextProvider,
      Provider<KeyValueStorage> storageProvider) {
    return new SplitTunnelRepository_Factory(contextProvider, storageProvider);
  }

  // Static path that skips the Providers for callers that already hold both dependencies; get()
  // also routes through it, so both paths construct the repository the same way.
  public static SplitTunnelRepository newInstance(Context context, KeyValueStorage storage) {
    return new SplitTunnelRepository(context, storage);
  }
}
