/*
 * Produces SignUpRemoteDataSource objects on demand. The constructor only keeps the context,
 * network handler and endpoints providers. Each get() draws one value from each provider and
 * forwards them to newInstance, which invokes the data source constructor. create is the static
 * way to obtain the factory, and newInstance serves callers that hold the dependencies directly.
 */
package com.lordetra.core.data.signUp;

import android.content.Context;

import com.lordetra.core.api.EndPoints;
import com.lordetra.core.base.network.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpRemoteDataSource_Factory implements Factory<SignUpRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<EndPoints> endPointsProvider;

  public SignUpRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<EndPoints> endPointsProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.endPointsProvider = endPointsProvider;
  }

  @Override
  public SignUpRemoteDataSource get() {
    // A new data source is built on every call, with dependencies fetched in constructor order.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), endPointsProvider.get());
  }

  public static SignUpRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<EndPoints> endPointsProvider) {
    return new SignUpRemoteDataSource_Factory(contextProvider, networkHandlerProvider, endPointsProvider);
  }

  public static SignUpRemoteDataSource newInstance(Context context, NetworkHandler networkHandler,
      EndPoints endPoints) {
    return new SignUpRemoteDataSource(context, networkHandler, endPoints);
  }
}
