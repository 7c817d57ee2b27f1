// Stand-in for the VPN SDK's remote configuration (remoteconfig_<resellerId>.json; device-level SDK, not rebuilt).
package com.lorrovia.sdk.android

/**
 * UTB settings: pings of packetCount probes every pingIntervalInSeconds, summed up every
 * sessionIntervalInSeconds and compared with the loss threshold (a percentage).
 */
class RemoteConfig(
    val sessionIntervalInSeconds: Int = 30,
    val sessionReinitiateFactor: Int = 1,
    val thresholdLevelForDataLossPercentage: Double = 20.0,
    val packetCount: Int = 4,
    val pingIntervalInSeconds: Int = 5,
    val publicServerPingAddress: String? = null,
)
