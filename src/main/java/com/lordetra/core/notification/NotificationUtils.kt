package com.lordetra.core.notification

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import com.lordetra.btc_base.R

fun NotificationManager.sendNotification(
    applicationContext: Context,
    channelId: String,
    notificationId: Int,
    title: String,
    messageBody: String,
    description: String = "",
    contentIntent: Intent
) {
    // The request code is notificationId, so each id keeps its own PendingIntent.
    // FLAG_UPDATE_CURRENT replaces extras on an existing match. An explicit mutability flag is
    // required when targeting Android 12 and above.
    val pendingIntent = PendingIntent.getActivity(
        applicationContext,
        notificationId, contentIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )


    val builder = NotificationCompat.Builder(
        applicationContext, channelId
    )

    // Vibration pattern: wait 0 ms, vibrate 1000 ms, pause 200 ms, then vibrate 1000 ms again.
    builder.setSmallIcon(R.drawable.ic_notification)
        .setLargeIcon(
            BitmapFactory.decodeResource(
                applicationContext.resources,
                R.mipmap.ic_launcher
            )
        )
        .setVibrate(longArrayOf(0, 1000, 200, 1000))
        .setContentTitle(title)
        .setContentText(messageBody)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)

    // With a description, the expanded view shows it and messageBody becomes the summary line.
    if (description.isNotEmpty()) {
        val style = NotificationCompat.BigTextStyle()
        style.bigText(description)
        style.setSummaryText(messageBody)
        builder.setStyle(style)
    }

    // Deliver the notification
    notify(notificationId, builder.build())
}

fun Activity.createNotificationChannel(
    channelId: String,
    channelName: String,
    channelDescription: String
) {

    // Because the channel is defined in code a channel will be only created in the
    // system if there is no channel of the id registered.
    // Check if the device runs on API26 or higher as
    // notification channels are only available for these user devices.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        // Setup the notification channel.
        val notificationChannel = NotificationChannel(
            channelId,
            channelName,
            // Importance defines how disturbing a notification should be. High shows heads up.
            NotificationManager.IMPORTANCE_HIGH
        ).apply {

            // Disabled badge bubbles.
            setShowBadge(false)
            // Adds an LED to the users notification lights. Only shows up if the
            // user device has LEDs only after the notification had been shown
            // and will blink until the users checks the notification.
            enableLights(true)
            lightColor = Color.RED
            // Sets a description of the channel.
            description = channelDescription
        }

        val notificationManager =
            getSystemService(NotificationManager::class.java)
        // getSystemService may return null, and then no channel is created.
        notificationManager?.createNotificationChannel(notificationChannel)
    }


}

/**
 * Shows a custom notification to the user
 * with provided description, action-titles, actionIntents and required
 * channelId
 */
fun NotificationManager.showCustomNotification(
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
    // Creating a channel for showing notifications over
    // devices (Android O and above)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // From API 26, the channel importance governs intrusiveness. The priority argument only
        // affects older devices.
        val notificationChannel = NotificationChannel(
            channelId,
            channelTitle,
            NotificationManager.IMPORTANCE_LOW
        )
        notificationChannel.description = channelDescription
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        createNotificationChannel(notificationChannel)
    }

    // Creating NotificationBuilder object
    val mBuilder = NotificationCompat.Builder(context, channelId).setSmallIcon(icon).setPriority(priority)
        .setContentTitle(contentTitle)
        .setContentText(contentDescription).setAutoCancel(true).setOngoing(isOnGoing)

    // If the length is greater than 40 characters then we
    // will add style to notification builder
    if (contentDescription.length > 40) {
        // Text over 40 characters gets the expandable style so it is not cut to one line. For
        // example, 41 characters expand and 40 do not.
        mBuilder.setStyle(
            NotificationCompat.BigTextStyle()
                .bigText(contentDescription)
        )
    }
    // Adding intent to notification
    if (pendingIntent != null) {
        mBuilder.setContentIntent(pendingIntent)
    }
    if (cancelIntent != null) {
        mBuilder.setDeleteIntent(cancelIntent)
    }

    // Check array is not null or empty
    if (btnActionTitles.isNotEmpty() && actionIntents != null && actionIntents.isNotEmpty()) {
        // We will iterate every elements and add it to notification
        btnActionTitles.indices.forEach {
            // The loop follows the titles, so actionIntents needs at least as many entries or
            // indexing throws. Icon 0 means no action icon.
            mBuilder.addAction(
                0, btnActionTitles[it],
                actionIntents[it]
            )
        }
    }
    // Lastly build the notification
    val notification: Notification = mBuilder.build()
    notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL

    // Add vibration if the priority level is high
    if (priority == Notification.PRIORITY_HIGH) {
        notification.defaults = Notification.DEFAULT_ALL
        notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE

    }
    // Displaying the notification over the device
    this.notify(notificationId, notification)
}

/**
 * Clears every notification this app posted, not only ones from these helpers.
 */
fun NotificationManager.cancelNotifications() {
    this.cancelAll()
}
