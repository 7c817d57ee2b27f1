/*
 * Obtains a Retrofit from CoreNetworkModule.retrofitOAuthMigration, feeding it an OkHttpClient and
 * a GsonConverterFactory. The providers are stored untouched at construction and read only when
 * get() runs. get() then forwards the two values through the static retrofitOAuthMigration, which
 * checks the module's result for null.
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
public final class CoreNetworkModule_RetrofitOAuthMigrationFactory implements Factory<Retrofit> {
  private final CoreNetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public CoreNetworkModule_RetrofitOAuthMigrationFactory(CoreNetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Each call asks both providers afresh and invokes the module again, so repeated calls can
    // give distinct Retrofit objects unless a provider or the module reuses one.
    return retrofitOAuthMigration(module, clientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static CoreNetworkModule_RetrofitOAuthMigrationFactory create(CoreNetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new CoreNetworkModule_RetrofitOAuthMigrationFactory(module, clientProvider, gsonConverterFactoryProvider);
  }

  public static Retrofit retrofitOAuthMigration(CoreNetworkModule instance, OkHttpClient client,
      GsonConverterFactory gsonConverterFactory) {
    // Fails with NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.retrofitOAuthMigration(client, gsonConverterFactory));
  }
}
