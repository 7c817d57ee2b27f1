/*
 * Describes one purchasable plan decoded by Gson, with each property filled from the JSON key in
 * its SerializedName annotation; prices, discount and percentage stay strings, while exclusivity
 * and trial fields are integers.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class StorePlan(
    @SerializedName("actual_price")
    val actualPrice: String,
    @SerializedName("discount")
    val discount: String,
    @SerializedName("discount_percentage")
    var discountPercentage: String,
    @SerializedName("discounted_price")
    var discountedPrice: String,
    @SerializedName("pid")
    val pid: String,
    @SerializedName("product_billing_cycle")
    val productBillingCycle: String,
    @SerializedName("currency")
    var currency: String,
    @SerializedName("sku")
    val skuPlayStore: String, // Google Play SKU
    @SerializedName("discounted_price_description")
    val discountedPriceDescription: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("sku_id")
    var skuId: String,
    @SerializedName("is_exclusive")
    val isExclusive: Int,
    @SerializedName("price_monthly")
    var priceMonthly: String,
    @SerializedName("isSkuMapped")
    var isSkuMapped: Boolean = false,
    @SerializedName("introductoryPrice")
    var introductoryPrice: String? = null,
    @SerializedName("isSelected")
    var isSelected: Boolean = false,
    @SerializedName("is_trial")
    var isTrial: Int,
    @SerializedName("trial_days")
    var trialDays: Int
) {
    fun hasDiscount(): Boolean {
        // Parses the discount text as a Float and compares it to zero, so "0" gives false and "15"
        // or "0.5" give true; text that is not a number throws NumberFormatException.
        return this.discount.toFloat() > 0
    }
}
