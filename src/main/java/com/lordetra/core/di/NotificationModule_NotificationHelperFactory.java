/*
 * Creates a NotificationHelper through NotificationModule.notificationHelper, which takes a
 * Context and a NotificationManager. The factory holds the module and two providers from
 * construction and resolves both only inside get(). It then calls the static notificationHelper,
 * which guards against a null result. That static method also lets a caller that already holds
 * both objects reach the same module code without a factory instance.
 */
package com.lordetra.core.di;

import android.app.NotificationManager;
import android.content.Context;

import com.lordetra.core.notification.NotificationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationModule_NotificationHelperFactory implements Factory<NotificationHelper> {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public NotificationModule_NotificationHelperFactory(NotificationModule module,
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public NotificationHelper get() {
    // The Context is requested before the NotificationManager, following Java's left-to-right
    // argument order. No helper is kept, so every call builds through the module again.
    return notificationHelper(module, contextProvider.get(), notificationManagerProvider.get());
  }

  public static NotificationModule_NotificationHelperFactory create(NotificationModule module,
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new NotificationModule_NotificationHelperFactory(module, contextProvider, notificationManagerProvider);
  }

  public static NotificationHelper notificationHelper(NotificationModule instance, Context context,
      NotificationManager notificationManager) {
    // NullPointerException is raised if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.notificationHelper(context, notificationManager));
  }
}
