/*
 * Declares one method that takes a SplashActivity instance for injection.
 */
package com.lordetra;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
