/*
 * Supplies the Retrofit that CoreNetworkModule.retrofitOAuth produces from an OkHttpClient and a
 * GsonConverterFactory. Construction only records the module and both providers. Values are drawn
 * from the providers on each get() call and handed to the static retrofitOAuth, which callers
 * already holding both arguments can also call directly.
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
public final class CoreNetworkModule_RetrofitOAuthFactory implements Factory<Retrofit> {
  private final CoreNetworkModule module;

  // Not consulted until get(), so building this factory does not require a client to exist yet.
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public CoreNetworkModule_RetrofitOAuthFactory(CoreNetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    return retrofitOAuth(module, clientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static CoreNetworkModule_RetrofitOAuthFactory create(CoreNetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new CoreNetworkModule_RetrofitOAuthFactory(module, clientProvider, gsonConverterFactoryProvider);
  }

  public static Retrofit retrofitOAuth(CoreNetworkModule instance, OkHttpClient client,
      GsonConverterFactory gsonConverterFactory) {
    // A null from the module becomes a NullPointerException here instead of a null binding.
    return Preconditions.checkNotNullFromProvides(instance.retrofitOAuth(client, gsonConverterFactory));
  }
}
