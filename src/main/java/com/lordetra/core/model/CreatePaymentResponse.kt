package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

/**
 * `payUrl` from the response is exposed as [redirectUri].
 */
data class CreatePaymentResponse(
    @SerializedName("ok") val ok: Boolean,
    @SerializedName("merchantOrderNo") val merchantOrderNo: String,
    @SerializedName("payUrl") val redirectUri: String,
)
