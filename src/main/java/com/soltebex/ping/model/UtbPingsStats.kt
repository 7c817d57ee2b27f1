package com.soltebex.ping.model

import com.soltebex.event.UtbPingHostType

/**
 * Stats of a ping round or session: packetsLoss is a percentage, times are milliseconds.
 */
data class UtbPingsStats(
    val packetsSent: Int,
    val packetsReceived: Int,
    val packetsLoss: Double,
    val roundTripTimeMin: Double,
    val roundTripTimeMax: Double,
    val roundTripTimeAvg: Double,
    val standardDeviation: Double,
    val hostName: String?,
    val hostType: UtbPingHostType,
)
