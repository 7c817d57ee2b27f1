// Stand-in for the VPN SDK's dynamic URLs (api_urls.json; device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.data.model.dynamicUrls

import android.content.Context

/**
 * The last api_urls.json loaded: the SDK's API base URL and the reseller whose inventory files
 * are read. Empty until loaded.
 */
class ApiUrls(val baseUrl: String = "", val resellerId: String = "") {
    companion object {
        @Volatile
        internal var loaded = ApiUrls()

        fun getInstance(context: Context?): ApiUrls = loaded
    }
}
