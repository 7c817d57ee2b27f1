// Stand-in for the VPN SDK's log helpers (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.common

import android.util.Log

internal fun logD(message: String, tag: String = "AtomSDK") {
    Log.d(tag, message)
}

internal fun logE(message: String, tag: String = "AtomSDK") {
    Log.e(tag, message)
}
