/*
 * Builds AdvancedFragmentViewModel instances for Dagger from a single KeyValueStorage provider.
 * get() resolves the provider on each call and hands the value to newInstance(), which calls the
 * constructor, so each call returns a new view model.
 */
package com.lordetra.ui.settings.ui.advanced;

import com.lordetra.core.storage.KeyValueStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvancedFragmentViewModel_Factory implements Factory<AdvancedFragmentViewModel> {
  private final Provider<KeyValueStorage> storageProvider;

  public AdvancedFragmentViewModel_Factory(Provider<KeyValueStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public AdvancedFragmentViewModel get() {
    return newInstance(storageProvider.get());
  }

  public static AdvancedFragmentViewModel_Factory create(
      Provider<KeyValueStorage> storageProvider) {
    return new AdvancedFragmentViewModel_Factory(storageProvider);
  }

  public static AdvancedFragmentViewModel newInstance(KeyValueStorage storage) {
    return new AdvancedFragmentViewModel(storage);
  }
}
