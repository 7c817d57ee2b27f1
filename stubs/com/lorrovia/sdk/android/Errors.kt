// Stand-in for the VPN SDK's error texts (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android

object Errors {
    /** AtomManager.initialize was given no secret. */
    const val INVALID_SECRET = 5001

    /** The location has no active server for the protocol asked for. */
    const val NO_SERVER_FOR_PROTOCOL = 5022

    /** A connected location was asked for while not connected. */
    const val NOT_CONNECTED = 5003

    private val messages = mapOf(
        INVALID_SECRET to "The secret key is required",
        NO_SERVER_FOR_PROTOCOL to "No server is available for the selected protocol in this location",
        NOT_CONNECTED to "The VPN is not connected",
        5029 to "The inventory could not be fetched",
        5041 to "No internet connection",
        5074 to "The inventory could not be read",
        5097 to "Unable to access the internet through the VPN",
    )

    fun getErrorMessage(code: Int): String = messages[code] ?: "Unknown error"
}
