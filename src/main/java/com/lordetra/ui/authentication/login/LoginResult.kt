/*
 * Models each outcome of a login attempt as a closed hierarchy: Loading, Success split into unpaid
 * and paid users, and Error cases for each failing step. Because every level is sealed, a when
 * over LoginResult can be exhaustive without an else branch.
 */
package com.lordetra.ui.authentication.login

import com.lordetra.core.model.LoggedInUser

sealed class LoginResult {
    object Loading : LoginResult()

    sealed class Success : LoginResult() {

        sealed class UnPaidUser : Success() {
            data class NoSubscription(
                val email: String,
                val via: String = ""
            ) : UnPaidUser()
        }

        sealed class PaidUser : Success() {
            data class SingleSubscription(val data: LoggedInUser) : PaidUser()
            data class MultipleSubscription(val data: LoggedInUser) : PaidUser()
        }

        /**
         * MigrationSucceed is declared inside Success but extends LoginResult directly, so an is
         * Success check does not match it.
         */
        object MigrationSucceed : LoginResult()
    }

    // PUBLIC LOGIN ERRORS
    sealed class Error : LoginResult() {
        object LoginError : Error()
        object FetchUserInfoError : Error()
        object FetchAccountInfoError : Error()
        object GenerateAccessTokenError : Error()

        /**
         * These open error classes are not data classes, so two instances are equal only when they
         * are the same object.
         */
        open class FetchProfileError(val errorMessage: String) : Error()

        data class ValidationError(
            val data: LoggedInUser? = null,
            val error: String,
            val type: SubscriptionType
        ) : Error()

        // FUSION AUTH MIGRATION ERROR
        open class MigrationRequired(
            val loginMethod: String,
            val loginVia: String
        ) : Error()

        open class MigrationFailed(
            val errorMessage: String,
            val loginMethod: String,
            val loginVia: String
        ) : Error()

        // PUBLIC AND LIVE CHAT ERROR
        open class ApiError(
            open val error: String
        ) : Error() {
            /**
             * LiveChat passes its error to ApiError, so reading ApiError.error works for both.
             */
            data class LiveChat(override val error: String) : ApiError(error)
        }
    }
}
