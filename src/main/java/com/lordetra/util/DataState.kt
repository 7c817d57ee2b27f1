/*
 * Wraps a load result as Success with data, Loading, or Error with its exception.
 */
package com.lordetra.util

sealed class DataState<out R> {
    data class Success<out T>(val data: T) : DataState<T>()
    object Loading : DataState<Nothing>()
    data class Error(val exception: Exception) : DataState<Nothing>()
}
