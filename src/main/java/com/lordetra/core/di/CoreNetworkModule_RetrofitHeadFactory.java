/*
 * Builds a Retrofit by passing an OkHttpClient and a GsonConverterFactory to
 * CoreNetworkModule.retrofitHead. The constructor and create only store the module and the two
 * providers. get() later pulls one value from each provider and routes them through the static
 * retrofitHead, which rejects a null result.
 */
package com.lordetra.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreNetworkModule_RetrofitHeadFactory implements Factory<Retrofit> {
  private final CoreNetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public CoreNetworkModule_RetrofitHeadFactory(CoreNetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the client is fetched before the converter
    // factory. Nothing is cached here, so each call reaches the module anew.
    return retrofitHead(module, clientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static CoreNetworkModule_RetrofitHeadFactory create(CoreNetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new CoreNetworkModule_RetrofitHeadFactory(module, clientProvider, gsonConverterFactoryProvider);
  }

  public static Retrofit retrofitHead(CoreNetworkModule instance, OkHttpClient client,
      GsonConverterFactory gsonConverterFactory) {
    // Throws NullPointerException, rather than returning null, if the module's method yields null.
    return Preconditions.checkNotNullFromProvides(instance.retrofitHead(client, gsonConverterFactory));
  }
}
