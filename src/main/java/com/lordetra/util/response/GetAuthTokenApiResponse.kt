/*
 * Gson maps the JSON keys ok, token and tokenExpiresAt onto these renamed properties, and the
 * expiry is kept as a raw string.
 */
package com.lordetra.util.response

import com.google.gson.annotations.SerializedName

data class GetAuthTokenApiResponse(
    @SerializedName("ok")
    val isVerified: Boolean,
    @SerializedName("token")
    val token: String,
    @SerializedName("tokenExpiresAt")
    val tokenExpiry: String

)
