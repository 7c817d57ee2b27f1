/*
 * Provides the singleton system NotificationManager and a NotificationHelper built from it and the
 * application context, so every injection point shares one helper.
 */
package com.lordetra.core.di

import android.app.NotificationManager
import android.content.Context
import androidx.core.content.ContextCompat
import com.lordetra.core.notification.NotificationHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class NotificationModule {
    @Provides
    @Singleton
    fun notificationManager(@ApplicationContext context: Context): NotificationManager {
        // getSystemService can return null. The cast to the non-null NotificationManager type then
        // throws instead of passing null on.
        return ContextCompat.getSystemService(
            context,
            NotificationManager::class.java
        ) as NotificationManager
    }

    @Provides
    @Singleton
    fun notificationHelper(
        @ApplicationContext context: Context,
        notificationManager: NotificationManager
    ): NotificationHelper {
        return NotificationHelper(context, notificationManager)
    }
}
