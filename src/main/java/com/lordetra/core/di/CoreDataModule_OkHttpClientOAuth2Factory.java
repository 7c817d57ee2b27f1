/*
 * Dagger factory for the OkHttpClient from the module's okHttpClientOAuth2 method, given a logging
 * interceptor and an API interceptor. Its inputs match those of the dialer variant. Which client a
 * consumer receives depends on the binding the component maps to this factory, not on anything in
 * this class.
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
public final class CoreDataModule_OkHttpClientOAuth2Factory implements Factory<OkHttpClient> {
  private final CoreDataModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<ApiInterceptor> apiInterceptorProvider;

  public CoreDataModule_OkHttpClientOAuth2Factory(CoreDataModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Passes the logging interceptor first and the API interceptor second, matching
    // okHttpClientOAuth2's parameter order; each get re-queries both providers.
    return okHttpClientOAuth2(module, loggingInterceptorProvider.get(), apiInterceptorProvider.get());
  }

  public static CoreDataModule_OkHttpClientOAuth2Factory create(CoreDataModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider) {
    return new CoreDataModule_OkHttpClientOAuth2Factory(module, loggingInterceptorProvider, apiInterceptorProvider);
  }

  public static OkHttpClient okHttpClientOAuth2(CoreDataModule instance, HttpLoggingInterceptor loggingInterceptor, ApiInterceptor apiInterceptor) {
    // A null return from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.okHttpClientOAuth2(loggingInterceptor, apiInterceptor));
  }
}
