/*
 * Builds OtherDeviceRemoteDataSource objects for Dagger's dependency graph. The constructor only
 * stores three providers. Each get() asks every provider for its current value and passes the
 * results to newInstance, in context, network handler, endpoints order, and newInstance calls the
 * data source constructor. create is the static way to wrap the providers, and newInstance lets
 * callers build a data source from values they already hold, with no providers involved.
 */
package com.lordetra.core.data.otherdevice;

import android.content.Context;

import com.lordetra.core.api.EndPoints;
import com.lordetra.core.base.network.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherDeviceRemoteDataSource_Factory implements Factory<OtherDeviceRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<EndPoints> endPointsProvider;

  public OtherDeviceRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<EndPoints> endPointsProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.endPointsProvider = endPointsProvider;
  }

  @Override
  public OtherDeviceRemoteDataSource get() {
    // Each call constructs a new data source, but whether the three arguments are shared between
    // data sources depends on the scope behind each provider.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), endPointsProvider.get());
  }

  public static OtherDeviceRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<EndPoints> endPointsProvider) {
    return new OtherDeviceRemoteDataSource_Factory(contextProvider, networkHandlerProvider, endPointsProvider);
  }

  public static OtherDeviceRemoteDataSource newInstance(Context context,
      NetworkHandler networkHandler, EndPoints endPoints) {
    return new OtherDeviceRemoteDataSource(context, networkHandler, endPoints);
  }
}
