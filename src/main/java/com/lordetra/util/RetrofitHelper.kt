/*
 * Builds a Retrofit client for BASE_URL that converts JSON with Gson and sends requests through
 * OkHttp with the shared logging interceptor. The interceptor is created once with the object,
 * while each getInstance call builds a new OkHttpClient and Retrofit instance.
 */
package com.lordetra.util

import android.content.Context
import com.lordetra.BuildConfig

import com.lordetra.core.util.BASE_URL

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitHelper {
    /**
     * BODY level, used only in debug builds, logs headers and full request and response bodies.
     */
    val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }

    fun getInstance(context: Context) : Retrofit {
        val client: OkHttpClient = OkHttpClient.Builder().addInterceptor(loggingInterceptor).build()
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()

    }
}
