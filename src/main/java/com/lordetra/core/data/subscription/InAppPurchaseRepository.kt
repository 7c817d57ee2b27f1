/*
 * Wraps the remote registration and upgrade calls in cold flows. Each flow emits Result.Loading
 * first, then the Result from the remote data source, and turns any thrown exception into a
 * Result.Error.
 */
package com.lordetra.core.data.subscription

import com.lordetra.core.api.Result
import com.lordetra.core.model.UserResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class InAppPurchaseRepository @Inject constructor(
    val remoteDataSource: InAppPurchaseRemoteDataSource
) {
    /**
     * Nothing is sent when this is called; the request runs each time the returned flow is
     * collected, so collecting twice registers twice.
     */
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
    ): Flow<Result<UserResponse>> = flow {
        // Emitted before the request, so when the request fails the collector sees Loading
        // followed by Error.
        emit(Result.Loading)
        // The catch below keeps only the message, so the original exception type and stack trace
        // are lost.
        emit(
            remoteDataSource.registerSubscription(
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
        )
    }.catch { e ->
        emit(Result.Error(Exception(e.message)))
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
    ): Flow<Result<UserResponse>> = flow {
        // Emits Loading, then the upgrade result or an Error.
        emit(Result.Loading)
        emit(
            remoteDataSource.upgradeSubscription(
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
        )
    }.catch { e ->
        emit(Result.Error(Exception(e.message)))
    }
}
