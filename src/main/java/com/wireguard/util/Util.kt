/*
 * Reports whether the device is an Amazon-made TV by checking both the current UI mode type and
 * the build manufacturer.
 */
package com.wireguard.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build

object Util {

    private fun isRunningOnTV(context: Context): Boolean {
        // If no UiModeManager is returned, the device counts as not a TV.
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        return uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    fun isAmazonTV(context: Context): Boolean {
        return isRunningOnTV(context) && Build.MANUFACTURER.equals("amazon", ignoreCase = true)
    }
}
