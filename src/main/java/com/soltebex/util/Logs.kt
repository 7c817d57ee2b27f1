/*
 * Writes message to Android's log at error level under tag.
 */
package com.soltebex.util

import android.util.Log

fun logE(message: String, tag: String) {
    Log.e(tag, message)
}
