/*
 * Requests a password reset through LoginRepository and turns the resulting stream of Result
 * values into a loading flag and a single message for the screen. Success and error messages share
 * one LiveData, so the screen reacts the same way to both.
 */
package com.lordetra.ui.authentication.recoveryemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lordetra.core.api.Result
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.login.LoginRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class RecoveryEmailViewModel @Inject constructor(
    private val loginRepository: LoginRepository,
    private val dispatcherProvider: DispatchProvider
): ViewModel() {

    /**
     * Holds the message from either outcome, not only from a success.
     */
    private val _success = MutableLiveData<String>()
    val success: LiveData<String>
        get() = _success

    /**
     * Starts false so the first observer sees the idle state.
     */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = _isLoading


    fun sendResetLink(email: String) {
        // Runs on the main dispatcher, so LiveData.value can be set directly inside collect.
        viewModelScope.launch(dispatcherProvider.main) {

            loginRepository.sendPasswordReset(email).collect{
                when (it){
                    is Result.Loading -> {
                        _isLoading.value = true
                    }

                    is Result.Success -> {
                        _isLoading.value = false
                        _success.value = it.data.message
                    }

                    is Result.Error -> {
                        _isLoading.value = false
                        _success.value = it.exception.message
                    }
                    else -> {
                        _isLoading.value = false
                        _success.value = ""
                    }
                }
            }
        }
    }

}
