/*
 * Hands out SignUpRepository objects built around a single SignUpRemoteDataSource, which is
 * fetched from its provider on each get() and passed through newInstance to the repository
 * constructor. create gives the provider-based path and newInstance the direct one.
 */
package com.lordetra.core.data.signUp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpRepository_Factory implements Factory<SignUpRepository> {
  private final Provider<SignUpRemoteDataSource> remoteDataSourceProvider;

  public SignUpRepository_Factory(Provider<SignUpRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public SignUpRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static SignUpRepository_Factory create(
      Provider<SignUpRemoteDataSource> remoteDataSourceProvider) {
    return new SignUpRepository_Factory(remoteDataSourceProvider);
  }

  public static SignUpRepository newInstance(SignUpRemoteDataSource remoteDataSource) {
    return new SignUpRepository(remoteDataSource);
  }
}
