/*
 * Dagger factory for ApiService, built by the module's dialerApi method from one Retrofit. get
 * fetches the Retrofit on every call and defers to the static dialerApi method. create and the
 * constructor both only store the module and the provider.
 */
package com.lordetra.core.di;

import com.lordetra.core.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreNetworkModule_DialerApiFactory implements Factory<ApiService> {
  private final CoreNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CoreNetworkModule_DialerApiFactory(CoreNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return dialerApi(module, retrofitProvider.get());
  }

  public static CoreNetworkModule_DialerApiFactory create(CoreNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CoreNetworkModule_DialerApiFactory(module, retrofitProvider);
  }

  public static ApiService dialerApi(CoreNetworkModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module's dialerApi returns null, so this path never
    // injects a null ApiService.
    return Preconditions.checkNotNullFromProvides(instance.dialerApi(retrofit));
  }
}
