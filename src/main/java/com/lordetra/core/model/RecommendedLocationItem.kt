/*
 * One recommended location as Gson maps it from JSON keys: its id, country, name and ISO code, a
 * priority integer, a recommended protocol and the isObfSupported flag.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class RecommendedLocationItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("country")
    val country: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("iso_code")
    val isoCode: String,
    @SerializedName("priority")
    val priority: Int,
    @SerializedName("recommended_protocol")
    val recommendedProtocol: String,
    @SerializedName("is_obf_supported")
    val isObfSupported: Boolean
)
