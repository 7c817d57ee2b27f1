package com.lordetra.core.util

import com.lordetra.core.api.Result
import java.io.IOException

/**
 * Every Exception from call becomes a Result.Error, so callers always get a Result; the original
 * exception stays as the IOException's cause.
 */
suspend inline fun <T : Any?>safeApiCall(
    call: suspend () -> Result<T>,
    errorMessage: String,
): Result<T> {
    return try {
        call()
    } catch (e: Exception) {
        e.printStackTrace()
        Result.Error(IOException(errorMessage, e)) // An exception was thrown when calling the API
    }
}

/**
 * Blocking twin of safeApiCall with the same catch-all wrapping.
 */
inline fun <T : Any?>safeApiCallSync(
    call: () -> Result<T>,
    errorMessage: String,
): Result<T> {
    return try {
        call()
    } catch (e: Exception) {
        e.printStackTrace()
        Result.Error(IOException(errorMessage, e)) // An exception was thrown when calling the API
    }
}
