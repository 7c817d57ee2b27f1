// Stand-in for the VPN SDK's connection request and its builder (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android

import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.DedicatedDNS
import com.lorrovia.core.models.ExperimentProperties
import com.lorrovia.core.models.Protocol
import com.lorrovia.core.models.SmartConnectTag

/**
 * Exactly one of country, city, smartConnectTags and dedicatedDNS names the place to dial. With no
 * tunnel here, the builder's tunnel settings (ports, split tunnelling, translation...) are kept but
 * change nothing.
 */
class VPNProperties private constructor(builder: Builder) {
    val country: Country? = builder.country
    val city: City? = builder.city
    val smartConnectTags: List<SmartConnectTag>? = builder.smartConnectTags
    val dedicatedDNS: List<DedicatedDNS>? = builder.dedicatedDNS
    val protocol: Protocol? = builder.protocol
    val secondaryProtocol: Protocol? = builder.secondaryProtocol
    val tertiaryProtocol: Protocol? = builder.tertiaryProtocol
    val protocolSwitch = builder.protocolSwitch
    val serverFilters: List<ServerFilter> = builder.serverFilters
    val utbDetection = builder.utbDetection
    val splitTunnelingApps: List<String> = builder.splitTunnelingApps.toList()
    val reverseSplitTunnelingApps: List<String> = builder.reverseSplitTunnelingApps.toList()

    /**
     * Every setter changes this builder and returns it, so results may be discarded.
     */
    class Builder private constructor(
        internal val country: Country?,
        internal val city: City?,
        internal val smartConnectTags: List<SmartConnectTag>?,
        internal val dedicatedDNS: List<DedicatedDNS>?,
        internal val protocol: Protocol?,
    ) {
        constructor(country: Country, protocol: Protocol?) : this(country, null, null, null, protocol)
        constructor(city: City, protocol: Protocol?) : this(null, city, null, null, protocol)
        constructor(smartConnectTags: ArrayList<SmartConnectTag>, protocol: Protocol?) :
                this(null, null, smartConnectTags, null, protocol)
        constructor(dedicatedDNS: List<DedicatedDNS>) : this(null, null, null, dedicatedDNS, null)
        constructor(dedicatedDNS: List<DedicatedDNS>, protocol: Protocol) :
                this(null, null, null, dedicatedDNS, protocol)

        internal var secondaryProtocol: Protocol? = null
        internal var tertiaryProtocol: Protocol? = null
        internal var useLastSuccessfulDialedProtocol = false
        internal var protocolSwitch = false
        internal var useFailover = true
        internal var manualPort = 0
        internal var splitTunnelingApps: Array<String> = arrayOf()
        internal var reverseSplitTunnelingApps: Array<String> = arrayOf()
        internal var utbDetection = false
        internal var utbTelemetry = false
        internal var checkInternetConnectivity = true
        internal var serverFilters: List<ServerFilter> = listOf()
        internal var experimentProperties: ExperimentProperties? = null
        internal var quantumResistantServer = false
        internal var ipTranslation: IPTranslation? = null
        internal var preferredLFO: IPTranslation? = null

        fun useLastSuccessfulDialedProtocol(use: Boolean) = apply { useLastSuccessfulDialedProtocol = use }
        fun enableProtocolSwitch(enable: Boolean) = apply { protocolSwitch = enable }
        fun withUseFailoverEnabled(enable: Boolean) = apply { useFailover = enable }
        fun withSecondaryProtocol(protocol: Protocol) = apply { secondaryProtocol = protocol }
        fun withTertiaryProtocol(protocol: Protocol) = apply { tertiaryProtocol = protocol }
        fun withManualPort(port: Int) = apply { manualPort = port }
        fun withSplitTunneling(apps: Array<String>) = apply { splitTunnelingApps = apps }
        fun withReverseSplitTunneling(apps: Array<String>) = apply { reverseSplitTunnelingApps = apps }
        fun enableUTBDetection() = apply { utbDetection = true }
        fun enableUTBTelemetry() = apply { utbTelemetry = true }
        fun doCheckInternetConnectivity(check: Boolean) = apply { checkInternetConnectivity = check }
        fun withServerFilter(filters: List<ServerFilter>) = apply { serverFilters = filters }
        fun withExperimentProperties(properties: ExperimentProperties) = apply { experimentProperties = properties }
        fun withQuantumResistantServer() = apply { quantumResistantServer = true }
        fun withIPTranslation(translation: IPTranslation) = apply { ipTranslation = translation }
        fun withPreferredLFO(translation: IPTranslation) = apply { preferredLFO = translation }

        fun build() = VPNProperties(this)
    }
}
