package com.soltebex.ping

import com.soltebex.event.UtbPingHostType

/**
 * One ping session: the host, the probes per round, and the seconds between rounds (0 or less
 * runs a single round).
 */
data class PingConfiguration(
    val host: String?,
    val packetRequestCount: Int,
    val pingRequestInterval: Int,
    val utbPingHostType: UtbPingHostType = UtbPingHostType.NONE,
)
