/*
 * Dagger factory that produces a GsonConverterFactory. It fetches a Gson from its provider and
 * passes it to the module's gsonConverterFactory method. Every get call repeats both steps, so any
 * reuse depends on the provider's and the component's scoping.
 */
package com.lordetra.core.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreDataModule_GsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final CoreDataModule module;

  private final Provider<Gson> gsonProvider;

  public CoreDataModule_GsonConverterFactoryFactory(CoreDataModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return gsonConverterFactory(module, gsonProvider.get());
  }

  public static CoreDataModule_GsonConverterFactoryFactory create(CoreDataModule module,
      Provider<Gson> gsonProvider) {
    return new CoreDataModule_GsonConverterFactoryFactory(module, gsonProvider);
  }

  public static GsonConverterFactory gsonConverterFactory(CoreDataModule instance, Gson gson) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // this path never hands out a null converter factory.
    return Preconditions.checkNotNullFromProvides(instance.gsonConverterFactory(gson));
  }
}
