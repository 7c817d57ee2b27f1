/*
 * Declares one injection method, taking an IntroSliderFragment instance as its sole argument.
 */
package com.lordetra.ui.authentication.intro;

public interface IntroSliderFragment_GeneratedInjector {
  void injectIntroSliderFragment(IntroSliderFragment introSliderFragment);
}
