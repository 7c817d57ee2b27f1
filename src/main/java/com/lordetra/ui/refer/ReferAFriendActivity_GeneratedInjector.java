/*
 * Declares one method that supplies a ReferAFriendActivity with its injected dependencies.
 */
package com.lordetra.ui.refer;

public interface ReferAFriendActivity_GeneratedInjector {
  void injectReferAFriendActivity(ReferAFriendActivity referAFriendActivity);
}
