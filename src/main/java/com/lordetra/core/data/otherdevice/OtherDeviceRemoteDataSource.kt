/*
 * Fetches the other-devices list from the backend and returns a Result instead of throwing.
 * getOtherDevices checks connectivity first, then wraps the EndPoints call in safeApiCall together
 * with a fallback message.
 */
package com.lordetra.core.data.otherdevice

import android.content.Context

import com.lordetra.btc_base.R
import com.lordetra.core.api.EndPoints
import com.lordetra.core.api.Result
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.model.ApiParams
import com.lordetra.core.model.OtherDevices
import com.lordetra.core.util.processResult
import com.lordetra.core.util.safeApiCall

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException
import java.util.HashMap

import javax.inject.Inject

class OtherDeviceRemoteDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val endPoints: EndPoints
) {

    suspend fun getOtherDevices(): Result<OtherDevices> {
        // When the device is offline, the request is never sent, and the caller gets an
        // IOException that carries the localized no-connection message.
        return when (networkHandler.isConnected()) {
            true -> safeApiCall(
                call = { callSetupOtherDevicesApi(ApiParams.getOtherDevicesParams()) },
                errorMessage = context.getString(R.string.failure_fetching_plans)
            )
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    /**
     * processResult turns the Retrofit Response, including its Envelope wrapper, into a Result.
     */
    private suspend fun callSetupOtherDevicesApi(params: HashMap<String, Any>): Result<OtherDevices> =
        endPoints.setupOtherDevices(params).processResult()

}
