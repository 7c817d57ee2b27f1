package com.lordetra.ui.payment

/**
 * isSelected is mutable because the adapter switches selection by changing the items directly.
 */
data class PaymentMethod(
    val name: String,
    val iconRes: Int,
    val apiValue: String, // Value to be sent to API e.g. "alipay", "Wechatpay"
    var isSelected: Boolean = false
)
