/*
 * Declares the hook Dagger calls to inject fields into an AuthenticationActivity instance.
 */
package com.lordetra.ui.authentication;

public interface AuthenticationActivity_GeneratedInjector {
  void injectAuthenticationActivity(AuthenticationActivity authenticationActivity);
}
