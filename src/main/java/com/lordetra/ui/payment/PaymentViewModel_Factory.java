/*
 * Builds PaymentViewModel instances for Dagger. The factory holds one Provider for each
 * constructor dependency: the in-app purchase repository, the access token repository and the
 * dispatch provider. Each get() call resolves all three providers and passes the results to
 * newInstance, which calls the view model constructor. create wraps a set of providers in a new
 * factory, and newInstance lets a caller that already holds the three objects build the view model
 * directly.
 */
package com.lordetra.ui.payment;

import com.lordetra.core.base.inapppurchase.IAPRepository;
import com.lordetra.core.data.DispatchProvider;
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<IAPRepository> repositoryProvider;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  private final Provider<DispatchProvider> dispatcherProvider;

  public PaymentViewModel_Factory(Provider<IAPRepository> repositoryProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<DispatchProvider> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PaymentViewModel get() {
    return newInstance(repositoryProvider.get(), accessTokenRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static PaymentViewModel_Factory create(Provider<IAPRepository> repositoryProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<DispatchProvider> dispatcherProvider) {
    return new PaymentViewModel_Factory(repositoryProvider, accessTokenRepositoryProvider, dispatcherProvider);
  }

  public static PaymentViewModel newInstance(IAPRepository repository,
      AccessTokenRepository accessTokenRepository, DispatchProvider dispatcherProvider) {
    return new PaymentViewModel(repository, accessTokenRepository, dispatcherProvider);
  }
}
