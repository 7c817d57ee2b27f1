/*
 * Fetches recommended locations from the API only when the device reports a connection; offline,
 * it returns an error carrying the localized connection-failure message and makes no request.
 */
package com.lordetra.core.data.recommendedlocation

import android.content.Context
import com.lordetra.btc_base.R
import com.lordetra.core.api.ApiService
import com.lordetra.core.api.Result
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.model.RecommendedLocationResponse
import com.lordetra.core.util.processPlain
import com.lordetra.core.util.safeApiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject

class RecommendedLocationRemoteDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val apiService: ApiService
) {

    suspend fun getRecommendedLocations(): Result<RecommendedLocationResponse> {
        // The connectivity check runs first, so the error text given to safeApiCall applies only
        // to requests that were actually attempted.
        return if (networkHandler.isConnected()) {
            safeApiCall({
                apiService.getRecommendedLocations().processPlain()
            }, "Error fetching recommended locations")
        } else {
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }
}
