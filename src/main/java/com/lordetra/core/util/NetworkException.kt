package com.lordetra.core.util

/**
 * A failed or unreadable HTTP exchange, with the HTTP code.
 */
class NetworkException(message: String, val code: Int) : Exception(message)
