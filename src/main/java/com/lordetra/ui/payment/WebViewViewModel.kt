/*
 * Polls the payment status of a merchant order and sends it to the UI through LiveData.
 * startPolling starts a loop on the IO dispatcher, and each pass gets an access token and collects
 * the status flow, posting every result on the main dispatcher. A status of "completed" stops
 * polling, refreshes the session user's profile if there is one, and fires a one-shot success
 * event. pollingJob blocks a second loop, and stopPolling clears it; onCleared also calls
 * stopPolling.
 */
package com.lordetra.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lordetra.core.api.Result
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.base.inapppurchase.IAPRepository
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository
import com.lordetra.core.model.PaymentStatusResponse
import com.lordetra.ui.authentication.ProfileSyncManager
import com.lordetra.util.SingleMutableLiveEvent
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebViewViewModel @Inject constructor(
    private val repository: IAPRepository,
    private val accessTokenRepository: AccessTokenRepository,
    private val profileSyncManager: ProfileSyncManager,
    private val clientSessionController: ClientSessionController,
    private val dispatcherProvider: DispatchProvider
) : ViewModel() {

    private val _paymentStatus: MutableLiveData<Result<PaymentStatusResponse>> = MutableLiveData()
    val paymentStatus: LiveData<Result<PaymentStatusResponse>> = _paymentStatus

    private val _paymentSuccess = SingleMutableLiveEvent<Boolean>()
    val paymentSuccess: LiveData<Boolean> = _paymentSuccess

    private var pollingJob: Job? = null

    fun startPolling(merchantOrderNo: String) {
        // While a loop is running, further calls do nothing, even with another order number, so
        // call stopPolling before switching orders.
        if (pollingJob != null) return

        pollingJob = viewModelScope.launch(dispatcherProvider.io) {
            while (isActive) {
                checkPaymentStatus(merchantOrderNo)
                delay(5_000) // Poll every 5 seconds
            }
        }
    }

    private suspend fun checkPaymentStatus(merchantOrderNo: String) {
        val response = accessTokenRepository.getAccessToken()
        // If the token lookup fails, the request is still made, with an empty string as the token.
        val accessToken = if (response is Result.Success) response.data else ""
        
        // Each tick launches its collection as a child of pollingJob, so stopPolling
        // also cancels collections already launched.
        repository.getPaymentStatus(accessToken, merchantOrderNo).onEach { status ->
            withContext(dispatcherProvider.main) {
                _paymentStatus.value = status
                // The check ignores case, so "COMPLETED" also counts as done.
                if (status is Result.Success && status.data.status.lowercase() == "completed") {
                    onPaymentSuccess()
                }
            }
        }.launchIn(CoroutineScope(coroutineContext))
    }

    private fun onPaymentSuccess() {
        // This runs inside the polling coroutine, and the cancel only takes effect at its next
        // suspension, so the two lines after it still run.
        stopPolling()
        refreshProfile()
        _paymentSuccess.value = true
    }

    private fun refreshProfile() {
        val user = clientSessionController.getUser()
        if (user != null) {
            profileSyncManager.fetchProfile(user)
        }
    }

    fun stopPolling() {
        pollingJob?.cancel()
        // Clearing the reference lets a later startPolling launch a new loop.
        pollingJob = null
    }

    override fun onCleared() {
        super.onCleared()
        stopPolling()
    }
}
