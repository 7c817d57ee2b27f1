package com.lordetra.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * This is not a data class, so equality is by identity.
 */
@Parcelize
class AtomInnerException(
    @SerializedName("code") val code: String,
    @SerializedName("message") val message: String,
    @SerializedName("type") val type: String
) : Parcelable
