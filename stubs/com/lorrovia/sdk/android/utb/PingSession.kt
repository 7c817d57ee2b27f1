// Stand-in for the VPN SDK's UTB session settings (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.utb

/**
 * sessionInterval is in seconds; packetLossThreshold is a percentage.
 */
class PingSession(
    val sessionInterval: Int,
    val sessionReinitiateFactor: Int,
    val packetLossThreshold: Double,
)
