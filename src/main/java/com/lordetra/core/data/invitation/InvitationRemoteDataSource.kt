/*
 * Checks an invitation code against the remote API and returns a Result. When the network handler
 * does not report a connection, it returns an IOException error without calling the API. Otherwise
 * it builds a bearer header from the access token repository and runs the request through
 * safeApiCall, which reports failures as a Result using the login error message.
 */
package com.lordetra.core.data.invitation

import android.content.Context
import com.lordetra.btc_base.R
import com.lordetra.core.api.ApiService
import com.lordetra.core.api.Result
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository
import com.lordetra.core.model.ApiParams
import com.lordetra.core.model.InvitationResponse
import com.lordetra.core.util.processPlain
import com.lordetra.core.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject

class InvitationRemoteDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val accessTokenRepository: AccessTokenRepository,
    private val apiService: ApiService
) {
    suspend fun validateInvitation(code: String): Result<InvitationResponse> {
        // Only an explicit true passes, so a null from isConnected is treated as offline.
        return if (networkHandler.isConnected() != true)
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        else {
            // Any token result other than Success gives an empty header value, and the call still
            // goes ahead.
            val token = when (val tokenResult = accessTokenRepository.getAccessToken()) {
                is Result.Success -> "Bearer ${tokenResult.data}"
                else -> ""
            }

            safeApiCall(
                call = { apiService.validateInvitation(token, ApiParams.invitationParams(code)).processPlain() },
                errorMessage = context.getString(R.string.error_logging_in)
            )
        }
    }
}
