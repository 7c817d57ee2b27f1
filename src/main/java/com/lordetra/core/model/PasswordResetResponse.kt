/*
 * Gson target for a password reset reply: an ok flag and a message.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class PasswordResetResponse(
    @SerializedName("ok")
    val ok: Boolean,
    
    @SerializedName("message")
    val message: String
)
