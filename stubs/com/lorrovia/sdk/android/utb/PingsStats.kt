// Stand-in for the VPN SDK's ping stats handed to UtbListener (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.utb

data class PingsStats(
    val packetsSent: Int,
    val packetsReceived: Int,
    val averageLatency: Double,
    val maximumLatency: Double,
    val minimumLatency: Double,
    val packetLoss: Double,
    val standardDeviation: Double,
    val pingIp: String?,
    val utbPingHostType: PingHostType,
)

enum class PingHostType {
    LOCAL,
    SERVER,
    NONE
}
