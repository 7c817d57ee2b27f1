/*
 * Request body carrying the app version and channel, keyed for Gson.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class AppVersionRequest(
    @SerializedName("appVersion") val appVersion: String,
    @SerializedName("channel") val channel: String,
)
