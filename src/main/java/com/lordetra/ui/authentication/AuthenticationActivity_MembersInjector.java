/*
 * Fills the paymentLifecycleManager field of an AuthenticationActivity. The injector holds one
 * provider, and each injectMembers call pulls a value from it and hands it to the static setter,
 * which callers can also use directly with a value they already have.
 */
package com.lordetra.ui.authentication;

import com.lordetra.inapp.payment.PaymentLifecycleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationActivity_MembersInjector implements MembersInjector<AuthenticationActivity> {
  private final Provider<PaymentLifecycleManager> paymentLifecycleManagerProvider;

  public AuthenticationActivity_MembersInjector(
      Provider<PaymentLifecycleManager> paymentLifecycleManagerProvider) {
    this.paymentLifecycleManagerProvider = paymentLifecycleManagerProvider;
  }

  public static MembersInjector<AuthenticationActivity> create(
      Provider<PaymentLifecycleManager> paymentLifecycleManagerProvider) {
    return new AuthenticationActivity_MembersInjector(paymentLifecycleManagerProvider);
  }

  @Override
  public void injectMembers(AuthenticationActivity instance) {
    // The provider is queried on every call, so whether the activity gets a shared or a new
    // manager depends on that provider's scope.
    injectPaymentLifecycleManager(instance, paymentLifecycleManagerProvider.get());
  }

  public static void injectPaymentLifecycleManager(AuthenticationActivity instance,
      PaymentLifecycleManager paymentLifecycleManager) {
    // Assigns the field directly, so the field must not be private in AuthenticationActivity.
    instance.paymentLifecycleManager = paymentLifecycleManager;
  }
}
