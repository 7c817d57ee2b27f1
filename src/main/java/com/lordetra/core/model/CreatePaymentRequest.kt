/*
 * Gson-mapped payment request body with a plan id, payment method and optional referral code.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class CreatePaymentRequest(
    @SerializedName("planId") val planId: String,
    @SerializedName("paymentMethod") val paymentMethod: String,
    @SerializedName("referralCode") val referralCode: String? = null,
)
