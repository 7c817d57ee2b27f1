/*
 * Assembles AccessTokenRemoteDataSource objects for Dagger from five dependencies: a Context, a
 * NetworkHandler, two AuthenticationAPI instances and an AccessTokenLocalDataSource. create()
 * stores the five Providers. get() resolves them in constructor order and passes them to
 * newInstance(), which calls the constructor, so each get() yields a new data source.
 */
package com.lordetra.core.data.authenticate.oauth;

import android.content.Context;

import com.lordetra.core.api.AuthenticationAPI;
import com.lordetra.core.base.network.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccessTokenRemoteDataSource_Factory implements Factory<AccessTokenRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<AuthenticationAPI> authenticationAPIProvider;

  private final Provider<AccessTokenLocalDataSource> accessTokenLocalDataSourceProvider;

  // Second AuthenticationAPI Provider. Because it shares its type with authenticationAPIProvider,
  // the two are told apart only by position, the third and fifth arguments. The compiler cannot
  // catch a swap in create(), the constructor or newInstance(), so their order must stay aligned.
  private final Provider<AuthenticationAPI> migrationAuthenticationAPIProvider;

  public AccessTokenRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<AuthenticationAPI> authenticationAPIProvider,
      Provider<AccessTokenLocalDataSource> accessTokenLocalDataSourceProvider,
      Provider<AuthenticationAPI> migrationAuthenticationAPIProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.authenticationAPIProvider = authenticationAPIProvider;
    this.accessTokenLocalDataSourceProvider = accessTokenLocalDataSourceProvider;
    this.migrationAuthenticationAPIProvider = migrationAuthenticationAPIProvider;
  }

  @Override
  public AccessTokenRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), authenticationAPIProvider.get(), accessTokenLocalDataSourceProvider.get(), migrationAuthenticationAPIProvider.get());
  }

  public static AccessTokenRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<NetworkHandler> networkHandlerProvider,
      Provider<AuthenticationAPI> authenticationAPIProvider,
      Provider<AccessTokenLocalDataSource> accessTokenLocalDataSourceProvider,
      Provider<AuthenticationAPI> migrationAuthenticationAPIProvider) {
    return new AccessTokenRemoteDataSource_Factory(contextProvider, networkHandlerProvider, authenticationAPIProvider, accessTokenLocalDataSourceProvider, migrationAuthenticationAPIProvider);
  }

  // Direct construction path. Callers must pass the primary AuthenticationAPI third, the local
  // data source fourth and the migration API last, matching the constructor's parameter order.
  public static AccessTokenRemoteDataSource newInstance(Context context,
      NetworkHandler networkHandler, AuthenticationAPI authenticationAPI,
      AccessTokenLocalDataSource accessTokenLocalDataSource,
      AuthenticationAPI migrationAuthenticationAPI) {
    return new AccessTokenRemoteDataSource(context, networkHandler, authenticationAPI, accessTokenLocalDataSource, migrationAuthenticationAPI);
  }
}
