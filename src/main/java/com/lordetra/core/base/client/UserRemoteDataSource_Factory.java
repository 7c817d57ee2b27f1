/*
 * Creates UserRemoteDataSource objects for Dagger from providers of a Context, a NetworkHandler
 * and an ApiService. get pulls one value from each provider in that order and passes them to
 * newInstance, which calls the constructor, so every get returns a new data source.
 */
package com.lordetra.core.base.client;

import android.content.Context;

import com.lordetra.core.api.ApiService;
import com.lordetra.core.base.network.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRemoteDataSource_Factory implements Factory<UserRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<ApiService> apiServiceProvider;

  public UserRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    // The providers are read on every call rather than once at construction, so each data source
    // is built from whatever the providers return at that moment.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), apiServiceProvider.get());
  }

  public static UserRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<ApiService> apiServiceProvider) {
    return new UserRemoteDataSource_Factory(contextProvider, networkHandlerProvider, apiServiceProvider);
  }

  /**
   * A static route for callers that already hold the three dependencies; it bypasses the providers
   * entirely.
   */
  public static UserRemoteDataSource newInstance(Context context, NetworkHandler networkHandler,
      ApiService apiService) {
    return new UserRemoteDataSource(context, networkHandler, apiService);
  }
}
