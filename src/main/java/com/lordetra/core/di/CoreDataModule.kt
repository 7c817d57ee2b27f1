/*
 * Sets up the HTTP and JSON layer. It builds OkHttpClient variants that differ in their
 * interceptors, authenticator and timeouts, a debug-only HttpLoggingInterceptor shared by three of
 * them, and a Gson instance that sends sealed class hierarchies to SealedClassTypeAdapter. That
 * Gson is wrapped in the GsonConverterFactory used by the Retrofit instances in CoreNetworkModule.
 */
package com.lordetra.core.di

import com.lordetra.btc_base.BuildConfig
import com.lordetra.core.base.network.AccessTokenAuthenticator
import com.lordetra.core.base.network.AccessTokenInterceptor
import com.lordetra.core.base.network.ApiInterceptor
import com.lordetra.core.util.gson.SealedClassTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Value in seconds, used only for the read and write timeouts of the head-request client.
 */
const val headRequestTimeout = 3L
/**
 * Value in seconds, used for the connect, read and write timeouts of every client here, and for
 * the connect timeout of the head-request client.
 */
const val timeout = 40L

@Module
class CoreDataModule {
    @Provides
    @Singleton
    fun okHttpClientOAuth2(
        loggingInterceptor: HttpLoggingInterceptor,
        apiInterceptor: ApiInterceptor
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added. Logging is therefore
        // outermost here, so it records the request before apiInterceptor changes it.
        var builder = OkHttpClient.Builder()
        builder.addInterceptor(loggingInterceptor)
            .addInterceptor(apiInterceptor)
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
        return builder.build()
    }

    @Provides
    @Singleton
    fun okHttpClientOAuth2Dialer(
        loggingInterceptor: HttpLoggingInterceptor,
        apiInterceptor: ApiInterceptor,
    ): OkHttpClient {
        // Its configuration matches okHttpClientOAuth2, but it builds a separate client with its
        // own connection pool and dispatcher.
        var builder = OkHttpClient.Builder()
        builder.addInterceptor(loggingInterceptor)
            .addInterceptor(apiInterceptor)
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
        return builder.build()
    }

    @Provides
    @Singleton
    fun okHttpClientHeadRequest(): OkHttpClient {
        // The connect timeout is 40 s, but a stalled read or write fails after 3 s. The client has
        // no interceptors, so nothing is logged for head requests.
        var builder = OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(headRequestTimeout, TimeUnit.SECONDS)
            .writeTimeout(headRequestTimeout, TimeUnit.SECONDS)
        return builder.build()
    }

    @Provides
    @Singleton
    fun okHttpClientApiGateway(
        loggingInterceptor: HttpLoggingInterceptor,
        accessTokenAuthenticator: AccessTokenAuthenticator,
        accessTokenInterceptor: AccessTokenInterceptor,
        apiInterceptor: ApiInterceptor
    ): OkHttpClient {
        var builder = OkHttpClient.Builder()
        // OkHttp calls the authenticator on 401 responses. Logging is added last here, so it is
        // innermost and logs the request after the token and API interceptors have changed its
        // headers.
        builder.authenticator(accessTokenAuthenticator)
            .addInterceptor(accessTokenInterceptor)
            .addInterceptor(apiInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
        return builder.build()
    }

    @Provides
    @Singleton
    fun loggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // BODY logs headers and full bodies in debug builds; NONE logs nothing in release builds.
        interceptor.level =
            if (BuildConfig.DEBUG) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        return interceptor
    }

    @Provides
    @Singleton
    fun gson(): Gson {
        return GsonBuilder()
            .registerTypeAdapterFactory(object : TypeAdapterFactory {
                // Sealed classes go through SealedClassTypeAdapter, everything else uses the default adapter
                override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
                    // rawType.kotlin turns the Java class into a KClass. sealedSubclasses is empty
                    // for any class that is not sealed, so any() is true only for sealed types,
                    // e.g. a sealed Result with Success and Error subclasses.
                    val kClass = type.rawType.kotlin
                    @Suppress("UNCHECKED_CAST")
                    return when {
                        kClass.sealedSubclasses.any() -> {
                            SealedClassTypeAdapter(
                                kClass,
                                gson
                            ) as TypeAdapter<T>
                        }
                        else -> {
                            // getDelegateAdapter skips this factory, so asking for the next
                            // adapter does not loop back into create.
                            gson.getDelegateAdapter(this, type)
                        }
                    }
                }
            })
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
    }

    @Provides
    @Singleton
    fun gsonConverterFactory(gson: Gson): GsonConverterFactory {
        // Retrofit bodies are (de)serialized with this Gson, so they get the sealed-class handling
        // and the date format above.
        return GsonConverterFactory.create(gson)
    }
}
