/*
 * Creates RecoveryEmailViewModel objects for Dagger from a LoginRepository provider and a
 * DispatchProvider provider. The providers are stored at construction. They are resolved only when
 * get() runs, once per call, and then newInstance invokes the view model constructor.
 */
package com.lordetra.ui.authentication.recoveryemail;

import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.login.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RecoveryEmailViewModel_Factory implements Factory<RecoveryEmailViewModel> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DispatchProvider> dispatcherProvider;

  public RecoveryEmailViewModel_Factory(Provider<LoginRepository> loginRepositoryProvider,
      Provider<DispatchProvider> dispatcherProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RecoveryEmailViewModel get() {
    // Resolves the repository before the dispatcher; each call produces a new view model.
    return newInstance(loginRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static RecoveryEmailViewModel_Factory create(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<DispatchProvider> dispatcherProvider) {
    // Does the same as the constructor, with no caching, so each call returns a new factory.
    return new RecoveryEmailViewModel_Factory(loginRepositoryProvider, dispatcherProvider);
  }

  public static RecoveryEmailViewModel newInstance(LoginRepository loginRepository,
      DispatchProvider dispatcherProvider) {
    // Static, so code that already holds both objects can build the view model without providers.
    return new RecoveryEmailViewModel(loginRepository, dispatcherProvider);
  }
}
