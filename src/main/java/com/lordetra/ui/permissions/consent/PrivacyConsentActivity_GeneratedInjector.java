/*
 * Declares one method through which a component injects fields into a PrivacyConsentActivity.
 */
package com.lordetra.ui.permissions.consent;

public interface PrivacyConsentActivity_GeneratedInjector {
  void injectPrivacyConsentActivity(PrivacyConsentActivity privacyConsentActivity);
}
