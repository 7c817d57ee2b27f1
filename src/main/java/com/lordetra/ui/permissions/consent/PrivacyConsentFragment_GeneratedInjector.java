/*
 * Declares one method through which a component injects fields into a PrivacyConsentFragment.
 */
package com.lordetra.ui.permissions.consent;

public interface PrivacyConsentFragment_GeneratedInjector {
  void injectPrivacyConsentFragment(PrivacyConsentFragment privacyConsentFragment);
}
