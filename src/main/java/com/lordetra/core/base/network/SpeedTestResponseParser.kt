/*
 * Turns a JSON speed-test response into a flat map of per-server JSON strings. parse lets Gson
 * read the text into SpeedTestResponse, then turns each SpeedTestServer back into JSON on its own,
 * keyed by its one-based position.
 */
package com.lordetra.core.base.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.parcelize.Parcelize

@Singleton
class SpeedTestResponseParser @Inject constructor(
    @SerializedName("gson")
    val gson: Gson
) {
    fun parse(response: String): HashMap<String, Any> {
        val result = HashMap<String, Any>()
        val speedTestResponse = gson.fromJson(response, SpeedTestResponse::class.java)
        // Keys count from 1, so a response with two servers yields "speed_test_server_1" and
        // "speed_test_server_2". Each value is that server's JSON string, and an empty list yields
        // an empty map.
        speedTestResponse.servers.forEachIndexed { index, server ->
            result["speed_test_server_${index + 1}"] = gson.toJson(server)
        }
        return result
    }

    @Parcelize
    data class SpeedTestResponse(
        @SerializedName("servers")
        val servers: List<SpeedTestServer> = mutableListOf()
    ): Parcelable

    @Parcelize
    data class SpeedTestServer(
        @SerializedName("host")
        val host: String? = "",
        @SerializedName("acknowledgement_server")
        val acknowledgementServer: String? = "",
        @SerializedName("port_number")
        val portNumber: String? = "0",
        @SerializedName("protocol")
        val protocol: String? = "",
        @SerializedName("country")
        val country: String? = "",
        @SerializedName("server_type")
        val serverType: String? = "",
        @SerializedName("speedtest_method")
        val speedTestMethod: String = "",
        @SerializedName("multiport")
        val multiPort: Int = 0,
        @SerializedName("configuration_version")
        val configurationVersion: String? = "",
        @SerializedName("nasidentifier")
        val nasIdentifier: String = "",
    ): Parcelable
}
