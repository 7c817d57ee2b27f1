/*
 * Sends in-process broadcasts through LocalBroadcastManager on the application context, so
 * receivers registered elsewhere react to connection, user-status and settings-screen events; the
 * action strings here must match those receivers' filters.
 */
package com.lordetra.util

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lordetra.BtcApp
import com.lordetra.ui.base.connection.ConnectParams

class BroadcastHelper {
    companion object {
        /**
         * connectParams must be a type putExtra accepts, such as Parcelable or Serializable;
         * isCOCEnable defaults to false when omitted.
         */
        fun connectCOC(connectParams: ConnectParams, isCOCEnable: Boolean = false) {
            val intent = Intent("lbm_connect_coc")
            intent.putExtra("connected_params", connectParams)
            intent.putExtra("is_coc_enabled", isCOCEnable)
            LocalBroadcastManager.getInstance(BtcApp.appRef.applicationContext).sendBroadcast(intent)
        }

        fun checkUserStatus() {
            val intent = Intent("lbm_check_user_status")
            LocalBroadcastManager.getInstance(BtcApp.appRef.applicationContext).sendBroadcast(intent)
        }

        fun finishSettingsScreenOnCOC() {
            val intent = Intent("lbm_settings_screen_coc")
            LocalBroadcastManager.getInstance(BtcApp.appRef.applicationContext).sendBroadcast(intent)
        }
    }
}
