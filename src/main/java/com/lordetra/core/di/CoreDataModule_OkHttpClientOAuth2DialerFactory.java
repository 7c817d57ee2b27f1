/*
 * Dagger factory for the OkHttpClient from the module's okHttpClientOAuth2Dialer method. That
 * method takes only a logging interceptor and an API interceptor, without the access-token
 * authenticator and interceptor the API-gateway client gets. Its inputs are the same as
 * CoreDataModule_OkHttpClientOAuth2Factory's; the two differ only in the module method they call.
 */
package com.lordetra.core.di;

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
public final class CoreDataModule_OkHttpClientOAuth2DialerFactory implements Factory<OkHttpClient> {
  private final CoreDataModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<ApiInterceptor> apiInterceptorProvider;

  public CoreDataModule_OkHttpClientOAuth2DialerFactory(CoreDataModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Fetches both dependencies fresh from their providers on each call, logging interceptor
    // first. It then builds through the static method, which rejects a null client with
    // NullPointerException.
    return okHttpClientOAuth2Dialer(module, loggingInterceptorProvider.get(), apiInterceptorProvider.get());
  }

  public static CoreDataModule_OkHttpClientOAuth2DialerFactory create(CoreDataModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider) {
    return new CoreDataModule_OkHttpClientOAuth2DialerFactory(module, loggingInterceptorProvider, apiInterceptorProvider);
  }

  public static OkHttpClient okHttpClientOAuth2Dialer(CoreDataModule instance, HttpLoggingInterceptor loggingInterceptor, ApiInterceptor apiInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.okHttpClientOAuth2Dialer(loggingInterceptor, apiInterceptor));
  }
}
