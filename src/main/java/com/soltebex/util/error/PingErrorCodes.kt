/*
 * Maps five ping error codes to fixed message strings, which are filled in once when the object is
 * first used, and looks up a message by its code.
 */
package com.soltebex.util.error

import androidx.collection.SparseArrayCompat

object PingErrorCodes {
    const val code10000: Int = 10000
    const val code10001: Int = 10001
    const val code10002: Int = 10002
    const val code10003: Int = 10003
    const val code10004: Int = 10004

    private val errorWithCodes = SparseArrayCompat<String>()

    init {
        errorWithCodes.append(code10000, "Ping is not initialized")
        errorWithCodes.append(code10001, "Host should not be null")
        errorWithCodes.append(code10002, "Ping interrupted")
        errorWithCodes.append(code10003, "Ping configuration should not be null")
        errorWithCodes.append(code10004, "Ping is already running")
    }

    /**
     * Returns the stored message for a known code. Any code not appended in init, such as 9999,
     * gets the generic unknown-error text instead.
     */
    fun getErrorMessage(errorCode: Int): String {
        return if (errorWithCodes[errorCode] != null) {
            errorWithCodes[errorCode] ?: ""
        } else {
            "Ping Checker: Unknown error"
        }
    }
}
