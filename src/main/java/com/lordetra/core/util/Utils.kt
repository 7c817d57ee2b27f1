/*
 * Logs to Logcat under an applogs:: tag prefix, only in debug builds.
 */
package com.lordetra.core.util

import com.lordetra.btc_base.BuildConfig

fun debug(msg: String,tag: String = "") {
    if (BuildConfig.DEBUG) android.util.Log.d("applogs::$tag", msg)
}
