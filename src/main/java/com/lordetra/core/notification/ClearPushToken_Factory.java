/*
 * Supplies ClearPushToken objects to Dagger, which needs no dependencies for them: create()
 * returns one shared factory, and each get() builds a new ClearPushToken through newInstance().
 */
package com.lordetra.core.notification;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
public final class ClearPushToken_Factory implements Factory<ClearPushToken> {
  @Override
  public ClearPushToken get() {
    return newInstance();
  }

  public static ClearPushToken_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClearPushToken newInstance() {
    return new ClearPushToken();
  }

  /**
   * The shared factory is built on the first call to create(), and the JVM's class-initialization
   * rules make that single construction thread-safe.
   */
  private static final class InstanceHolder {
    private static final ClearPushToken_Factory INSTANCE = new ClearPushToken_Factory();
  }
}
