package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

/**
 * Response wrapper for user profile status
 */
data class ProfileResponse(
    @SerializedName("authenticated")
    val authenticated: Boolean,
    
    @SerializedName("user")
    val user: UserProfileResponse
)
