/*
 * Builds AccessTokenRepository objects by pairing an AccessTokenLocalDataSource with an
 * AccessTokenRemoteDataSource. Both come from Providers resolved inside get(), local first and
 * then remote. newInstance() passes them to the repository constructor, so every get() call
 * returns a new repository.
 */
package com.lordetra.core.data.authenticate.oauth;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccessTokenRepository_Factory implements Factory<AccessTokenRepository> {
  private final Provider<AccessTokenLocalDataSource> localDataSourceProvider;

  private final Provider<AccessTokenRemoteDataSource> remoteDataSourceProvider;

  public AccessTokenRepository_Factory(Provider<AccessTokenLocalDataSource> localDataSourceProvider,
      Provider<AccessTokenRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public AccessTokenRepository get() {
    // Resolving the remote Provider can itself request a local data source, since the remote data
    // source's factory also takes one. Whether the repository and its remote source share that
    // instance depends on how the binding is scoped.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static AccessTokenRepository_Factory create(
      Provider<AccessTokenLocalDataSource> localDataSourceProvider,
      Provider<AccessTokenRemoteDataSource> remoteDataSourceProvider) {
    return new AccessTokenRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static AccessTokenRepository newInstance(AccessTokenLocalDataSource localDataSource,
      AccessTokenRemoteDataSource remoteDataSource) {
    return new AccessTokenRepository(localDataSource, remoteDataSource);
  }
}
