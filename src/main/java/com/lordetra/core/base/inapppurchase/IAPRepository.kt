/*
 * Wraps the remote plan and payment calls in cold flows, so nothing is fetched until a caller
 * collects. Every public method emits Loading, then the remote result as returned, or an Error
 * wrapping any exception the call throws. Only a successful store plan fetch has a side effect: it
 * refreshes a plan list held for the life of the single shared instance.
 */
package com.lordetra.core.base.inapppurchase

import com.lordetra.core.api.Result
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.data.invitation.InvitationRemoteDataSource
import com.lordetra.core.model.CreatePaymentRequest
import com.lordetra.core.model.CreatePaymentResponse
import com.lordetra.core.model.PaymentStatusResponse
import com.lordetra.core.model.StorePlansResponse
import com.lordetra.core.model.SubscriptionPlan
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

@Singleton
class IAPRepository @Inject constructor(
    private val remoteDataSource: IAPRemoteDataSource,
    private val localDataSource: IAPLocalDataSource,
    private val clientSessionController: ClientSessionController,
    private val invitationRemoteDataSource: InvitationRemoteDataSource
) {
    
    /**
     * Starts empty; getStorePlans changes this object's list in place instead of reassigning it,
     * so anything holding this response sees later refreshes.
     */
    private var cachedResponse: StorePlansResponse = StorePlansResponse(ArrayList())
    
    /**
     * Each collection emits Loading first, then at most one more item. A non-success remote result
     * is emitted as it is, without touching the cache.
     */
    suspend fun getStorePlans(isTrial: Int): Flow<Result<StorePlansResponse>> = flow {
        emit(Result.Loading)
        
        try {
            // Fetch from remote
            val remoteResult = remoteDataSource.getStorePlans(isTrial)
            
            // Only successful results refresh the in-memory cache; every result is emitted
            if (remoteResult is Result.Success) {
                // Clearing before adding makes the cache match the latest success exactly: three
                // cached plans followed by a two-plan response leave two, and an empty success
                // empties it.
                cachedResponse.plans.clear()
                cachedResponse.plans.addAll(remoteResult.data.plans)
            }
            emit(remoteResult)
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }
    
    private suspend fun checkLocalData(collector: FlowCollector<Result<StorePlansResponse>>) {
        val localData = localDataSource.getStorePlans()
        if (localData.plans.isNotEmpty()) {
            collector.emit(Result.Success(StorePlansResponse(localData.plans)))
        }
    }
    
    /**
     * Emits the cached response object itself and returns true, or returns false without emitting
     * while the list is empty.
     */
    private suspend fun checkFromCache(collector: FlowCollector<Result<StorePlansResponse>>): Boolean {
        if (cachedResponse.plans.isNotEmpty()) {
            collector.emit(Result.Success(cachedResponse))
            return true
        }
        return false
    }

    /**
     * The default empty referral code is passed to the remote call unchanged.
     */
    suspend fun getSubscriptionPlans(referralCode: String = ""): Flow<Result<List<SubscriptionPlan>>> = flow {
        emit(Result.Loading)
        
        try {
            // Fetch from remote
            val remoteResult = remoteDataSource.getSubscriptionPlans(referralCode)
            emit(remoteResult)
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }
    
    suspend fun createPayment(sessionToken: String, request: CreatePaymentRequest): Flow<Result<CreatePaymentResponse>> = flow {
        emit(Result.Loading)
        
        try {
            val remoteResult = remoteDataSource.createPayment(sessionToken, request)
            emit(remoteResult)
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }
    
    /**
     * This one is not suspend, but the request still runs only when the returned flow is
     * collected.
     */
    fun getPaymentStatus(token: String, merchantOrderNo: String): Flow<Result<PaymentStatusResponse>> = flow {
        emit(Result.Loading)
        
        try {
            val remoteResult = remoteDataSource.getPaymentStatus(token, merchantOrderNo)
            emit(remoteResult)
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }
}
