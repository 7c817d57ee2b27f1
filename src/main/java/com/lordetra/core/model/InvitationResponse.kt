/*
 * Gson model of an invitation check; reason is null when the JSON omits it.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class InvitationResponse(
    @SerializedName("ok") val ok: Boolean,
    @SerializedName("canUse") val canUse: Boolean,
    @SerializedName("reason") val reason: String? = null
)
