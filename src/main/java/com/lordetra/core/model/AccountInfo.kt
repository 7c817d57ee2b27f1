/*
 * Gson model that maps one JSON password field onto the secret property.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class AccountInfo(
    @SerializedName("purewl_vpn_password") val secret: String
)
