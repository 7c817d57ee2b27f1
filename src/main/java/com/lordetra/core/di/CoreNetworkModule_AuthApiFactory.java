/*
 * Dagger factory for AuthenticationAPI. get takes a Retrofit from its provider and passes it to
 * the module's authApi method, throwing NullPointerException on a null result.
 * CoreNetworkModule_ProvideOAuthDialerAuthApiFactory also yields this type from a Retrofit, but
 * through provideOAuthDialerAuthApi instead.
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
public final class CoreNetworkModule_AuthApiFactory implements Factory<AuthenticationAPI> {
  private final CoreNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CoreNetworkModule_AuthApiFactory(CoreNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthenticationAPI get() {
    // Which Retrofit arrives depends on how the component wires retrofitProvider; it is fetched
    // again on every call.
    return authApi(module, retrofitProvider.get());
  }

  public static CoreNetworkModule_AuthApiFactory create(CoreNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CoreNetworkModule_AuthApiFactory(module, retrofitProvider);
  }

  public static AuthenticationAPI authApi(CoreNetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.authApi(retrofit));
  }
}
