/*
 * Outcome of registration: Success holds the logged-in user, while ApiError carries an optional
 * error message.
 */
package com.lordetra.ui.authentication.signup.inapppurchase

import com.lordetra.core.model.LoggedInUser

sealed class RegistrationResult {

    sealed class Error : RegistrationResult() {
        data class ApiError(val error: String?) : Error()
    }

    data class Success(val data: LoggedInUser) : RegistrationResult()
}
