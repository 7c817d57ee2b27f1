/*
 * Sends in-app subscription registrations and upgrades to the backend. Each public call reads the
 * user's chosen language from UserConfigRepo and builds a context in that locale, so the failure
 * message given to safeApiCall is localized. It then checks connectivity, builds a parameter map
 * through ApiParams and posts it via callNewRegisterSubscriptionApi. Offline, no request is made
 * and an IOException result is returned instead. The locale helper also changes the process-wide
 * default Locale.
 */
package com.lordetra.core.data.subscription

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import com.lordetra.btc_base.R
import com.lordetra.core.api.ApiService
import com.lordetra.core.api.Result
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.model.ApiParams
import com.lordetra.core.model.UserResponse
import com.lordetra.core.settings.UserConfigRepo
import com.lordetra.core.util.processResult
import com.lordetra.core.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

class InAppPurchaseRemoteDataSource @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val networkHandler: NetworkHandler,
    private val apiService: ApiService, val userConfigRepo: UserConfigRepo
) {

    suspend fun registerSubscription(
        deviceType: String,
        purchaseToken: String,
        skuId: String,
        packageName: String,
        productId: String,
        customerId: String,
        billingCycle: String,
        paymentMethod: String,
        transactionId: String,
        receipt: String,
        username: String,
        trialDays: Int
    ): Result<UserResponse> {
        // This runs before the connectivity check, so the default locale is switched on every
        // call, even when offline.
        val currentLanguage = userConfigRepo.getCurrentLanguage()
        val contextUpdateLanguage = context.updateLocaleContext(currentLanguage)
        Log.e("SELECTED", currentLanguage.toString())
        return if (networkHandler.isConnected()) {
            // The message argument is resolved from the localized context before safeApiCall runs,
            // whether or not the request later fails.
            safeApiCall({
                val param = ApiParams.registerSubscriptionParams(
                    deviceType,
                    purchaseToken,
                    skuId,
                    packageName,
                    productId,
                    customerId,
                    billingCycle,
                    paymentMethod,
                    transactionId,
                    receipt,
                    username,
                    trialDays
                )

                callNewRegisterSubscriptionApi(param)
            }, contextUpdateLanguage.resources.getString(R.string.error_subscribing))
        } else {
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    suspend fun upgradeSubscription(
        deviceType: String,
        purchaseToken: String,
        skuId: String,
        packageName: String,
        productId: String,
        customerId: String,
        billingCycle: String,
        paymentMethod: String,
        transactionId: String,
        receipt: String,
        username: String,
        trialDays: Int
    ): Result<UserResponse> {
        val currentLanguage = userConfigRepo.getCurrentLanguage()
        val contextUpdateLanguage = context.updateLocaleContext(currentLanguage)
        return if (networkHandler.isConnected()) {
            safeApiCall({
                // Upgrade parameters come from upgradeSubscriptionParams but are posted through
                // the same callNewRegisterSubscriptionApi helper as registration.
                val param = ApiParams.upgradeSubscriptionParams(
                    deviceType,
                    purchaseToken,
                    skuId,
                    packageName,
                    productId,
                    customerId,
                    billingCycle,
                    paymentMethod,
                    transactionId,
                    receipt,
                    username,
                    trialDays
                )
                callNewRegisterSubscriptionApi(param)
            }, contextUpdateLanguage.resources.getString(R.string.error_subscribing))
        } else {
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    /**
     * This is where the parameter map reaches ApiService.registerSubscription, and its
     * processResult output is what safeApiCall receives from both public methods.
     */
    private suspend fun callNewRegisterSubscriptionApi(param: HashMap<String, Any>) =
        apiService.registerSubscription(param).processResult()

    fun Context.updateLocaleContext(localeCode: String): Context {
        // For example, Locale("ar") is a language-only locale, which setLayoutDirection below maps
        // to right-to-left.
        val locale = Locale(localeCode)
        // This changes the default for the whole process, not just for the returned context.
        Locale.setDefault(locale)

        val config = resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale) // For RTL support

        // The returned Context resolves resources for the chosen locale, so callers must read
        // localized strings from it rather than from the original context.
        return createConfigurationContext(config)
    }
}
