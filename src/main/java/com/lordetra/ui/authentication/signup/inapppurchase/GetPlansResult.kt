/*
 * Outcome of fetching store plans: Success with the plan list, or ApiError with an optional
 * message.
 */
package com.lordetra.ui.authentication.signup.inapppurchase

import com.lordetra.core.model.StorePlan

sealed class GetPlansResult {

    sealed class Error : GetPlansResult() {
        data class ApiError(val error: String?) : Error()
    }

    data class Success(val plans: ArrayList<StorePlan>) : GetPlansResult()
}
