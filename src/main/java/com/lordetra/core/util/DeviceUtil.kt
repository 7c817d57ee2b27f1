package com.lordetra.core.util

import android.content.Context

object DeviceUtil {
    /** The same check as com.lordetra.util.isAndroidTVDevice: a television UI mode. */
    fun isAndroidTVDevice(context: Context): Boolean = com.lordetra.util.isAndroidTVDevice(context)
}
