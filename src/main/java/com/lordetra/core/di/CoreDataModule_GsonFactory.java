/*
 * Dagger factory for Gson. Both get and the static gson method delegate to the module's gson
 * method, which takes no dependencies, and turn a null result into NullPointerException.
 */
package com.lordetra.core.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreDataModule_GsonFactory implements Factory<Gson> {
  private final CoreDataModule module;

  public CoreDataModule_GsonFactory(CoreDataModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return gson(module);
  }

  public static CoreDataModule_GsonFactory create(CoreDataModule module) {
    return new CoreDataModule_GsonFactory(module);
  }

  public static Gson gson(CoreDataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.gson());
  }
}
