/*
 * Sets the payment lifecycle manager field on a BaseInAppPurchaseFragment of any view binding
 * type, taking the value from a Dagger Provider. The injector is built once through create() or
 * the constructor with that provider. Each injectMembers call then asks the provider for a value
 * and hands it to the static setter. The setter can also be called directly with a manager the
 * caller already holds.
 */
package com.lordetra.ui.authentication.signup.inapppurchase.base;

import androidx.viewbinding.ViewBinding;

import com.lordetra.inapp.payment.PaymentLifecycleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseInAppPurchaseFragment_MembersInjector<viewBinding extends ViewBinding> implements MembersInjector<BaseInAppPurchaseFragment<viewBinding>> {
  private final Provider<PaymentLifecycleManager> paymentLifecycleManagerProvider;

  public BaseInAppPurchaseFragment_MembersInjector(
      Provider<PaymentLifecycleManager> paymentLifecycleManagerProvider) {
    this.paymentLifecycleManagerProvider = paymentLifecycleManagerProvider;
  }

  public static <viewBinding extends ViewBinding> MembersInjector<BaseInAppPurchaseFragment<viewBinding>> create(
      Provider<PaymentLifecycleManager> paymentLifecycleManagerProvider) {
    return new BaseInAppPurchaseFragment_MembersInjector<viewBinding>(paymentLifecycleManagerProvider);
  }

  @Override
  public void injectMembers(BaseInAppPurchaseFragment<viewBinding> instance) {
    // The provider is queried on every injection, so the fragment gets whatever the provider
    // returns for that call.
    injectPaymentLifecycleManager(instance, paymentLifecycleManagerProvider.get());
  }

  public static <viewBinding extends ViewBinding> void injectPaymentLifecycleManager(
      BaseInAppPurchaseFragment<viewBinding> instance,
      PaymentLifecycleManager paymentLifecycleManager) {
    instance.paymentLifecycleManager = paymentLifecycleManager;
  }
}
