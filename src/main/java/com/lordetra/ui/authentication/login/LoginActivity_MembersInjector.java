/*
 * Fills the keyValueStorage field of a LoginActivity that already exists. injectMembers takes one
 * KeyValueStorage from the stored provider and passes it to the static setter, which writes it
 * directly into the field.
 */
package com.lordetra.ui.authentication.login;

import com.lordetra.core.storage.KeyValueStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<KeyValueStorage> keyValueStorageProvider;

  public LoginActivity_MembersInjector(Provider<KeyValueStorage> keyValueStorageProvider) {
    this.keyValueStorageProvider = keyValueStorageProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<KeyValueStorage> keyValueStorageProvider) {
    return new LoginActivity_MembersInjector(keyValueStorageProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The provider is asked again on every call, so two activities share a storage only if the
    // provider returns the same object.
    injectKeyValueStorage(instance, keyValueStorageProvider.get());
  }

  public static void injectKeyValueStorage(LoginActivity instance, KeyValueStorage keyValueStorage) {
    // The field is assigned directly, so it must be visible to this package; nothing here checks
    // for null.
    instance.keyValueStorage = keyValueStorage;
  }
}
