package com.lordetra.ui.settings.ui.myaccount;

/**
 * Hilt calls this to fill MyAccountActivity's injected members during its creation.
 */
public interface MyAccountActivity_GeneratedInjector {
  void injectMyAccountActivity(MyAccountActivity myAccountActivity);
}
