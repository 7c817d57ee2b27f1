package com.lordetra.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lordetra.core.api.Result
import com.lordetra.core.base.inapppurchase.IAPRepository
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository
import com.lordetra.core.model.CreatePaymentRequest
import com.lordetra.core.model.CreatePaymentResponse
import com.lordetra.util.SingleMutableLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Creates a payment order for the chosen plan and method. The result carries the pay URL and the
 * merchant order number that WebViewActivity opens and polls.
 */
@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val repository: IAPRepository,
    private val accessTokenRepository: AccessTokenRepository,
    private val dispatcherProvider: DispatchProvider
) : ViewModel() {

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _createPaymentResult = SingleMutableLiveEvent<Result<CreatePaymentResponse>>()
    val createPaymentResult: LiveData<Result<CreatePaymentResponse>> = _createPaymentResult

    fun createPayment(planId: String, paymentMethod: String, referralCode: String) {
        viewModelScope.launch(dispatcherProvider.io) {
            val token = accessTokenRepository.getAccessToken()
            // The session cookie carries the access token, as the account deletion call sends it.
            val cookie = "session_token=" + if (token is Result.Success) token.data else ""
            repository.createPayment(cookie, CreatePaymentRequest(planId, paymentMethod, referralCode))
                .collect { result ->
                    withContext(dispatcherProvider.main) {
                        _loading.value = result is Result.Loading
                        if (result !is Result.Loading) _createPaymentResult.value = result
                    }
                }
        }
    }
}
