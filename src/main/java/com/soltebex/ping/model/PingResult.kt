package com.soltebex.ping.model

/**
 * The outcome of one probe; timeTaken is in milliseconds.
 */
data class PingResult(
    val reached: Boolean = false,
    val host: String? = null,
    val timeTaken: Float = 0f,
    val errorInfo: String? = null,
    val errorMessage: String? = null,
)
