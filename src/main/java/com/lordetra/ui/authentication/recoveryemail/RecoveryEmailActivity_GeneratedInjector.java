/*
 * Declares the single method a Dagger component uses to inject a RecoveryEmailActivity.
 */
package com.lordetra.ui.authentication.recoveryemail;

public interface RecoveryEmailActivity_GeneratedInjector {
  void injectRecoveryEmailActivity(RecoveryEmailActivity recoveryEmailActivity);
}
