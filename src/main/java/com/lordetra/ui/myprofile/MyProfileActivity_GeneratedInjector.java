/*
 * Declares the one method through which MyProfileActivity receives its injected members.
 */
package com.lordetra.ui.myprofile;

public interface MyProfileActivity_GeneratedInjector {
  void injectMyProfileActivity(MyProfileActivity myProfileActivity);
}
