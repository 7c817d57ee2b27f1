// Stand-in for the VPN SDK's network helpers (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.gson.JsonParseException

internal object Utils {

    class InternetInfo(val isConnected: Boolean)

    fun isJsonException(t: Throwable): Boolean = t is JsonParseException

    fun getLocalizedMessage(t: Throwable): String = t.localizedMessage ?: t.toString()

    fun getInternetInfo(context: Context): InternetInfo {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        return InternetInfo(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
    }
}
