/*
 * Runs the in-app subscription screen. It fetches the server's store plans, asks the billing layer
 * for Play product details, merges prices and discount labels into those plans and starts
 * purchases. After billing reports a successful purchase, it sends the purchase token and receipt
 * to the backend: an upgrade for logged-in paid users, a registration otherwise. It then turns the
 * reply into a logged-in user and registers that session. The plans live in the companion's shared
 * list, which getStoresFlow fills and mapSkuDetails edits in place, so mapSkuDetails must follow a
 * successful plan load; billingViewModel must be set from outside before details can be queried or
 * anything bought.
 */
package com.lordetra.ui.authentication.signup.inapppurchase

import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lordetra.R
import com.lordetra.core.api.Result
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.base.inapppurchase.IAPRepository
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.login.LoginRepository
import com.lordetra.core.data.subscription.InAppPurchaseRepository
import com.lordetra.core.di.qualifiers.EncryptedStorage
import com.lordetra.core.model.ApiParams
import com.lordetra.core.model.BuildApi
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.model.StorePlan
import com.lordetra.core.model.SubscriptionPlan
import com.lordetra.core.model.UserAccountReceiver
import com.lordetra.core.model.UserResponse
import com.lordetra.core.settings.UserConfigRepo
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.core.storage.Storage
import com.lordetra.core.util.ApiException
import com.lordetra.core.util.DecryptKey
import com.lordetra.core.util.DeviceUtil
import com.lordetra.ui.authentication.ProfileSyncManager
import com.lordetra.ui.authentication.signup.inapppurchase.billing.BillingViewModel
import com.lordetra.ui.main.ui.home.updateLocaleContext
import com.lordetra.util.BroadcastHelper
import com.lordetra.util.SingleMutableLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.DecimalFormat
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject

/**
 * Also acts as a UserAccountReceiver, so credentials delivered to it start a login that ends in
 * the same registerUser path as a purchase.
 */
@HiltViewModel
class InAppPurchaseViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    @EncryptedStorage private val storage: Storage,
    private val decryptKey: DecryptKey,
    private val clientSessionController: ClientSessionController,
    private val repository: IAPRepository,
    private val dispatcherProvider: DispatchProvider,
    private val subscriptionRepository: InAppPurchaseRepository,
    private val loginRepository: LoginRepository,
    private val profileSyncManager: ProfileSyncManager,
    private val keyValueStorage: KeyValueStorage,
    val userConfigRepo: UserConfigRepo

) : ViewModel(), UserAccountReceiver {

    /**
     * Set by the owner; while it is null, the querySkuDetails and buy calls are skipped through
     * safe calls, so no product details arrive and no purchase starts.
     */
    var billingViewModel: BillingViewModel? = null

    /**
     * Carries either the priced plan list emitted by mapSkuDetails or an API error from
     * getStoresFlow.
     */
    private val _storePlansResult = SingleMutableLiveEvent<GetPlansResult>()
    val storePlansResult: LiveData<GetPlansResult> = _storePlansResult

    private val _subscriptionPlansResult = SingleMutableLiveEvent<Result<List<SubscriptionPlan>>>()
    val subscriptionPlansResult: LiveData<Result<List<SubscriptionPlan>>> = _subscriptionPlansResult

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _registrationResult = MutableLiveData<RegistrationResult>()
    val registrationResult: LiveData<RegistrationResult> = _registrationResult

    private val _isUserHaveSubscription = MutableLiveData<Boolean>()
    val isUserHaveSubscription: LiveData<Boolean> = _isUserHaveSubscription

    private var purchase: Purchase? = null
    private var pushToken: String? = null
    /**
     * Lets only the first successful registration or account receipt be processed; it is only ever
     * set to true, so later ones are ignored for the life of this ViewModel.
     */
    private var handled = false

    /**
     * Builds a fresh placeholder plan on every read; it is saved over the stored plan after a
     * successful paid conversion.
     */
    val defaultPlan: StorePlan
        get() = StorePlan(
            pid = "0",
            isTrial = 0,
            trialDays = 0,
            actualPrice = "",
            name = "-",
            skuPlayStore = "",
            productBillingCycle = "",
            discountedPriceDescription = "--",
            currency = "",
            discountedPrice = "",
            discountPercentage = "",
            discount = "0",
            priceMonthly = "10",
            skuId = "",
            isExclusive = 0
        )

    fun isUserLoggedIn(): Boolean {
        return clientSessionController.isUserLoggedIn()
    }

    fun checkUserAlreadyHaveSubscription(isUserHadSub: Boolean) {
        _isUserHaveSubscription.postValue(isUserHadSub)
    }

    /**
     * Loads the server plans, then asks billing for product details of every plan's skuPlayStore;
     * mapSkuDetails is expected to receive those details and emit the final list.
     */
    fun getStoresFlow(isUserHadSub: Boolean) = viewModelScope.launch(dispatcherProvider.io) {
        setLoading(true)
        Log.e("hadSubscription", isUserHadSub.toString())
        // Every branch yields 0, so the plans are always requested with isTrial 0, whatever the
        // login or earlier subscription state.
        val isTrial =
            if (clientSessionController.getUser()?.vpnCredentials?.username.isNullOrEmpty()) {
                if (isUserHadSub) {
                    0
                } else {
                    0
                }
            } else {
                0
            }

        // launchIn collects on viewModelScope, and each emission is handled on the main dispatcher
        // because the branches assign LiveData values directly.
        repository.getStorePlans(isTrial).onEach {
            withContext(dispatcherProvider.main) {
                when (it) {
                    is Result.Success -> {
                        // Replaces the shared list as a whole; on success the loading flag is left
                        // on by this method.
                        availableSubscriptions = it.data.plans
                        val listOfProductPlayStore = availableSubscriptions.map {
                            it.skuPlayStore
                        }
                        // Query SKU details after a 1 second delay
                        Handler().postDelayed({
                            billingViewModel?.querySkuDetails(listOfProductPlayStore)
                        }, 1000)
                    }

                    is Result.Error -> {
                        setLoading(false)
                        _storePlansResult.value =
                            GetPlansResult.Error.ApiError(it.exception.message)
                        trackInAppFailLoadPlans(it.exception.message ?: "")
                    }

                    is Result.Loading -> setLoading(true)
                    else -> {}
                }
            }

        }.launchIn(viewModelScope)
    }

    /**
     * Forwards every emission of the referral-specific plan flow, whether success, error or
     * loading, to subscriptionPlansResult unchanged.
     */
    fun getSubscriptionPlans(referralCode: String) = viewModelScope.launch(dispatcherProvider.io) {
        repository.getSubscriptionPlans(referralCode).onEach {
            withContext(dispatcherProvider.main) {
                _subscriptionPlansResult.value = it
            }
        }.launchIn(viewModelScope)
    }

    /**
     * postValue lets this run from the io dispatcher; if several values are posted before the main
     * thread runs, only the last is delivered.
     */
    fun setLoading(loading: Boolean) {
        _loading.postValue(loading)
    }

    fun trackViewInAppPurchase(via: String): String {
        return ""
    }

    private fun trackInAppFailLoadPlans(reason: String): String {
        return ""
    }

    fun trackInAppFailLocalizePlans(reason: String): String {
        return ""
    }

    /**
     * Makes two passes over the shared plans: the first finds a monthly reference price, the
     * second fills each plan's display price, currency, per-month price, discount label and trial
     * price. A null map skips both passes but still emits the list.
     */
    fun mapSkuDetails(detailMap: Map<String, ProductDetails>?) {
        var oneMonthPrice: Double = 0.0
        detailMap?.run {
            // The reference is the first phase of the first non-trial offer when its period is
            // P1M; each matching plan overwrites it, so the last monthly plan in the list wins.
            // For example, 9,990,000 micros gives 9.99.
            for (i in availableSubscriptions) {
                get(i.skuPlayStore)?.subscriptionOfferDetails?.firstOrNull {
                    !it.offerTags.contains("trial")

                }
                    ?.takeIf {
                        it.pricingPhases.pricingPhaseList.firstOrNull()?.billingPeriod == "P1M"
                    }
                    ?.let {
                        oneMonthPrice =
                            (it.pricingPhases.pricingPhaseList.firstOrNull()?.priceAmountMicros
                                ?: 0L) / 1000000.0

                    }
            }
            for (i in availableSubscriptions) {
                get(i.skuPlayStore)?.run {
                    // The first offer not tagged trial supplies the regular price, and the first
                    // offer tagged trial supplies introductoryPrice.
                    val actualPriceProduct = subscriptionOfferDetails?.firstOrNull {
                        !it.offerTags.contains("trial")
                    }
                    val trialProduct =
                        subscriptionOfferDetails?.firstOrNull { it.offerTags.contains("trial") }

                    actualPriceProduct?.apply {
                        pricingPhases.pricingPhaseList.firstOrNull()
                            .let {
                                i.discountedPrice = it?.formattedPrice.toString()
                                i.currency = (it?.priceCurrencyCode) ?: ""
                                // Integer division on micros truncates: a yearly price of
                                // 59,990,000 micros gives 59, then 59 / 12 = 4, so priceMonthly is
                                // "4". Unknown periods use the whole price.
                                i.priceMonthly = when (it?.billingPeriod) {
                                    "P1M" -> ((it?.priceAmountMicros ?: 0L) / 1000000).toString()
                                    "P1Y" -> (((it?.priceAmountMicros ?: 0L) / 1000000) / 12).toString()
                                    "P3M" -> (((it?.priceAmountMicros ?: 0L) / 1000000) / 3).toString()
                                    "P6M" -> (((it?.priceAmountMicros ?: 0L) / 1000000) / 6).toString()
                                    else -> ((it?.priceAmountMicros ?: 0L) / 1000000).toString()
                                }

                                // The undiscounted price for this plan's period, scaled from the
                                // monthly reference: a yearly plan with a 9.99 reference gives
                                // 119.88.
                                val actualPrice = when (it?.billingPeriod) {
                                    "P1M" -> oneMonthPrice
                                    "P1Y" -> 12 * oneMonthPrice
                                    "P3M" -> 3 * oneMonthPrice
                                    "P6M" -> 6 * oneMonthPrice
                                    else -> oneMonthPrice
                                }

                                // Holds the whole first-phase price in currency units, not a
                                // per-month figure, e.g. 59.99 for the yearly plan.
                                val oneMonthDiscountedPrice = (it?.priceAmountMicros ?: 0L) / 1000000.0

                                val df = DecimalFormat("#")
                                // With 59.99 against 119.88 this is 100 - 50.04 = 49.96; ceil
                                // gives 50 and the "#" pattern prints "50".
                                val discountPercent =
                                    (100.0 - ((oneMonthDiscountedPrice / actualPrice) * 100.0))

                                val discount =
                                    df.format(ceil(discountPercent))

                                // Monthly plans and zero discounts get an empty label; in the
                                // example the label is "50%".
                                val percentage =
                                    if (discount == "0" || it?.billingPeriod == "P1M") {
                                        ""
                                    } else {
                                        "$discount%"
                                    }
                                i.discountPercentage =
                                    percentage
                            }
                    }
                    i.introductoryPrice =
                        trialProduct?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                            ?: ""

                    // Only plans found in detailMap are marked mapped and have their selection
                    // reset; plans missing from the map keep their previous fields.
                    i.isSkuMapped = true

                    // Exclusive plans are selected by default
                    if (i.isExclusive == 1) {
                        i.isSelected = true
                    } else {
                        i.isSelected = false
                    }
                }

            }

        }
        // Must run on the main thread, since it assigns value directly.
        _storePlansResult.value = GetPlansResult.Success(availableSubscriptions)
    }

    /**
     * Stores the chosen SKU in encrypted storage before the billing flow starts; a null plan or
     * SKU does neither.
     */
    fun initiatePurchase(storePlan: StorePlan?) {
        //save current purchase selection to Localstorage
        storePlan?.skuPlayStore?.let {
            storage.setString(
                "apid-sl",
                it
            )
        }
        storePlan?.skuPlayStore?.let { sku ->
            billingViewModel?.buy(
                sku
            )

        }
    }

    /**
     * Passes an empty push token on to registerPurchase.
     */
    fun getParamsForRegisterApi(storePlan: StorePlan, purchase: Purchase) {
        registerPurchase(storePlan, purchase, "")
    }

    /**
     * Builds the same fields that registerSubscription sends, as JSON text; skus.first() throws if
     * the purchase has no SKU.
     */
    fun createPayload(storePlan: StorePlan, purchase: Purchase): String {
        val params = ApiParams.registerSubscriptionParams(
            deviceType = BuildApi.DEVICE_TYPE,
            purchaseToken = purchase.purchaseToken,
            skuId = purchase.skus.first(),
            packageName = "com.android.btc.vpn",
            productId = storePlan.pid.toString(),
            customerId = storage.getString("customer_id", ""),
            billingCycle = storePlan.productBillingCycle,
            paymentMethod = "playstore",
            transactionId = purchase.orderId ?: "",
            receipt = purchase.originalJson,
            username = clientSessionController.getUser()?.vpnCredentials?.username ?: "",
            trialDays = storePlan.trialDays
        )
        // When the params builder returns null, the elvis returns from the function with the text
        // "null" instead of a JSON object.
        return JSONObject(params ?: return null.toString()).toString()
    }

    /**
     * True when the current user has a non-empty VPN username; false when there is no user or no
     * username.
     */
    fun userIsExpired() =
        clientSessionController.getUser()?.vpnCredentials?.username.isNullOrEmpty().not()

    /**
     * Sends the purchase to the backend and reacts on the main dispatcher. Success goes through
     * handleSubscriptionResult at most once, errors refresh the profile and publish an error, and
     * loading shows the spinner.
     */
    internal fun registerPurchase(storePlan: StorePlan, purchase: Purchase, pushToken: String) {
        viewModelScope.launch(dispatcherProvider.io) {
            registerSubscription(storePlan, purchase, pushToken).onEach {
                withContext(dispatcherProvider.main) {
                    when (it) {
                        is Result.Success -> {
                            if (!handled) {
                                // Handle the result only once when the observer is triggered multiple times
                                handled = true
                                setLoading(false)
                                handleSubscriptionResult(
                                    it,
                                    purchase,
                                )
                            }
                        }

                        is Result.Error -> {
                            val cause = it.exception
                            val message = it.exception.message
                            if (cause is ApiException) {
                                Log.e("error API", cause.code.toString())
                            }

                            // On failure the current user's profile, if any, is fetched again
                            // before the error is published.
                            clientSessionController.getUser()?.let { user -> profileSyncManager.fetchProfile(user, false, true) }
                            // Both this postValue and the direct assignment in registerApiFailed
                            // publish an error for the same failure.
                            _registrationResult.postValue(RegistrationResult.Error.ApiError(message))
                            registerApiFailed(cause.message, (cause as? ApiException)?.code ?: -1, pushToken)
                        }

                        is Result.Loading -> {
                            setLoading(true)
                        }

                        else -> {
                            // Any other result shows a generic error text resolved in the user's
                            // chosen app language rather than the system one.
                            val locale = userConfigRepo.getCurrentLanguage()
                            val updatedContext = context.updateLocaleContext(locale)
                            registerApiFailed(
                                updatedContext.getString(R.string.error_subscribing),
                                -1,
                                pushToken
                            )
                        }
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Users who are logged in and not unpaid get an upgrade call; anyone else, including
     * logged-out users, gets a registration call. Both send identical fields built from the plan,
     * the purchase, the stored customer id and the current VPN username.
     */
    private suspend fun registerSubscription(
        storePlan: StorePlan,
        purchase: Purchase,
        pushToken: String?
    ): Flow<Result<UserResponse>> {
        return if (clientSessionController.isUserLoggedIn() && !clientSessionController.isUserUnPaid()) {
            subscriptionRepository.upgradeSubscription(
                deviceType = BuildApi.DEVICE_TYPE,
                purchaseToken = purchase.purchaseToken,
                skuId = purchase.skus.first(),
                packageName = "com.android.btc.vpn",
                productId = storePlan.pid.toString(),
                customerId = storage.getString("customer_id", ""),
                billingCycle = storePlan.productBillingCycle,
                paymentMethod = "playstore",
                transactionId = purchase.orderId ?: "",
                receipt = purchase.originalJson,
                username = clientSessionController.getUser()?.vpnCredentials?.username ?: "",
                trialDays = storePlan.trialDays
            )

        } else {
            subscriptionRepository.registerSubscription(
                deviceType = BuildApi.DEVICE_TYPE,
                purchaseToken = purchase.purchaseToken,
                skuId = purchase.skus.first(),
                packageName = "com.android.btc.vpn",
                productId = storePlan.pid.toString(),
                customerId = storage.getString("customer_id", ""),
                billingCycle = storePlan.productBillingCycle,
                paymentMethod = "playstore",
                transactionId = purchase.orderId ?: "",
                receipt = purchase.originalJson,
                username = clientSessionController.getUser()?.vpnCredentials?.username ?: "",
                trialDays = storePlan.trialDays

            )
        }
    }

    private fun handleSubscriptionResult(
        result: Result.Success<UserResponse>,
        purchase: Purchase
    ) {
        // Replies for unpaid users are decoded with decryptKey; other replies are converted with
        // the password already in the session, or an empty one if there is none.
        val conversionResult = if (clientSessionController.isUserUnPaid()) {
            result.data.convertToRegisteredUser(decryptKey, clientSessionController.getUser())
        } else {
            result.data.convertToUpgradedUser(clientSessionController.getUser()?.vpnCredentials?.password ?: "", clientSessionController.getUser())
        }

        // Only a PaidUser conversion continues; any other outcome is dropped, so loading stays off
        // and no registration result is posted.
        when (conversionResult) {
            is UserResponse.ConversionResult.Success.PaidUser -> {
                Log.e("LoggedInUser", conversionResult.loggedInUser.toString())
                // Clears the stored purchases and replaces the stored plan with the placeholder
                // before the session switches to the new user.
                keyValueStorage.savePurchase(emptyList())
                keyValueStorage.saveStorePlans(defaultPlan)
                registerUser(conversionResult.loggedInUser, purchase)
            }
            else -> { /* Nothing */
            }
        }
    }

    /**
     * The session is registered first so that the profile fetch and the consent flag act on the
     * new user; then success is posted and a status check is broadcast.
     */
    private fun registerUser(loggedInUser: LoggedInUser, purchase: Purchase?) {
        clientSessionController.registerUser(DeviceUtil.isAndroidTVDevice(context), loggedInUser)
        fetchUserProfileBackground(loggedInUser)
        clientSessionController.setUserConsentStatus(true)
        _registrationResult.postValue(RegistrationResult.Success(loggedInUser))
        BroadcastHelper.checkUserStatus()
        val storePlan = availableSubscriptions.firstOrNull {
            it.skuPlayStore == purchase?.skus?.get(0).orEmpty()
        }
    }

    /**
     * Clears loading and publishes the error; assigning value needs the main thread, which both
     * callers' collectors run on.
     */
    private fun registerApiFailed(
        message: String?,
        errorCode: Int = -1,
        pushToken: String?
    ) {
        setLoading(false)
        _registrationResult.value = RegistrationResult.Error.ApiError(message)
        val subscription = availableSubscriptions.firstOrNull {
            it.skuPlayStore == purchase?.skus?.getOrNull(0).orEmpty()
        }
    }

    /**
     * Logs in with the received credentials, treating null as empty. The handled flag is shared
     * with registerPurchase, so whichever path sets it first blocks the other.
     */
    override fun onUserAccountReceived(username: String?, password: String?) {
        if (!handled) {
            handled = true
            setLoading(false)
            viewModelScope.launch(dispatcherProvider.io) {
                // The flow is collected in viewModelScope on the main thread, even though the
                // enclosing launch uses the io dispatcher.
                loginRepository.login(username.orEmpty(), password.orEmpty()).onEach { response ->

                    when (response) {
                        is Result.Success -> {
                            // Converted with the supplied password; only a PaidUser result
                            // registers the session.
                            val conversionResult = response.data.convertToLoggedInUser(password.orEmpty())
                            when (conversionResult) {
                                is UserResponse.ConversionResult.Success.PaidUser -> {
                                    registerUser(conversionResult.loggedInUser, purchase)
                                }

                                else -> { /* Nothing */
                                }
                            }
                        }

                        is Result.Error -> {
                            val cause = response.exception
                            registerApiFailed(cause.message, (cause as? ApiException)?.code ?: -1, pushToken)
                        }

                        else -> {
                            val locale = userConfigRepo.getCurrentLanguage()
                            val updatedContext = context.updateLocaleContext(locale)
                            registerApiFailed(
                                updatedContext.getString(R.string.error_subscribing),
                                pushToken = pushToken
                            )
                        }

                    }
                }.launchIn(viewModelScope)
            }
        }
    }

    private fun fetchUserProfileBackground(loggedInUser: LoggedInUser) {
        profileSyncManager.fetchProfile(loggedInUser)
    }

    fun trackRouteLiveChatEvent(via: String) {
    }

    /**
     * Sends the stored purchase, if there is one, again for the given plan; without one it does
     * nothing.
     */
    fun retryPurchase(storePlan: StorePlan) {
        purchase?.let { getParamsForRegisterApi(storePlan, it) }
    }

    /**
     * Looks up the shared plan that matches the event's SKU; the !! throws NullPointerException
     * when none matches, for example before any plans are loaded. Every event type saves that
     * plan, and only Success turns the spinner on and starts backend registration.
     */
    fun postInAppPurchaseEvent(email: String, inAppPurchase: InAppPurchase?) {
        inAppPurchase?.let { iap ->
            availableSubscriptions.firstOrNull {
                it.skuPlayStore == inAppPurchase.sku
            }!!.let { storePlan ->
                //save current purchase selection to Localstorage
                keyValueStorage.saveStorePlans(storePlan)
                when (iap) {
                    is InAppPurchase.Start -> { // nothing to do
                    }

                    is InAppPurchase.Cancel -> {
                    }

                    is InAppPurchase.Fail -> {
                    }

                    is InAppPurchase.Success -> {
                        setLoading(true)
                        getParamsForRegisterApi(storePlan, iap.purchase)
                    }
                }
            }
        }
    }

    /**
     * Kept in the companion, so every instance sees the same list and its in-place edits; it is
     * empty until getStoresFlow succeeds.
     */
    companion object {
        // Store plans shared across in-app purchase flows
        var availableSubscriptions = arrayListOf<StorePlan>()

    }

}
