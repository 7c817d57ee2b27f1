/*
 * Supplies a NotificationManager by passing a Context to NotificationModule.notificationManager.
 * Only the module and the Context provider are stored. The Context is fetched when get() runs, and
 * the static notificationManager throws if the module returns null.
 */
package com.lordetra.core.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationModule_NotificationManagerFactory implements Factory<NotificationManager> {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  public NotificationModule_NotificationManagerFactory(NotificationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // The provider is called on every get(), and the module is invoked anew each time; nothing is
    // remembered between calls.
    return notificationManager(module, contextProvider.get());
  }

  public static NotificationModule_NotificationManagerFactory create(NotificationModule module,
      Provider<Context> contextProvider) {
    return new NotificationModule_NotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManager notificationManager(NotificationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.notificationManager(context));
  }
}
