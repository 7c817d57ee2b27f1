/*
 * Gson-serialised session rating; feedback is mutable and defaults to true, and the interface
 * defaults to "Connection".
 */
package com.lordetra.core.base.client

import com.google.gson.annotations.SerializedName

data class SessionRating(
    @SerializedName("feedback")
    var feedback: Boolean = true,
    @SerializedName("inSession")
    val inSession: Boolean,
    @SerializedName("isDesiredOutcome")
    val isDesiredOutcome: Boolean,
    @SerializedName("selectedInterface")
    val selectedInterface: String = "Connection"
)
