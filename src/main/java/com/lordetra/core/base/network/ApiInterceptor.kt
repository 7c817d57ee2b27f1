/*
 * Sends the request and rethrows any I/O failure unchanged. It then buffers the entire response
 * body and reads a copy of it as a string, using the declared charset or UTF-8. It also builds a
 * TypeToken for Envelope<Any>. Errors during reading are printed and swallowed, and the original
 * response is always returned.
 */
package com.lordetra.core.base.network

import com.lordetra.core.api.Envelope
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class ApiInterceptor @Inject constructor(
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response
        try {
            response = chain.proceed(request)
        } catch (e: IOException) {
            throw e
        }

        var resp: String? = null
        val type: Type

        val responseBody = response.body
        try {
            val contentType = responseBody?.contentType()
            val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            val source = responseBody?.source()
            // Loads the whole body into the source buffer. Reading a clone leaves that buffer
            // intact, so later code can still consume the body.
            source?.request(Long.MAX_VALUE)
            val buffer = source?.buffer
            if (buffer != null) {
                resp = buffer.clone().readString(charset)
            }


            type = object : TypeToken<Envelope<Any>>() {

            }.type

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return response
    }

}
