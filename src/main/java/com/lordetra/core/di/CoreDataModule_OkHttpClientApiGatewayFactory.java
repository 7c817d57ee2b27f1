/*
 * Dagger factory for the OkHttpClient that the module's okHttpClientApiGateway method builds from
 * four inputs: a logging interceptor, an access-token authenticator, an access-token interceptor
 * and an API interceptor. get pulls one instance from each provider, in that order, and passes
 * them to the static method, which calls the module and rejects a null client. Unlike the two
 * OAuth2 client factories, this one also receives the access-token authenticator and interceptor.
 */
package com.lordetra.core.di;

import com.lordetra.core.base.network.AccessTokenAuthenticator;
import com.lordetra.core.base.network.AccessTokenInterceptor;
import com.lordetra.core.base.network.ApiInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreDataModule_OkHttpClientApiGatewayFactory implements Factory<OkHttpClient> {
  private final CoreDataModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider;

  private final Provider<AccessTokenInterceptor> accessTokenInterceptorProvider;

  private final Provider<ApiInterceptor> apiInterceptorProvider;

  public CoreDataModule_OkHttpClientApiGatewayFactory(CoreDataModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider,
      Provider<AccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.accessTokenAuthenticatorProvider = accessTokenAuthenticatorProvider;
    this.accessTokenInterceptorProvider = accessTokenInterceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call asks all four providers again, so get builds a new client each time unless the
    // module or the component's scope reuses one. The arguments are passed by position, so their
    // order must match okHttpClientApiGateway's parameters.
    return okHttpClientApiGateway(module, loggingInterceptorProvider.get(), accessTokenAuthenticatorProvider.get(), accessTokenInterceptorProvider.get(), apiInterceptorProvider.get());
  }

  public static CoreDataModule_OkHttpClientApiGatewayFactory create(CoreDataModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider,
      Provider<AccessTokenInterceptor> accessTokenInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider) {
    return new CoreDataModule_OkHttpClientApiGatewayFactory(module, loggingInterceptorProvider, accessTokenAuthenticatorProvider, accessTokenInterceptorProvider, apiInterceptorProvider);
  }

  public static OkHttpClient okHttpClientApiGateway(CoreDataModule instance, HttpLoggingInterceptor loggingInterceptor, AccessTokenAuthenticator accessTokenAuthenticator, AccessTokenInterceptor accessTokenInterceptor, ApiInterceptor apiInterceptor) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException rather
    // than an injected null.
    return Preconditions.checkNotNullFromProvides(instance.okHttpClientApiGateway(loggingInterceptor, accessTokenAuthenticator, accessTokenInterceptor, apiInterceptor));
  }
}
