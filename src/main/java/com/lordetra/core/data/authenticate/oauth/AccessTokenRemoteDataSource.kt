/*
 * Gets tokens from the authentication API through blocking execute() calls and turns each response
 * into a Result through processResponse. getRefreshToken checks connectivity first, then sends the
 * stored refresh token together with the realm. The API injected under the name oAuthMigration is
 * used only by callDialerAuthApi.
 */
package com.lordetra.core.data.authenticate.oauth

import android.content.Context
import com.lordetra.btc_base.R
import com.lordetra.core.api.AuthenticationAPI
import com.lordetra.core.api.Result
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.model.AccessToken
import com.lordetra.core.model.ApiParams
import com.lordetra.core.model.GetAccessTokenApiResponse
import com.lordetra.core.util.processResponse
import com.lordetra.core.util.safeApiCallSync
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Named

class AccessTokenRemoteDataSource @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val networkHandler: NetworkHandler,
    private val authenticationAPI: AuthenticationAPI,
    private val accessTokenLocalDataSource: AccessTokenLocalDataSource,
    @Named("oAuthMigration")
    private val migrationAuthenticationAPI: AuthenticationAPI,
) {
    private fun callAuthApiFA(params: HashMap<String, Any>): Result<AccessToken?> {
        val response = authenticationAPI.authTokenSync(
            params
        ).execute()
        return response.processResponse()
    }

    /**
     * With no connection it returns Result.Error wrapping an IOException and never calls the API.
     * Otherwise safeApiCallSync runs the call with the failure_access_token message. If no refresh
     * token is stored, an empty string is sent in its place.
     */
    fun getRefreshToken(realm: String): Result<GetAccessTokenApiResponse?> {
        return when (networkHandler.isConnected()) {
            true -> safeApiCallSync({
                callAuthRefreshTokenApi(
                    ApiParams.refreshTokenParams(
                        accessTokenLocalDataSource.getRefreshAccessToken()?.refreshToken ?: "", realm
                    )
                )
            }, context.getString(R.string.failure_access_token))

            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    /**
     * execute() runs the request on the calling thread and blocks until the response arrives.
     */
    private fun callAuthRefreshTokenApi(params: HashMap<String, Any>): Result<GetAccessTokenApiResponse?> {
        val response = authenticationAPI.authRefreshToken(
            params
        ).execute()
        return response.processResponse()
    }
    private fun callDialerAuthApi(params: HashMap<String, Any>): Result<AccessToken?> {
        val response = migrationAuthenticationAPI.authTokenSync(
            params
        ).execute()
        return response.processResponse()
    }
}
