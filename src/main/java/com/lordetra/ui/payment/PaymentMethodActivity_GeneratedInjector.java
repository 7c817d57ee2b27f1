/*
 * Declares one method through which a component injects fields into a PaymentMethodActivity.
 */
package com.lordetra.ui.payment;

public interface PaymentMethodActivity_GeneratedInjector {
  void injectPaymentMethodActivity(PaymentMethodActivity paymentMethodActivity);
}
