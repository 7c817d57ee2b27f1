/*
 * Runs a foreground service that pauses the VPN and can resume it on a timer. onStartCommand reads
 * the intent action and either shuts down, starts a pause with an optional timer, resumes, or
 * disconnects. Each of these reports a PauseVPNServiceState through the callback kept in the
 * companion object. Resume and disconnect then go through shutdownService, which cancels the
 * timer, clears the saved VPN properties, stops the service and removes its notification.
 */
package com.lorrovia.sdk.android

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationManagerCompat

import com.lorrovia.sdk.android.common.NotificationHelper
import com.lorrovia.sdk.android.common.logD
import com.lorrovia.sdk.android.delegete.AtomCallback
import com.lorrovia.sdk.android.state.PauseVPNServiceState

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class PauseVPNTimerService : Service(), CoroutineScope {
    /**
     * Holds the pending auto-resume timer; it is null when no timer is running or when the pause
     * has no time limit.
     */
    private var mPauseVPNTimerJob: Job? = null
    private val tag = PauseVPNTimerService::class.java.simpleName

    private fun shutdownService() {
        mPauseVPNTimerJob?.cancel()
        mPauseVPNTimerJob = null
        vpnProperties = null
        // Removes the foreground notification, then asks the system to stop the service; the
        // manual cancel below also covers any notification still shown under that id.
        stopForeground(true)
        stopSelf()
        try {
            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.cancel(
                AtomManager.getInstance()?.atomConfiguration?.atomNotification?.notificationId
                    ?: 99999
            )
        }catch (e: Exception){}
    }

    private fun startDisconnectingVPN() {
        atomCallback?.onAtomCallbackInvoked(PauseVPNServiceState.Disconnect)
        shutdownService()
    }

    private fun startPausingVPN() {
        atomCallback?.onAtomCallbackInvoked(PauseVPNServiceState.Paused)
    }

    private fun startResumingVPN(isAutoResumed: Boolean) {
        atomCallback?.onAtomCallbackInvoked(PauseVPNServiceState.Resumed(isAutoResumed))
        shutdownService()
    }

    /**
     * Timer work runs on the IO dispatcher. The scope holds no Job, so a timer can only be stopped
     * through mPauseVPNTimerJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override fun onCreate() {
        super.onCreate()
        val helper = NotificationHelper
        // On API 31 and above, startForeground is called with an explicit special-use service
        // type; older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            startForeground(
                99999,
                helper.createPauseVpnNotification(
                    this,
                    AtomManager.getInstance()?.atomConfiguration
                ),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            )
        } else {
            startForeground(
                99999,
                helper.createPauseVpnNotification(
                    this,
                    AtomManager.getInstance()?.atomConfiguration
                )
            )
        }
    }

    override fun onDestroy() {
        shutdownService()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        when (intent.action) {
            "com.lorrovia.sdk.android.STOP_PAUSE_VPN_SERVICE" -> {
                shutdownService()
            }

            "com.lorrovia.sdk.android.PAUSE_VPN" -> {
                val duration = intent.getIntExtra(
                    "com.lorrovia.sdk.android.PAUSE_VPN_DURATION",
                    PauseVPNTimer.MINUTES_5.timeInMinutes
                )
                // A new pause replaces any earlier timer, so only the latest duration can trigger
                // an auto-resume.
                mPauseVPNTimerJob?.cancel()
                mPauseVPNTimerJob = null
                // When duration is 0 or negative, no timer is set and the VPN stays paused until
                // RESUME_VPN or DISCONNECT_VPN arrives.
                if (duration > 0) {
                    // Converts minutes to milliseconds: for example, 15 minutes becomes 15 × 60 ×
                    // 1000 = 900000 ms.
                    mPauseVPNTimerJob = scheduleTaskWithDelay(this, duration * 60 * 1000L) {
                        startResumingVPN(true)
                    }
                }
                startPausingVPN()
                logD("$tag started for $duration minutes")
            }

            "com.lorrovia.sdk.android.RESUME_VPN" -> {
                startResumingVPN(false)
            }

            "com.lorrovia.sdk.android.DISCONNECT_VPN" -> {
                startDisconnectingVPN()
            }
        }
        // Tells the system not to recreate the service after it is killed, so a pending timer is
        // lost in that case.
        return START_NOT_STICKY
    }

    /**
     * Static state that lives across service instances. The callback stays set after shutdown,
     * while vpnProperties is cleared by shutdownService.
     */
    companion object {
        private var atomCallback: AtomCallback<PauseVPNServiceState>? = null
        private var vpnProperties: VPNProperties? = null

        fun getLastSavedVpnProperties(): VPNProperties? {
            return vpnProperties
        }

        fun keepLastVpnProperties(vpnProperties: VPNProperties?) {
            PauseVPNTimerService.vpnProperties = vpnProperties
        }

        fun setCallback(callback: AtomCallback<PauseVPNServiceState>) {
            atomCallback = callback
        }
    }
}
