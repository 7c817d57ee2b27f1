/*
 * Sends support requests to the backend through ApiService, one public method per endpoint. Each
 * public method first checks NetworkHandler; when offline it returns a Result.Error wrapping an
 * IOException and makes no API call. When online it builds the request map with ApiParams and
 * hands a lambda to safeApiCall. The private helper inside that lambda calls the service and
 * converts the response with processResult.
 */
package com.lordetra.core.data.zendesk

import android.content.Context
import com.lordetra.btc_base.R
import com.lordetra.core.api.ApiService
import com.lordetra.core.api.Result
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.model.ApiParams
import com.lordetra.core.model.CreateTicketResponse
import com.lordetra.core.util.processResult
import com.lordetra.core.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject

// ZenDesk remote data source
class ZenDeskRemoteDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val apiService: ApiService
) {

    suspend fun createTicket(uuid: String, type: String, message: String): Result<Any?> {
        return if (networkHandler.isConnected()) {
            safeApiCall(
                call = {
                    callCreateZendeskTicketApi(ApiParams.zendeskApiParams(uuid, type, message))
                },
                errorMessage = "Error occurred"
            )
        } else {
            // The offline message comes from the app's string resources through the application
            // context.
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    suspend fun createTicketSupport(
        message: String,
        clientId: String,
        subject: String,
        username: String,
        email: String,
        androidVersion: String,
        appVersion: String,
        deviceType: String,
        deviceModel: String,
    ): Result<CreateTicketResponse> {
        return if (networkHandler.isConnected()) {
            safeApiCall(
                call = {
                    callCreateTicketApi(
                        ApiParams.createTicketApiParams(
                            message,
                            clientId,
                            subject,
                            username,
                            email,
                            androidVersion,
                            appVersion,
                            deviceType,
                            deviceModel
                        )
                    )
                },
                errorMessage = "Error occurred"
            )
        } else {
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    /**
     * Expects the map to carry the uuid as a String under "uuid"; if it is missing or of another
     * type, the cast throws.
     */
    private suspend fun callCreateZendeskTicketApi(params: HashMap<String, Any>): Result<Any?> {
        val uuid = params["uuid"] as String
        // An empty uuid throws IllegalArgumentException here before any request is sent. The
        // repository passes an empty uuid when no user is logged in.
        require(uuid.isNotEmpty()) { "uuid cannot be empty" }

        val response = apiService.createTicketInZendesk(params)
        return response.processResult()
    }

    /**
     * Unlike the Zendesk helper, this one does not check the uuid before calling the support
     * endpoint.
     */
    private suspend fun callCreateTicketApi(params: HashMap<String, Any>): Result<CreateTicketResponse> {
        val uuid = params["uuid"]
        val response = apiService.createTicketInSupport(params)
        return response.processResult()
    }
}
