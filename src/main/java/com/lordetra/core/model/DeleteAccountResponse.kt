/*
 * Gson-mapped account deletion response. Both fields default to null.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class DeleteAccountResponse(
    @SerializedName("ok") val ok: Boolean? = null,
    @SerializedName("message") val message: String? = null,
)
