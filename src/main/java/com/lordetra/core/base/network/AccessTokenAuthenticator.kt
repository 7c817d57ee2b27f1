/*
 * Supplies fresh credentials when OkHttp receives an authentication challenge for a request.
 * Before each retry it counts how many responses are already chained to this one and stops once
 * there are three. Otherwise it asks the repository for a refreshed token and rebuilds the failed
 * request with that bearer token. Returning null tells OkHttp to stop retrying and pass the failed
 * response back to the caller.
 */
package com.lordetra.core.base.network

import com.lordetra.core.api.Result
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

@Singleton
class AccessTokenAuthenticator @Inject constructor(
        private val accessTokenRepository: AccessTokenRepository
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (responseCount(response) >= 3) {
            return null // If we've failed 3 times, give up.
        }

        // Any result other than Success, including a failed refresh, ends the retries here.
        return when (val accessToken = accessTokenRepository.getRefreshedAccessToken()) {
            is Result.Success -> {
                // header() replaces any existing Authorization value with the refreshed token.
                response.request.newBuilder()
                        .header("Authorization", "Bearer ${accessToken.data}")
                        .build()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Counts this response plus each link in its priorResponse chain: 1 on the first challenge, 2
     * after one retry and 3 after two, so at most two retried requests are sent.
     */
    private fun responseCount(response: Response): Int {
        var result = 1
        var curlResponse = response.priorResponse
        while (curlResponse != null) {
            result++
            curlResponse = curlResponse.priorResponse
        }
        return result
    }
}
