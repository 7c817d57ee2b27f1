package com.lordetra.core.util

import android.content.Context

object DeviceUtil {
    /** A television UI mode: the app's own check in com.lordetra.util. */
    fun isAndroidTVDevice(context: Context): Boolean = com.lordetra.util.isAndroidTVDevice(context)
}
