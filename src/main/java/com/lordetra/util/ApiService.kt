/*
 * Retrofit declarations for registration, login, token exchange and a status lookup by code; each
 * returns an unexecuted Call that the caller must enqueue or execute.
 */
package com.lordetra.util

import com.lordetra.core.model.SignUpResponse
import com.lordetra.util.response.GetAccessTokenApiResponse
import com.lordetra.util.response.GetAuthTokenApiResponse
import com.lordetra.util.response.WebAuthResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {
    @POST("/api/auth/register")
    fun userRegister(@Body data: HashMap<String, Any>): Call<SignUpResponse>

    @POST("/api/auth/login")
    fun getAuthTokenApi(@Body data: HashMap<String, Any>): Call<GetAuthTokenApiResponse>

    @POST("/auth/token")
    fun getAccessTokenApi(@Body data: HashMap<String, Any>): Call<GetAccessTokenApiResponse>

    /**
     * trackId fills the {code} path segment, e.g. trackId "42" requests /android/status/42.
     */
    @GET("/android/status/{code}")
    fun trackLoginApi(@Path("code") trackId: String): Call<WebAuthResponse>
}
