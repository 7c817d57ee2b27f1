/*
 * Sends each remote user-account request (login, profile fetch, password reset, account info and
 * account deletion) through one shared pattern. Each public suspend function first asks
 * NetworkHandler whether a connection exists. If there is none, it returns Result.Error holding an
 * IOException with a localized message, and ApiService is never called. If there is a connection,
 * it hands safeApiCall a lambda plus a failure message. The lambda builds a parameter map through
 * ApiParams and calls the matching ApiService endpoint.
 */
package com.lordetra.core.data.login

import android.content.Context
import com.lordetra.btc_base.R
import com.lordetra.core.api.ApiService
import com.lordetra.core.api.Result
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.model.AccountInfo
import com.lordetra.core.model.ApiParams
import com.lordetra.core.model.DeleteAccountResponse
import com.lordetra.core.model.PasswordResetResponse
import com.lordetra.core.model.ProfileResponse
import com.lordetra.core.model.UserResponse
import com.lordetra.core.util.processPlain
import com.lordetra.core.util.processResult
import com.lordetra.core.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject

/**
 * A data source class to retrieve user based data from a remote source.
 */
class LoginRemoteDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val apiService: ApiService
) {

    // region User Login
    suspend fun login(username: String, password: String): Result<UserResponse> =
        when (networkHandler.isConnected()) {
            // A lambda is passed rather than a finished result, so the request runs inside
            // safeApiCall. The string argument is the message safeApiCall is given for a failure.
            true -> safeApiCall(
                { callLoginApi(ApiParams.loginParams(username, password)) },
                context.getString(R.string.error_logging_in)
            )

            // Offline branch: no request is attempted, and the caller gets the network-failure
            // message.
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }

    private suspend fun callLoginApi(params: HashMap<String, Any>): Result<UserResponse> {
        // A missing "username" key makes the String cast throw. An empty username makes require
        // throw IllegalArgumentException before any request. Both throws happen inside the
        // safeApiCall lambda.
        require((params["username"] as String).isNotEmpty()) { "sUserName cannot be empty" }
        // Only login uses processResult; every other endpoint here uses processPlain.
        return apiService.login(params).processResult()
    }

    // endregion

    // region Get User Profile
    suspend fun getUserProfile(username: String, uuid: String): Result<ProfileResponse> =
        when (networkHandler.isConnected()) {
            // The uuid is passed before the username here.
            true -> safeApiCall(
                { callGetProfileApi(ApiParams.paramsWithUserNameAndUUID(uuid, username)) },
                context.getString(R.string.error_fetching_profile_data)
            )

            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }

    private suspend fun callGetProfileApi(params: HashMap<String, Any>) =
        apiService.getProfile(params).processPlain()
    // endregion

    // region Reset Password
    suspend fun resetPassword(email: String): Result<PasswordResetResponse> =
        when (networkHandler.isConnected()) {
            // The appName is fixed to "LORDETRA" for every reset request.
            true -> safeApiCall(
                { callPasswordResetApi(ApiParams.recoveryEmailParams(email, appName = "LORDETRA")) },
                context.getString(R.string.failure_verifying_email)
            )

            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }

    private suspend fun callPasswordResetApi(params: HashMap<String, Any>) =
        apiService.forgetPassword(params).processPlain()
    // endregion

    // region Get Account Info
    suspend fun getAccountInfo(deviceType: String, username: String): Result<AccountInfo> =
        when (networkHandler.isConnected()) {
            // Failures reuse the login error message, not a message specific to account info.
            true -> safeApiCall(
                { callGetAccountInfo(ApiParams.getAccountInfoParams(deviceType, username)) },
                context.getString(R.string.error_logging_in)
            )

            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }

    private suspend fun callGetAccountInfo(params: HashMap<String, Any>): Result<AccountInfo> {
        // This is the same empty-username guard as callLoginApi, again thrown inside safeApiCall.
        require((params["username"] as String).isNotEmpty()) { "username cannot be empty" }
        return apiService.getAccountInfo(params).processPlain()
    }
    // endregion

    // region Call delete account API for users.
    suspend fun deleteAccount(sessionToken: String): Result<DeleteAccountResponse> =
        when (networkHandler.isConnected()) {
            // The session token goes straight to ApiService with no ApiParams map. The failure
            // message is a literal rather than a string resource.
            true -> safeApiCall(
                { apiService.deleteAccount(sessionToken).processPlain() },
                "Error deleting account"
            )

            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    // endregion
}
