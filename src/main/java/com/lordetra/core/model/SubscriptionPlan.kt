package com.lordetra.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A plan offered for purchase. discount is a decimal string; "0.00" means none.
 */
@Parcelize
data class SubscriptionPlan(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("period")
    val period: String = "",
    @SerializedName("currency")
    val currency: String = "",
    @SerializedName("actualAmount")
    val actualAmount: String = "",
    @SerializedName("discount")
    val discount: String = "0.00",
    @SerializedName("isSelected")
    var isSelected: Boolean = false
) : Parcelable
