/*
 * Wraps the Play Billing client for subscription products and reports every result through
 * LiveData events that the UI observes. As a lifecycle observer, create builds the client and
 * connects; a successful setup queries owned subscriptions, and a lost connection reconnects at
 * once. queryProductDetails turns product ids into a details map or a localized error, and
 * launchBillingFlow records the sku and opens the purchase screen. Results return through
 * onPurchasesUpdated, while owned subscriptions come from updatePurchases(). Both paths pass
 * through the cache check in handlePurchases before the list is posted and saved. create must run
 * first, since billingClient is lateinit.
 */
package com.lordetra.inapp.payment

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lordetra.R
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.ui.authentication.signup.inapppurchase.InAppPurchase
import com.lordetra.util.SingleMutableLiveEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PaymentLifecycleManager @Inject constructor(
    @ApplicationContext private val context: Context
) : LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {
    companion object {
        private const val TAG = "BillingLifecycle"
    }

    /**
     * Assigned only in create; destroy, getBillingClient or any query called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Set by each launchBillingFlow call and used to label the Start, Cancel and Fail events, so
     * those events name the most recently launched product. It is an empty string until the first
     * launch.
     */
    var sku = ""

    /**
     * Holds the first list passed to isUnchangedPurchaseList and is not reassigned after that, so
     * every later list is compared with that first one.
     */
    private var cachePurchases: List<Purchase>? = null

    val purchaseEvent = SingleMutableLiveEvent<InAppPurchase>()
    val purchaseUpdateEvent = SingleMutableLiveEvent<List<Purchase>>()
    val purchases = MutableLiveData<List<Purchase>>()
    /**
     * Keyed by productId; if two details share an id, associateBy keeps the last one.
     */
    val productDetailsMap = SingleMutableLiveEvent<Map<String, ProductDetails>>()
    val storeProductError = SingleMutableLiveEvent<String>()
    private val acknowledgePurchaseResponseListener = AcknowledgePurchaseResponseListener {
        if (it.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "Purchase acknowledged successfully")
        } else
            Log.e(TAG, "Failed to acknowledge purchase: ${it.debugMessage}")
    }

    /**
     * The constructor receives only the context, so Hilt sets this field after construction;
     * updatePurchases(list) writes through it.
     */
    @Inject
    lateinit var persistenceStorage: KeyValueStorage

    /**
     * Posted after every purchases query: true only when the returned list is non-empty.
     */
    val isUserHavePurchasedSubscription = SingleMutableLiveEvent<Boolean>()

    // Creating a new billing client and setting up connection to the Play Billing Library
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        // setListener(this) routes purchase results to onPurchasesUpdated, and pending purchases
        // are allowed for one-time products.
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .build()

        if (!billingClient.isReady) {
            Log.d(TAG, "BillingClient: Start connection...")
            billingClient.startConnection(this)
        }
    }

    fun getBillingClient(): BillingClient {
        return billingClient
    }

    // Ending billing connection
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        Log.d(TAG, "ON_DESTROY")
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * Only an OK setup triggers the purchases query; any other code is dropped without a retry or
     * an event.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK)
            updatePurchases()
    }

    override fun onBillingServiceDisconnected() {
        // Passing this again means a successful reconnect re-runs onBillingSetupFinished and
        // refreshes purchases.
        billingClient.startConnection(this)
    }

    /**
     * Every id is queried as a subscription product.
     */
    fun queryProductDetails(skuList: List<String>) {
        val productList = skuList.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // Results go out through postValue, so the callback can deliver them from whatever thread
        // it runs on.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult,
                                                                            productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // An OK response with no matching products is reported as an error rather than as
                // an empty map.
                if (productDetailsList.productDetailsList.isEmpty()) {
                    val log =
                        "queryProductDetailsAsync: No ProductDetails found"
                    Log.w(TAG, log)
                    storeProductError.postValue(context.getString(R.string.error_no_sku_found))
                } else {
                    val productDetails =
                        productDetailsList.productDetailsList.associateBy { it.productId }
                    productDetailsMap.postValue(productDetails)
                }
            } else {
                // Maps known failure codes to string resources; any code not listed falls back to
                // the library's debugMessage, which is not localized.
                val errorMessage = when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.ERROR,
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR ->
                        context.getString(R.string.error_developer)

                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ->
                        context.getString(R.string.error_service_disconnected)

                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT ->
                        context.getString(R.string.error_service_time_out)

                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                        context.getString(R.string.error_service_unavailable)

                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ->
                        context.getString(R.string.error_item_unavailable)

                    BillingClient.BillingResponseCode.USER_CANCELED ->
                        context.getString(R.string.error_user_cancelled)

                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                        context.getString(R.string.error_item_already_purchase)

                    BillingClient.BillingResponseCode.ITEM_NOT_OWNED ->
                        context.getString(R.string.error_item_not_owned)

                    else -> billingResult.debugMessage
                }

                storeProductError.postValue(errorMessage)
                Log.e(TAG, "queryProductDetailsAsync failed: $errorMessage")
            }
        }
    }

    /**
     * Builds params for a single product with no offer token set. The returned code only says
     * whether the purchase screen opened; the purchase outcome arrives later in
     * onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails, skuName: String): Int {
        sku = skuName
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // Launch the billing flow
        val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            purchaseEvent.postValue(InAppPurchase.Start(sku))

        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d(TAG, "launchBillingFlow: BillingResponse $responseCode $debugMessage")
        return responseCode
    }

    /**
     * Takes params the caller has already built. When the client is not ready it only logs and
     * still calls launchBillingFlow, whose response code is passed back to the caller.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams, skuName: String): Int {
        sku = skuName
        if (!billingClient.isReady) Log.e(TAG, "launchBillingFlow: BillingClient is not ready")
        val billingResult = billingClient.launchBillingFlow(activity, params)
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            purchaseEvent.postValue(InAppPurchase.Start(sku))

        Log.d(TAG, "launchBillingFlow: BillingResponse $responseCode $debugMessage")
        return responseCode
    }

    /**
     * Only OK with a list, USER_CANCELED and ERROR produce an event. An OK response with a null
     * list, or any other code such as ITEM_ALREADY_OWNED, posts nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            purchases != null
        ) {
            handlePurchases(purchases)
            // Describes only the first purchase; for an empty list purchaseSuccessEvent returns
            // null and null is posted.
            purchaseEvent.postValue(purchaseSuccessEvent(purchases))
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            purchaseEvent.postValue(InAppPurchase.Cancel(sku))
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            purchaseEvent.postValue(InAppPurchase.Fail(sku))
        }
    }

    /**
     * Purchases from a launch and from a query share this path, so both go through the same cache
     * check.
     */
    private fun handlePurchases(purchasesList: List<Purchase>) {
        // It allows you to avoid updating UI with the same data
        if (!isUnchangedPurchaseList(purchasesList)) {
            updatePurchases(purchasesList)
        }
    }

    private fun updatePurchases(purchasesList: List<Purchase>) {
        // An empty list is neither posted nor saved, so the purchases LiveData keeps its last
        // non-empty value.
        if (purchasesList.isNotEmpty()) {
            purchaseUpdateEvent.postValue(purchasesList)
            purchases.postValue(purchasesList)
            persistenceStorage.savePurchase(purchasesList)
        }
    }

    fun updatePurchases() {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        // The billing result is ignored and the list is handled whatever the response code is.
        billingClient.queryPurchasesAsync(queryPurchasesParams) { _, purchaseList ->
            handlePurchases(purchaseList)
            isUserHavePurchasedSubscription.postValue(purchaseList.isNotEmpty())
        }
    }

    // Will check cache and purchases to make sure purchase/subscription state updates as expected
    private fun isUnchangedPurchaseList(purchasesList: List<Purchase>): Boolean {
        // The first call always returns false and caches the list. Example: first [A] returns
        // false and is posted; then [A] returns true and is skipped; then [A, B] returns false and
        // is posted, while the cache stays [A].
        if (cachePurchases == null) {
            cachePurchases = purchasesList
            return false
        }
        // List equality compares elements one by one in order, so the same purchases in a
        // different order count as changed.
        return cachePurchases == purchasesList
    }

    private fun purchaseSuccessEvent(purchasesList: List<Purchase>): InAppPurchase? {
        return purchasesList.firstOrNull()?.let {
            // Falls back to an empty string when the purchase lists no products.
            InAppPurchase.Success(it.products.firstOrNull() ?: "", it)
        }
    }
}
