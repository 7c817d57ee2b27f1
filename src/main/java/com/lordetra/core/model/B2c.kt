/*
 * A parcelable subscription record that Gson fills from JSON, with each property read from the key
 * named in its SerializedName annotation.
 */
package com.lordetra.core.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every constructor parameter has a default, so keys missing from the JSON leave null or an empty
 * addons list.
 */
@Keep
@Parcelize
data class B2c(
    @SerializedName("billingCycle")
    val billingCycle: String? = null,
    @SerializedName("addons")
    val addons: ArrayList<AddOns> = arrayListOf(),
    @SerializedName("expiry")
    val expiry: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("vpnusername")
    val vpnusername: String? = null,
    @SerializedName("hostingId")
    val hostingId: String? = null,
    @SerializedName("paymentGateway")
    val paymentGateway: String? = null,
    @SerializedName("expiryReason")
    val expiryReason: String? = null,
    @SerializedName("is_trial")
    val isTrial: Int? = null
) : Parcelable
