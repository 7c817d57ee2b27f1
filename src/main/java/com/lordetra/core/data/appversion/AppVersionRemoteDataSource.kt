/*
 * Sends an app version and channel to the version-check endpoint after first checking
 * connectivity. When online, the request is built and sent inside safeApiCall, and processPlain
 * handles the response. When offline, no API call is made and an error result holding a localized
 * IOException is returned.
 */
package com.lordetra.core.data.appversion

import android.content.Context

import com.lordetra.btc_base.R
import com.lordetra.core.api.ApiService
import com.lordetra.core.api.Result
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.model.AppVersionRequest
import com.lordetra.core.model.AppVersionResponse
import com.lordetra.core.util.processPlain
import com.lordetra.core.util.safeApiCall

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException

import javax.inject.Inject

class AppVersionRemoteDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val apiService: ApiService
) {

    suspend fun checkAppVersion(
        appVersion: String,
        channel: String
    ): Result<AppVersionResponse> {
        // The when covers both Boolean values, so it needs no else branch.
        return when (networkHandler.isConnected()) {
            true -> safeApiCall(
                {
                    val request = AppVersionRequest(appVersion, channel)
                    apiService.checkAppVersion(request).processPlain()
                },
                "Error checking app version"
            )

            // Offline failures come back in the same Result type as API errors, so callers handle
            // both alike.
            false -> Result.Error(
                IOException(context.getString(R.string.failure_network_connection))
            )
        }
    }
}
