/*
 * Attaches the stored access token to outgoing requests. For each request, intercept reads the
 * current token from the repository. On success it sends a copy of the request with an
 * Authorization bearer header. The one exception is the create-payment path, which is sent with no
 * header added. On any other result the untouched request is sent. The private helpers work out a
 * username value: from the form body for POST, from the query string for GET, falling back to the
 * device id.
 */
package com.lordetra.core.base.network

import android.content.Context
import com.lordetra.core.api.Result
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository
import com.lordetra.core.model.BuildApi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URI
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Singleton
class AccessTokenInterceptor @Inject constructor(
        @ApplicationContext private val context: Context,
        private val accessTokenRepository: AccessTokenRepository
) : Interceptor {

    companion object {
        private const val KEY_AUTHORIZATION = "Authorization"
        private const val BEARER = "Bearer "
        /**
         * Returned by getValueForToken for any method other than POST or GET.
         */
        private const val none = "NONE"
        private const val USERNAME = "username"
        private const val POST = "POST"
        private const val GET = "GET"
        private const val CREATE_PAYMENT_ORDER_URL = "/api/payment/create"

    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        when (val accessToken = accessTokenRepository.getAccessToken()) {
            is Result.Success -> {
                val requestBuilder = buildRequestHeadersForUserInfo(originalRequest, accessToken)
                val request = requestBuilder.build()
                return chain.proceed(request)
            }
            else -> {
            }
        }
        // Reached only when the token lookup did not succeed, so the request goes out without an
        // Authorization header.
        return chain.proceed(originalRequest)
    }


    /**
     * The match is on the exact encoded path, so a path such as "/api/payment/create/" differs and
     * still gets the header.
     */
    private fun buildRequestHeadersForUserInfo(originalRequest: Request, accessToken: Result.Success<String>): Request.Builder {
        var requestBuilder: Request.Builder
        // Only the create-payment path goes out without the bearer header.
        return if (originalRequest.url.encodedPath != CREATE_PAYMENT_ORDER_URL) {
            requestBuilder = originalRequest.newBuilder()
            // addHeader appends rather than replaces, so an Authorization header already on the
            // request is kept alongside this one.
            requestBuilder.addHeader(KEY_AUTHORIZATION, "$BEARER${accessToken.data}")
            requestBuilder
        } else {
            originalRequest.newBuilder()
        }

    }


    private fun getValueForToken(originalRequest: Request, body: FormBody?): String {
        return when (originalRequest.method) {
            POST -> postRequestValue(body)
            GET -> getRequestValue(originalRequest)
            else -> none
        }
    }

    /**
     * Uses the still percent-encoded form value, e.g. "a%40b" rather than "a@b". It falls back to
     * the device id when there is no body or no username field.
     */
    private fun postRequestValue(body: FormBody?): String {
        val username = if (body != null && body.hasParameter(USERNAME)) {
            // This cannot be null, because hasParameter just matched the same encoded name.
            body.getParamValue(USERNAME)!!
        } else BuildApi.DEVICE_ID
        return username
    }

    private fun getRequestValue(originalRequest: Request): String {
        val params = extractParams(originalRequest.url.toUri())
        return if (params != null && params.containsKey(USERNAME)) {
            params[USERNAME] as String
        } else BuildApi.DEVICE_ID
    }


    /**
     * Splits on "&" and then on "=". For example, "a=1&b" gives a→"1" and b→"". For "a=1=2", a
     * gets "1". When a key repeats, the last value wins.
     */
    private fun extractParams(uri: URI): Map<String, Any> {
        val params = HashMap<String, Any>()
        for (param in uri.query.split("&")) {
            val pair = param.split("=").toTypedArray()
            when {
                pair.size >= 2 -> params[pair[0]] = pair[1]
                pair.size == 1 -> params[pair[0]] = ""
            }
        }
        return params
    }
}
