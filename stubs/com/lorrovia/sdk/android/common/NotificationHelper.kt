// Stand-in for the VPN SDK's notification helper (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.common

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.sdk.android.PauseVPNTimerService

internal object NotificationHelper {
    private const val CHANNEL_ID = "atom_pause_vpn"

    /**
     * The foreground notification of a paused VPN, with Resume and Disconnect actions that go back
     * to PauseVPNTimerService. Icon and title come from the configured AtomNotification.
     */
    fun createPauseVpnNotification(context: Context, configuration: AtomConfiguration?): Notification {
        val settings = configuration?.atomNotification ?: AtomPreferences.getAtomNotification()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "VPN pause", NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(settings?.icon?.takeIf { it != 0 } ?: android.R.drawable.ic_media_pause)
            .setContentTitle(settings?.title ?: "VPN")
            .setContentText("VPN paused")
            .addAction(0, "Resume", serviceIntent(context, "com.lorrovia.sdk.android.RESUME_VPN", 1))
            .addAction(0, "Disconnect", serviceIntent(context, "com.lorrovia.sdk.android.DISCONNECT_VPN", 2))
            .build()
    }

    private fun serviceIntent(context: Context, action: String, requestCode: Int): PendingIntent =
        PendingIntent.getService(
            context, requestCode,
            Intent(context, PauseVPNTimerService::class.java).setAction(action),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
}
