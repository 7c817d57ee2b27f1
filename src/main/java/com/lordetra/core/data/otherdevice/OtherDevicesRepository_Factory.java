/*
 * Creates OtherDevicesRepository objects from a local and a remote data source, each pulled from
 * its provider on every get() call. The providers behind localDataSourceProvider and
 * remoteDataSourceProvider decide whether a repository receives fresh or shared sources. create
 * wraps the providers, and newInstance builds a repository from ready instances.
 */
package com.lordetra.core.data.otherdevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherDevicesRepository_Factory implements Factory<OtherDevicesRepository> {
  private final Provider<OtherDevicesLocalDataSource> localDataSourceProvider;

  private final Provider<OtherDeviceRemoteDataSource> remoteDataSourceProvider;

  public OtherDevicesRepository_Factory(
      Provider<OtherDevicesLocalDataSource> localDataSourceProvider,
      Provider<OtherDeviceRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public OtherDevicesRepository get() {
    // The local source is fetched before the remote one, so if both providers construct new
    // objects, the local source is built first.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static OtherDevicesRepository_Factory create(
      Provider<OtherDevicesLocalDataSource> localDataSourceProvider,
      Provider<OtherDeviceRemoteDataSource> remoteDataSourceProvider) {
    return new OtherDevicesRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static OtherDevicesRepository newInstance(OtherDevicesLocalDataSource localDataSource,
      OtherDeviceRemoteDataSource remoteDataSource) {
    return new OtherDevicesRepository(localDataSource, remoteDataSource);
  }
}
