/*
 * Sends a plain GET, not HEAD, to the host root, with an untyped body.
 */
package com.lordetra.core.api

import retrofit2.Response
import retrofit2.http.GET

interface HeadRequestApi {
    @GET("/")
    suspend fun headRequest(): Response<Any>
}
