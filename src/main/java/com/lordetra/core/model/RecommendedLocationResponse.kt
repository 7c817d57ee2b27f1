/*
 * Envelope holding a response code and a message. The data field is nullable, so a reply may come
 * without it.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class RecommendedLocationResponse(
    @SerializedName("response_code")
    val responseCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: RecommendedLocationData?
)
