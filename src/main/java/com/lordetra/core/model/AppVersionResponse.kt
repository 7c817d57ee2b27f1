/*
 * Response body for the version check: a success flag, whether an update is needed or forced, and
 * two links, mapped by Gson.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName("ok") val ok: Boolean,
    @SerializedName("needUpdate") val needUpdate: Boolean,
    @SerializedName("forceUpdate") val forceUpdate: Boolean,
    @SerializedName("latestApkLink") val latestApkLink: String,
    @SerializedName("latestOfficialWebsiteLink") val latestOfficialWebsiteLink: String,
)
