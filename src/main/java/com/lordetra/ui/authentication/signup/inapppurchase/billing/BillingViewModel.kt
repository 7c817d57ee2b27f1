/*
 * Turns a product id into a purchase request for the UI. buy checks the current purchases held by
 * PaymentLifecycleManager and either posts the id on openPlayStoreSubscriptionsEvent or builds
 * BillingFlowParams from the cached ProductDetails and posts them with the id on buyEvent. Product
 * details, errors and purchases are the manager's own LiveData exposed as they are. So
 * querySkuDetails must have filled the details map before buy can find a product; otherwise buy
 * only logs.
 */
package com.lordetra.ui.authentication.signup.inapppurchase.billing

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lordetra.inapp.payment.PaymentLifecycleManager
import com.lordetra.inapp.payment.deviceHasGooglePlaySubscription
import com.lordetra.util.SingleMutableLiveEvent
import javax.inject.Inject

class BillingViewModel @Inject constructor(
    private val paymentLifecycleManager: PaymentLifecycleManager,
) : ViewModel() {
    /**
     * This is the same LiveData instance the manager holds, keyed by product id, and buy reads
     * only its current value.
     */
    val skusWithSkuDetails: LiveData<Map<String, ProductDetails>> = paymentLifecycleManager.productDetailsMap

    val storeSkuError: LiveData<String> = paymentLifecycleManager.storeProductError
    private val purchases: MutableLiveData<List<Purchase>> = paymentLifecycleManager.purchases

    private val _buyEvent = SingleMutableLiveEvent<Pair<BillingFlowParams, String>>()
    val buyEvent: LiveData<Pair<BillingFlowParams, String>> = _buyEvent

    val openPlayStoreSubscriptionsEvent = SingleMutableLiveEvent<String>()

    fun buy(sku: String) {
        // The purchases value may still be null here when nothing has been loaded, and it is
        // passed on unchanged.
        if (deviceHasGooglePlaySubscription(purchases.value, sku)) {
            openPlayStoreSubscriptionsEvent.postValue(sku)
        } else {
            val skuDetails = skusWithSkuDetails.value?.get(sku)
            if (skuDetails == null) {
                Log.e("Billing", "Could not find ProductDetails to make purchase.")
            } else {
                // For subscriptions, use the token of the first offer
                val offerToken =
                    skuDetails.subscriptionOfferDetails
                        ?.firstOrNull()
                        ?.offerToken

                // Only the first subscription offer is used. A product with no subscription offers
                // yields null here, so buy returns without posting any event.
                if (offerToken.isNullOrEmpty()) {
                    Log.e("Billing", "Offer token is required but missing for product: $sku")
                    return
                }

                // Build the ProductDetailsParams
                val productDetailsParams =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetails) // Use ProductDetails object instead of SkuDetails
                        .setOfferToken(offerToken)
                        .build()

                // Wrap the ProductDetailsParams in a list to complete the BillingFlowParams
                val billingParams =
                    BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productDetailsParams))
                        .build()

                // postValue hands the params and id to observers on the main thread, where the
                // billing flow can be launched.
                _buyEvent.postValue(billingParams to sku)
            }
        }
    }

    /**
     * buy finds a product only once its details appear in the map exposed as skusWithSkuDetails.
     */
    fun querySkuDetails(skuList: List<String>) {
        paymentLifecycleManager.queryProductDetails(skuList)
    }
}
