/*
 * Gson maps the JSON "ok" boolean onto isVerified.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class SignUpResponse (
    @SerializedName("ok")
    val isVerified: Boolean
)
