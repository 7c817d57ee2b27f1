/*
 * Declares the single method a Dagger component uses to inject an InAppPurchaseFragment.
 */
package com.lordetra.ui.authentication.signup.inapppurchase;

public interface InAppPurchaseFragment_GeneratedInjector {
  void injectInAppPurchaseFragment(InAppPurchaseFragment inAppPurchaseFragment);
}
