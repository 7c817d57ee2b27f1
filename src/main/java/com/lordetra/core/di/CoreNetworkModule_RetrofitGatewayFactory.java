/*
 * Dagger factory for Retrofit, built by the module's retrofitGateway method from an OkHttpClient
 * and a GsonConverterFactory. Those inputs have the types produced by the CoreDataModule client
 * and converter factories. Its output is the type that the AuthenticationAPI and ApiService
 * factories take.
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
public final class CoreNetworkModule_RetrofitGatewayFactory implements Factory<Retrofit> {
  private final CoreNetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public CoreNetworkModule_RetrofitGatewayFactory(CoreNetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Passes the client first and the converter factory second, as retrofitGateway expects. Both
    // providers are queried on every get, and a null Retrofit throws NullPointerException.
    return retrofitGateway(module, clientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static CoreNetworkModule_RetrofitGatewayFactory create(CoreNetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new CoreNetworkModule_RetrofitGatewayFactory(module, clientProvider, gsonConverterFactoryProvider);
  }

  public static Retrofit retrofitGateway(CoreNetworkModule instance, OkHttpClient client, GsonConverterFactory gsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.retrofitGateway(client, gsonConverterFactory));
  }
}
