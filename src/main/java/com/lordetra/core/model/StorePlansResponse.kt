/*
 * Wraps the list of plans found under the payment_plans JSON key.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class StorePlansResponse(
    @SerializedName("payment_plans")
    val plans: ArrayList<StorePlan>
)
