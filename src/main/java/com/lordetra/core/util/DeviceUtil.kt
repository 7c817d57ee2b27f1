package com.lordetra.core.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

object DeviceUtil {
    /** A television UI mode, the same check as com.lordetra.util.isAndroidTVDevice. */
    fun isAndroidTVDevice(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }
}
