/*
 * Purchase lifecycle events keyed by product sku: Start, Cancel and Fail carry only the sku, while
 * Success also carries the billing library's Purchase.
 */
package com.lordetra.ui.authentication.signup.inapppurchase

import com.android.billingclient.api.Purchase

sealed class InAppPurchase(open val sku: String) {

    data class Success(
        override val sku: String,
        val purchase: Purchase
    ) : InAppPurchase(sku = sku)

    data class Start(override val sku: String) :
        InAppPurchase(sku = sku)

    data class Cancel(override val sku: String) :
        InAppPurchase(sku = sku)

    data class Fail(override val sku: String) :
        InAppPurchase(sku = sku)
}
