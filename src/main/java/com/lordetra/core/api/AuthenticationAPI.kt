/*
 * Token endpoints return Retrofit Calls that are run with execute() or enqueue(). oauth2/token
 * resolves under the base URL's path, /refresh/token from the host root.
 */
package com.lordetra.core.api

import com.lordetra.core.model.AccessToken
import com.lordetra.core.model.GetAccessTokenApiResponse

import java.util.HashMap

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthenticationAPI {
    @FormUrlEncoded
    @POST("oauth2/token")
    fun authTokenSync(@FieldMap params: HashMap<String, Any>): Call<AccessToken>

    @POST("/refresh/token")
    fun authRefreshToken(@Body params: HashMap<String, Any>): Call<GetAccessTokenApiResponse>
}
