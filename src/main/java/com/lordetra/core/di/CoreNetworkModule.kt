/*
 * Builds four named Retrofit instances and the API interfaces created from them. The oAuth, head
 * and oAuthMigration instances share Keys.authBaseUrl; gateway uses Keys.gatewayBaseUrl. Before
 * building, each Retrofit provider stores its OkHttpClient in a companion field so code outside
 * Dagger can reach it.
 */
package com.lordetra.core.di

import com.lordetra.core.api.ApiService
import com.lordetra.core.api.AuthenticationAPI
import com.lordetra.core.api.HeadRequestApi
import com.lordetra.core.util.Keys
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class CoreNetworkModule {
    companion object {
        /**
         * Each lateinit field is set only when Dagger runs the matching Retrofit provider. Reading
         * it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var oAuthOkHttpClient: OkHttpClient
        lateinit var oAuthMigrationOkHttpClient: OkHttpClient
        lateinit var apiGatewayHeadOkHttpClient: OkHttpClient
        lateinit var apiGatewayOkHttpClient: OkHttpClient
    }

    @Provides
    @Singleton
    @Named("oAuth")
    fun retrofitOAuth(
        client: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {
        oAuthOkHttpClient = client
        return Retrofit.Builder().client(oAuthOkHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .baseUrl(Keys.authBaseUrl)
            .build()
    }

    @Provides
    @Singleton
    @Named("head")
    fun retrofitHead(
        client: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
    ): Retrofit {
        apiGatewayHeadOkHttpClient = client
        return Retrofit.Builder().client(apiGatewayHeadOkHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .baseUrl(Keys.authBaseUrl)
            .build()
    }

    /**
     * This AuthenticationAPI is qualified as oAuthMigration, so it is a separate binding from the
     * unqualified one provided by authApi.
     */
    @Provides
    @Singleton
    @Named("oAuthMigration")
    fun provideOAuthDialerAuthApi(@Named("oAuthMigration") retrofit: Retrofit): AuthenticationAPI {
        return retrofit.create(AuthenticationAPI::class.java)
    }

    @Provides
    @Singleton
    @Named("oAuthMigration")
    fun retrofitOAuthMigration(
        client: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {
        oAuthMigrationOkHttpClient = client
        return Retrofit.Builder().client(oAuthMigrationOkHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .baseUrl(Keys.authBaseUrl)
            .build()
    }

    @Provides
    @Singleton
    @Named("gateway")
    fun retrofitGateway(
        client: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {
        // The gateway instance is the only one that uses gatewayBaseUrl; dialerApi builds
        // ApiService from it.
        apiGatewayOkHttpClient = client
        return Retrofit.Builder().client(apiGatewayOkHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .baseUrl(Keys.gatewayBaseUrl)
            .build()
    }

    /**
     * This unqualified AuthenticationAPI binding comes from the oAuth Retrofit.
     */
    @Provides
    @Singleton
    fun authApi(@Named("oAuth") retrofit: Retrofit): AuthenticationAPI {
        return retrofit.create(AuthenticationAPI::class.java)
    }

    @Provides
    @Singleton
    fun faHeadRequestApiClient(@Named("head") retrofit: Retrofit): HeadRequestApi {
        return retrofit.create(HeadRequestApi::class.java)
    }

    @Provides
    @Singleton
    fun dialerApi(@Named("gateway") retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }
}
