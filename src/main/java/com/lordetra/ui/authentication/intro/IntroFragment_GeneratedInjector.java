/*
 * Declares the hook Dagger calls to inject fields into an IntroFragment instance.
 */
package com.lordetra.ui.authentication.intro;

public interface IntroFragment_GeneratedInjector {
  void injectIntroFragment(IntroFragment introFragment);
}
