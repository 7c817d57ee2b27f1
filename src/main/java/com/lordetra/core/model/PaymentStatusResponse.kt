/*
 * Gson target for a payment status reply: a status string and a message.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class PaymentStatusResponse(
    @SerializedName("status")
    val status: String,
    
    @SerializedName("message")
    val message: String
)
