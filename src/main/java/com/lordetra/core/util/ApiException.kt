package com.lordetra.core.util

/**
 * An error the server reported, with its own code.
 */
class ApiException(message: String, val code: Int) : Exception(message)
