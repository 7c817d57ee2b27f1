package com.lordetra.core.api

/**
 * A generic class that holds a value with its loading status.
 */
sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    /**
     * RefreshTokenExpired matches none of the flags below: it is not success, failure or loading.
     */
    object RefreshTokenExpired: Result<Nothing>()
    object Loading : Result<Nothing>()


    val isSuccess: Boolean get() = this is Success
    val isFailure: Boolean get() = this is Error
    val isLoading: Boolean get() = this is Loading
}
