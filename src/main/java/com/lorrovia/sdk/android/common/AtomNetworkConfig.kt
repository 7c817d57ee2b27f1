/*
 * Holds the network endpoints and timeout, and turns request failures into SDK errors. The failure
 * handler checks the kind of failure in a fixed order: JSON parse errors first, then failures
 * while a connection exists, then failures while offline. The first two go to the callback's
 * onError and the last to onNetworkError. getDomainUrl picks the base URL from the manager's
 * configuration when one is set, and otherwise from ApiUrls.
 */
package com.lorrovia.sdk.android.common

import android.content.Context

import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.data.callbacks.Callback
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls

internal object AtomNetworkConfig {

    /**
     * Checked on every access: a JVM system property wins over the environment variable, and the
     * built-in address is used only when both are absent.
     */
    val S3_BASEURL get() = System.getProperty("LORDETRA_ASSETS_URL") ?: System.getenv("LORDETRA_ASSETS_URL") ?: "https://assets.example/"
    const val ENDPOINT_API_URL = "android/7.0.5/api_urls.json"
    /**
     * The {resellerId} token is left in the path as written here.
     */
    const val ENDPOINT_REMOTE_CONFIG_JSON = "android/7.0.5/remoteconfig_{resellerId}.json"
    const val ENDPOINT_LOCALDATA_JSON = "android/7.0.5/localdata_{resellerId}.json"
    const val ENDPOINT_POLICY_JSON = "policy/android/7.0.5/policyjson_{resellerId}.json"

    const val NETWORK_TIMEOUT = 30L
    fun handlerFailureResponse(
        context: Context,
        t: Throwable,
        callback: Callback<*>
    ) {
        // The order matters: a parse failure is reported as a data error even when the device is
        // offline.
        when {
            Utils.isJsonException(t) -> {
                callback.onError(
                    AtomException(
                        5074, Errors.getErrorMessage(5074),
                        AtomAPIException(5154, Utils.getLocalizedMessage(t))
                    )
                )
            }

            Utils.getInternetInfo(context).isConnected -> {
                callback.onError(
                    AtomException(
                        5029, Errors.getErrorMessage(5029),
                        AtomAPIException(5156, Utils.getLocalizedMessage(t))
                    )
                )
            }

            else -> {
                callback.onNetworkError(
                    AtomException(
                        5041,
                        Errors.getErrorMessage(5041),
                        AtomAPIException(5157, Utils.getLocalizedMessage(t))
                    )
                )
            }
        }

    }

    /**
     * Returns the ApiUrls base URL when there is no manager instance or its configured baseUrl is
     * null.
     */
    fun getDomainUrl(context: Context?) =
        if (AtomManager.getInstance() != null)
            AtomManager.getInstance()!!.atomConfiguration.baseUrl
                ?: ApiUrls.getInstance(context).baseUrl else
            ApiUrls.getInstance(context).baseUrl

}
