/*
 * Exception that carries a ping error code, an optional message and an optional wrapped exception.
 */
package com.soltebex.util.error

class PingException(
    val code: Int,
    val errorMessage: String? = ""
) : Exception() {

    var exception: Exception? = null

    constructor(code: Int, errorMessage: String, exception: Exception?) : this(code, errorMessage) {
        this.exception = exception
    }

    /**
     * A null or empty errorMessage falls back to the lookup by code, so code 10002 yields the
     * interrupted text.
     */
    override val message: String
        get() = if (errorMessage.isNullOrEmpty()) {
            PingErrorCodes.getErrorMessage(code)
        } else {
            errorMessage
        }
}
