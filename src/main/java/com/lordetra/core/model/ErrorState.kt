/*
 * Pairs an error code with its message, decoded by Gson from snake_case keys.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class ErrorState(
    @SerializedName("error_code")
    val errorCode: Int = -1,
    @SerializedName("error_message")
    val errorMessage: String = ""
)
