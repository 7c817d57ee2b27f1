/*
 * Shared header that holds a message and a numeric response code, and AndroidTvResponse uses it.
 */
package com.lordetra.util.response

data class Header(val message: String, val response_code: Int)
