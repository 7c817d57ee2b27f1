/*
 * A parcelable set of base URL lists that Gson fills from JSON, one list per role key.
 */
package com.lordetra.core.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The properties are var, so each list can be swapped after parsing, and any absent key leaves an
 * empty list.
 */
@Keep
@Parcelize
data class BaseUrls(
    @SerializedName("fa_webpage")
    var faWebpage: ArrayList<String> = arrayListOf(),

    @SerializedName("fa_auth")
    var faAuth: ArrayList<String> = arrayListOf(),

    @SerializedName("auth2_dialer")
    var auth2Dialer: ArrayList<String> = arrayListOf(),

    @SerializedName("gateway")
    var gateway: ArrayList<String> = arrayListOf(),
) : Parcelable
