/*
 * Dagger factory for a second AuthenticationAPI, made by the module's provideOAuthDialerAuthApi
 * method from a Retrofit. Its type matches CoreNetworkModule_AuthApiFactory's output. In this code
 * the two differ only in the module method they call. A null result from the module is rejected
 * with NullPointerException.
 */
package com.lordetra.core.di;

import com.lordetra.core.api.AuthenticationAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreNetworkModule_ProvideOAuthDialerAuthApiFactory implements Factory<AuthenticationAPI> {
  private final CoreNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CoreNetworkModule_ProvideOAuthDialerAuthApiFactory(CoreNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthenticationAPI get() {
    // Requests the Retrofit anew on each get; any caching belongs to the provider's scope, not
    // this factory.
    return provideOAuthDialerAuthApi(module, retrofitProvider.get());
  }

  public static CoreNetworkModule_ProvideOAuthDialerAuthApiFactory create(CoreNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CoreNetworkModule_ProvideOAuthDialerAuthApiFactory(module, retrofitProvider);
  }

  public static AuthenticationAPI provideOAuthDialerAuthApi(CoreNetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideOAuthDialerAuthApi(retrofit));
  }
}
