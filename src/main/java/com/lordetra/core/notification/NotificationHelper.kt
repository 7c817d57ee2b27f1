/*
 * Wraps the injected NotificationManager in an injectable object so callers can post, show custom
 * and cancel notifications. Each method forwards its arguments unchanged to the matching
 * NotificationManager extension function or to cancel. sendNotification passes the stored context,
 * while showCustomNotification uses the context its caller supplies.
 */
package com.lordetra.core.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import javax.inject.Inject

class NotificationHelper @Inject constructor(
    private val context: Context,
    private val notificationManager: NotificationManager
) {

    /**
     * An empty description, which is the default, leaves the notification without the expanded
     * big-text style. contentIntent is wrapped in an immutable PendingIntent keyed by
     * notificationId.
     */
    fun sendNotification(
        channelId: String,
        notificationId: Int,
        title: String,
        messageBody: String,
        description: String = "",
        contentIntent: Intent
    ) {
        notificationManager.sendNotification(
            context,
            channelId,
            notificationId,
            title,
            messageBody,
            description,
            contentIntent
        )
    }

    fun showCustomNotification(
        context: Context,
        notificationId: Int,
        channelId: String,
        channelTitle: String,
        channelDescription: String,
        contentTitle: String,
        contentDescription: String,
        btnActionTitles: Array<String>,
        actionIntents: Array<PendingIntent>?,
        flag: IntArray,
        pendingIntent: PendingIntent?,
        cancelIntent: PendingIntent?,
        isOnGoing: Boolean,
        priority: Int,
        icon: Int
    ) {
        notificationManager.showCustomNotification(
            context, notificationId, channelId, channelTitle,
            channelDescription, contentTitle, contentDescription, btnActionTitles,
            actionIntents, flag, pendingIntent, cancelIntent, isOnGoing, priority, icon
        )
    }

    fun cancelNotification(id: Int) {
        notificationManager.cancel(id)
    }
}
