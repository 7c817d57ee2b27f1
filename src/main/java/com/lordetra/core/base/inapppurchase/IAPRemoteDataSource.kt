/*
 * Wraps the in-app purchase endpoints of ApiService as suspend calls that return Result values.
 * Each method first asks NetworkHandler whether it is connected; if not, it returns a Result.Error
 * holding an IOException with the localized connection-failure message. Otherwise it runs the
 * request inside safeApiCall with a fallback error message and unwraps the response with
 * processResult or processPlain. The fields are read-only and the methods share no mutable state,
 * so they can be called in any order.
 */
package com.lordetra.core.base.inapppurchase

import android.content.Context

import com.lordetra.core.api.ApiService
import com.lordetra.core.api.Result
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.model.ApiParams
import com.lordetra.core.model.CreatePaymentRequest
import com.lordetra.core.model.CreatePaymentResponse
import com.lordetra.core.model.PaymentStatusResponse
import com.lordetra.core.model.StorePlansResponse
import com.lordetra.core.model.SubscriptionPlan
import com.lordetra.core.util.processPlain
import com.lordetra.core.util.processResult
import com.lordetra.core.util.safeApiCall

import com.lordetra.btc_base.R

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException

import javax.inject.Inject

class IAPRemoteDataSource @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val apiService: ApiService
) {
    suspend fun getStorePlans(isTrial: Int): Result<StorePlansResponse> {
        // takeIf yields null when offline, which skips run and falls through to the elvis error
        // branch.
        return networkHandler.takeIf { it.isConnected() }?.run {
            safeApiCall(
                call = {
                    val response =
                        apiService.getStorePlans(ApiParams.getStorePlansParams(isTrial = isTrial))
                    response.processResult()
                },
                errorMessage = context.getString(R.string.failure_fetching_plans)
            )
        } ?: Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

    suspend fun getSubscriptionPlans(referralCode: String?): Result<List<SubscriptionPlan>> {

        return networkHandler.takeIf { it.isConnected() }?.run {
            // The map stays empty when referralCode is null or "", so no referralCode key is sent
            // in either case.
            val params =  HashMap<String, Any>()
            if (!referralCode.isNullOrEmpty()){
                params["referralCode"] = referralCode
            }

            // Because run is inline, this return exits getSubscriptionPlans directly with the
            // safeApiCall result.
            return safeApiCall(
                call = {
                    val response =
                        apiService.getSubscriptionPlans(params)
                    response.processPlain()
                },
                errorMessage = context.getString(R.string.failure_fetching_plans)
            )
        } ?: Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

    suspend fun createPayment(sessionToken: String,request: CreatePaymentRequest): Result<CreatePaymentResponse> {
        return networkHandler.takeIf { it.isConnected() }?.run {
            safeApiCall(
                call = {
                    apiService.createPayment(sessionToken,request).processPlain()
                },
                errorMessage = "Failed to create payment"
            )
        } ?: Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

    suspend fun getPaymentStatus(token: String, merchantOrderNo: String): Result<PaymentStatusResponse> {
        // The params map is built before the connectivity check, so it is created even when
        // offline.
        val params = hashMapOf<String, Any>("merchantOrderNo" to merchantOrderNo)

        return networkHandler.takeIf { it.isConnected() }?.run {
            safeApiCall(
                call = {
                    apiService.getPaymentStatus("Bearer $token",params).processPlain()
                },
                errorMessage = "Failed to fetch payment status"
            )
        } ?: Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

}
