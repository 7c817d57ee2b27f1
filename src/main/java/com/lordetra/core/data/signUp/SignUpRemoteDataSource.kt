/*
 * Performs the sign-up request for an email. When the device is offline it returns a
 * network-failure Error without calling the endpoint. Otherwise it runs the call through
 * safeApiCall with a verification-failure message.
 */
package com.lordetra.core.data.signUp

import android.content.Context
import com.lordetra.btc_base.R
import com.lordetra.core.api.EndPoints
import com.lordetra.core.api.Result
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.model.ApiParams
import com.lordetra.core.model.SignUpResponse
import com.lordetra.core.util.processResult
import com.lordetra.core.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject

class SignUpRemoteDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val endPoints: EndPoints
) {
    suspend fun signUp(email: String, isEmailVerified: Boolean): Result<SignUpResponse> {
        return when (networkHandler.isConnected()) {
            true -> {
                safeApiCall({ callSignUpApi(ApiParams.signUpParams(email, "")) }, context.getString(R.string.failure_verifying_email))
            }
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    /**
     * Throws IllegalArgumentException for an empty email before the endpoint is reached. A
     * non-empty email goes to endPoints.signUp, and processResult turns the response into a
     * Result.
     */
    private suspend fun callSignUpApi(params: HashMap<String, Any>): Result<SignUpResponse> =
        if ((params["email"] as String).isEmpty()) {
            throw IllegalArgumentException("email cannot be empty")
        } else {
            endPoints.signUp(params).processResult()
        }
}
