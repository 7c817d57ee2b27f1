/*
 * Wraps a single Provider of AppVersionRemoteDataSource so Dagger can build AppVersionRepository
 * objects. get() asks the Provider for a data source and passes it to newInstance(), which
 * constructs a new repository on every call.
 */
package com.lordetra.core.data.appversion;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppVersionRepository_Factory implements Factory<AppVersionRepository> {
  private final Provider<AppVersionRemoteDataSource> appVersionRemoteDataSourceProvider;

  public AppVersionRepository_Factory(
      Provider<AppVersionRemoteDataSource> appVersionRemoteDataSourceProvider) {
    this.appVersionRemoteDataSourceProvider = appVersionRemoteDataSourceProvider;
  }

  @Override
  public AppVersionRepository get() {
    return newInstance(appVersionRemoteDataSourceProvider.get());
  }

  public static AppVersionRepository_Factory create(
      Provider<AppVersionRemoteDataSource> appVersionRemoteDataSourceProvider) {
    return new AppVersionRepository_Factory(appVersionRemoteDataSourceProvider);
  }

  // Builds the repository straight from a data source the caller already holds, bypassing the
  // Provider.
  public static AppVersionRepository newInstance(
      AppVersionRemoteDataSource appVersionRemoteDataSource) {
    return new AppVersionRepository(appVersionRemoteDataSource);
  }
}
