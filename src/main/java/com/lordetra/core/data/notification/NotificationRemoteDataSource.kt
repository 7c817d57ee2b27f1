/*
 * Wraps the backend's push-token endpoints behind suspend calls that each return a Result. Every
 * public method first asks NetworkHandler whether the device is connected. When it is offline, the
 * method returns an error without touching the network. When it is online, the method builds a
 * parameter map through ApiParams and hands the request to safeApiCall. A private helper then
 * calls the matching ApiService endpoint and converts the response with processResult.
 */
package com.lordetra.core.data.notification

import android.content.Context
import com.lordetra.btc_base.R
import com.lordetra.core.api.ApiService
import com.lordetra.core.api.Result
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.model.ApiParams
import com.lordetra.core.util.processResult
import com.lordetra.core.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject

class NotificationRemoteDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val apiService: ApiService
) {

    /**
     * Registers the push token with the backend servers.
     */
    suspend fun registerPushToken(username: String, uuid: String, pushToken: String): Result<Any> {
        // The connectivity check comes before any request, so no ApiService call is made while
        // offline.
        return when (networkHandler.isConnected()) {
            // safeApiCall receives the request as a lambda, so the call runs only in this branch;
            // the second argument is the localized failure message it is given.
            true -> safeApiCall(
                {
                    callPushTokenApi(
                        ApiParams.registerPushTokenParams(pushToken, username, uuid)
                    )
                },
                context.getString(R.string.failure_registration_token)
            )

            // The offline error carries the network-connection message rather than the
            // registration failure message.
            false -> Result.Error(
                IOException(context.getString(R.string.failure_network_connection))
            )
        }
    }

    /**
     * Uses the same create endpoint as registerPushToken and differs only in the parameters it
     * builds.
     */
    suspend fun createFcmPushToken(fcmToken: String, customerId: String): Result<Any> {
        return when (networkHandler.isConnected()) {
            true -> safeApiCall(
                {
                    callPushTokenApi(
                        ApiParams.createFcmTokenParams(fcmToken, customerId)
                    )
                },
                context.getString(R.string.failure_registration_token)
            )

            false -> Result.Error(
                IOException(context.getString(R.string.failure_network_connection))
            )
        }
    }

    /**
     * Builds its parameters with createFcmTokenParams, the same builder the create call uses, so
     * only the endpoint differs.
     */
    suspend fun updateFcmPushToken(fcmToken: String, customerId: String): Result<Any> {
        return when (networkHandler.isConnected()) {
            true -> safeApiCall(
                {
                    callUpdatePushTokenApi(
                        ApiParams.createFcmTokenParams(fcmToken, customerId)
                    )
                },
                context.getString(R.string.failure_registration_token)
            )

            false -> Result.Error(
                IOException(context.getString(R.string.failure_network_connection))
            )
        }
    }

    suspend fun deleteFcmPushToken(customerId: String): Result<Any> {
        return when (networkHandler.isConnected()) {
            true -> safeApiCall(
                {
                    callDeletePushTokenApi(
                        ApiParams.deleteFcmTokenParams(customerId)
                    )
                },
                context.getString(R.string.failure_registration_token)
            )

            false -> Result.Error(
                IOException(context.getString(R.string.failure_network_connection))
            )
        }
    }

    /**
     * Calls the backend servers to register the push token.
     *
     * @param map contains the token ID string.
     */
    private suspend fun callPushTokenApi(map: HashMap<String, Any>): Result<Any> {
        // The "device_token" entry must be a non-null String: a missing or non-String value makes
        // the cast throw, and an empty string fails require, both before any request is sent.
        require((map["device_token"] as String).isNotEmpty()) { "Push Token cannot be empty" }
        return apiService.createPushToken(map)
            .processResult()
    }

    private suspend fun callUpdatePushTokenApi(map: HashMap<String, Any>): Result<Any> {
        require((map["device_token"] as String).isNotEmpty()) { "Push Token cannot be empty" }
        return apiService.updatePushToken(map)
            .processResult()
    }

    /**
     * Unlike the create and update helpers, this one checks no token entry before calling the
     * endpoint.
     */
    private suspend fun callDeletePushTokenApi(map: HashMap<String, Any>): Result<Any> {
        return apiService.deletePushToken(map)
            .processResult()
    }
}
