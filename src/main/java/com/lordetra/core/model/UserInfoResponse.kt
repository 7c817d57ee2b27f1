/*
 * Wraps the JSON "user" object and defaults to an empty User.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class UserInfoResponse(
    @SerializedName("user")
    val user: User? = User()
)
