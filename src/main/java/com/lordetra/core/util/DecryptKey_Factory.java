/*
 * Supplies DecryptKey objects to Dagger from a Context provider. Each get() resolves a Context and
 * builds a new DecryptKey around it through newInstance().
 */
package com.lordetra.core.util;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
public final class DecryptKey_Factory implements Factory<DecryptKey> {
  private final Provider<Context> contextProvider;

  public DecryptKey_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DecryptKey get() {
    // No instance is kept between calls, so every get() yields a separate DecryptKey.
    return newInstance(contextProvider.get());
  }

  public static DecryptKey_Factory create(Provider<Context> contextProvider) {
    return new DecryptKey_Factory(contextProvider);
  }

  public static DecryptKey newInstance(Context context) {
    return new DecryptKey(context);
  }
}
