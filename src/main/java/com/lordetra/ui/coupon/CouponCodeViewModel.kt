/*
 * Holds the coupon entry state for a screen: each edit stores the code and marks it valid at six
 * or more characters. Redeeming a valid code asks the invitation repository to validate it and
 * publishes each result it emits.
 */
package com.lordetra.ui.coupon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lordetra.core.api.Result
import com.lordetra.core.data.invitation.InvitationRepository
import com.lordetra.core.model.InvitationResponse
import javax.inject.Inject
import kotlinx.coroutines.launch

class CouponCodeViewModel @Inject constructor(
    private val invitationRepository: InvitationRepository
) : ViewModel() {

    private val _couponCode = MutableLiveData<String>()
    val couponCode: LiveData<String> = _couponCode

    private val _isValid = MutableLiveData<Boolean>(false)
    val isValid: LiveData<Boolean> = _isValid

    private val _invitationResult = MutableLiveData<Result<InvitationResponse>>()
    val invitationResult: LiveData<Result<InvitationResponse>> = _invitationResult

    fun onCouponCodeChanged(code: String) {
        _couponCode.value = code
        // The check is on length only: "abc123" is valid, "abc12" is not.
        _isValid.value = code.length >= 6
    }

    fun redeemCoupon() {
        val code = _couponCode.value
        // Does nothing until onCouponCodeChanged has stored a code that passed the length check.
        if (code != null && _isValid.value == true) {
            viewModelScope.launch {
                // Each emitted Result replaces the previous value, and the collection ends when
                // the ViewModel is cleared.
                invitationRepository.validateInvitation(code).collect {
                    _invitationResult.value = it
                }
            }
        }
    }
}
