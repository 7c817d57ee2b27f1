/*
 * Builds BillingViewModel objects for Dagger. The factory keeps a Provider of the payment
 * lifecycle manager, and each get() call resolves it and passes the result to newInstance, which
 * calls the constructor. create() and the public constructor are two equivalent ways to build the
 * factory.
 */
package com.lordetra.ui.authentication.signup.inapppurchase.billing;

import com.lordetra.inapp.payment.PaymentLifecycleManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingViewModel_Factory implements Factory<BillingViewModel> {
  private final Provider<PaymentLifecycleManager> paymentLifecycleManagerProvider;

  public BillingViewModel_Factory(
      Provider<PaymentLifecycleManager> paymentLifecycleManagerProvider) {
    this.paymentLifecycleManagerProvider = paymentLifecycleManagerProvider;
  }

  @Override
  public BillingViewModel get() {
    return newInstance(paymentLifecycleManagerProvider.get());
  }

  public static BillingViewModel_Factory create(
      Provider<PaymentLifecycleManager> paymentLifecycleManagerProvider) {
    return new BillingViewModel_Factory(paymentLifecycleManagerProvider);
  }

  public static BillingViewModel newInstance(
      PaymentLifecycleManager paymentLifecycleManager) {
    return new BillingViewModel(paymentLifecycleManager);
  }
}
