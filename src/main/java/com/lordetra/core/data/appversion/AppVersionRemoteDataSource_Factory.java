/*
 * Creates AppVersionRemoteDataSource objects for Dagger by combining a Context, a NetworkHandler
 * and an ApiService. The factory keeps only the three Providers, which create() wraps. get()
 * resolves each one at call time and hands the results to newInstance(), which calls the
 * constructor directly, so no instance is cached here.
 */
package com.lordetra.core.data.appversion;

import android.content.Context;

import com.lordetra.core.api.ApiService;
import com.lordetra.core.base.network.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppVersionRemoteDataSource_Factory implements Factory<AppVersionRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<ApiService> apiServiceProvider;

  public AppVersionRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AppVersionRemoteDataSource get() {
    // Each get() resolves all three Providers again, so whether these dependencies are shared
    // between data sources depends on how those Providers are scoped, not on this factory.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), apiServiceProvider.get());
  }

  public static AppVersionRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<ApiService> apiServiceProvider) {
    return new AppVersionRemoteDataSource_Factory(contextProvider, networkHandlerProvider, apiServiceProvider);
  }

  public static AppVersionRemoteDataSource newInstance(Context context,
      NetworkHandler networkHandler, ApiService apiService) {
    return new AppVersionRemoteDataSource(context, networkHandler, apiService);
  }
}
