/*
 * Supplies DispatchProvider objects through one shared factory that needs no dependencies, while
 * get() still builds a new DispatchProvider on each call.
 */
package com.lordetra.core.data;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DispatchProvider_Factory implements Factory<DispatchProvider> {
  @Override
  public DispatchProvider get() {
    return newInstance();
  }

  public static DispatchProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DispatchProvider newInstance() {
    return new DispatchProvider();
  }

  // Lazy holder: INSTANCE is created only when create() first touches this nested class.
  private static final class InstanceHolder {
    private static final DispatchProvider_Factory INSTANCE = new DispatchProvider_Factory();
  }
}
