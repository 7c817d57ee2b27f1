/*
 * Dagger factory for HttpLoggingInterceptor, built by the module's loggingInterceptor method with
 * no inputs. create wraps a module in a factory. The static loggingInterceptor method builds an
 * interceptor directly and throws NullPointerException if the module returns null.
 */
package com.lordetra.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreDataModule_LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final CoreDataModule module;

  public CoreDataModule_LoggingInterceptorFactory(CoreDataModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return loggingInterceptor(module);
  }

  public static CoreDataModule_LoggingInterceptorFactory create(CoreDataModule module) {
    return new CoreDataModule_LoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor loggingInterceptor(CoreDataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.loggingInterceptor());
  }
}
