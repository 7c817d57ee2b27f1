/*
 * Wraps the VPN SDK's AtomManager so the app can connect, disconnect and query VPN state using
 * settings held in KeyValueStorage. A connect call reads the stored protocol and fallback flag and
 * expands them into primary, secondary and tertiary Protocol objects. It then picks server filters
 * and dispatches by location type to a helper that hands builder factories to
 * createVpnPropertiesAndConnect, which picks one, adds port, split-tunnel, experiment and UTB
 * options and starts the SDK connection. The recommended- and connected-location lookups turn SDK
 * callbacks into suspend results, with AtomDataManager's "US" entry as the recommended fallback.
 * Every SDK call goes through a nullable manager, so a missing instance turns calls into no-ops,
 * nulls or empty defaults.
 */
package com.lordetra.core.atom

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.util.Log
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.AtomValidationException
import com.lorrovia.core.models.DedicatedDNS
import com.lorrovia.core.models.ExperimentProperties
import com.lorrovia.core.models.FilterLocation
import com.lorrovia.core.models.Protocol
import com.lorrovia.core.models.SmartConnectTag
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.IPTranslation
import com.lorrovia.sdk.android.ServerFilter
import com.lorrovia.sdk.android.VPNCredentials
import com.lorrovia.sdk.android.VPNProperties
import com.lorrovia.sdk.android.data.callbacks.Callback
import com.lorrovia.sdk.android.utb.UtbListener
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.atom.manager.toLocation
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.interfaces.AtomCallbackWrapper
import com.lordetra.core.storage.KeyValueStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Hilt keeps one instance, so every caller shares the same lazily fetched manager and storage.
 */
@Singleton
class Atom @Inject constructor(
    @ApplicationContext private val context: Context,
    private val atomDataManager: AtomDataManager,
    private val storage: KeyValueStorage,
) {
    /**
     * The first access calls getInstance and caches the result, null included, so a null seen then
     * stays null for this object's lifetime.
     */
    private val atomManager: AtomManager? by lazy { AtomManager.getInstance() }

    /**
     * Only the credentials reach the SDK; with no manager the call does nothing.
     */
    fun setUserCredentials(
        vpnCredentials: VPNCredentials?,
        callback: AtomCallbackWrapper<Void> = object : AtomCallbackWrapper<Void>() {},
    ) {
        atomManager?.setVPNCredentials(vpnCredentials)
    }

    /**
     * Null when there is no manager or the SDK reports no connected time.
     */
    fun getConnectedTime(): Date? {
        return atomManager?.getConnectedTime(context)
    }

    fun connect(
        location: AtomDataManager.Location,
        dedicatedSession: Boolean = false,
    ) {
        // Decides later whether the SDK may switch protocols on its own or is handed explicit
        // secondary and tertiary protocols.
        val isFallBackEnable = storage.connectToFallbackStatus

        // Name and protocol both start as the stored string, for example "Automatic".
        val primaryProtocol = Protocol().apply {
            name = storage.protocol
            protocol=storage.protocol
        }

        // Captured before the when below rewrites primaryProtocol.name, so it keeps the user's
        // choice: for "Automatic" this stays "Automatic" while the primary becomes "UDP".
        val whichProtocolToConnect = primaryProtocol.name
        // Secondary and tertiary stay with an empty name for "Proxy" or any stored value the when
        // does not match.
        val secondaryProtocol = Protocol().apply {
            name = ""
        }
        val tertiaryProtocol = Protocol().apply {
            name = ""
        }

        // Filters apply only to SwitchServer entries, or to Recent entries while personalized
        // servers are on; every other case passes an empty list.
        val serverFilters = if (location.connectionType == ItemType.SwitchServer.toString() ||
            (location.connectionType == ItemType.Recent.toString() && storage.personalizedServerStatus)
        ) {
            location.fetchServerFilter()
        } else {
            listOf()
        }

        // "Automatic" expands to UDP, then TCP, then UDP; each other listed protocol repeats
        // itself in all three slots, so "TCP" gives TCP, TCP, TCP.
        when (primaryProtocol.name) {
            "Automatic",
            -> {
                primaryProtocol.name = "UDP"
                primaryProtocol.protocol="UDP"
                secondaryProtocol.name = "TCP"
                secondaryProtocol.protocol="TCP"
                tertiaryProtocol.name = "UDP"
                tertiaryProtocol.protocol="UDP"
            }

            "TCP",
            -> {
                secondaryProtocol.name = "TCP"
                secondaryProtocol.protocol="TCP"
                tertiaryProtocol.name = "TCP"
                tertiaryProtocol.protocol="TCP"
            }
            "UDP" -> {
                secondaryProtocol.name = "UDP"
                secondaryProtocol.protocol="UDP"

                tertiaryProtocol.name = "UDP"
                tertiaryProtocol.protocol="UDP"
            }

            "IKEV" -> {
                secondaryProtocol.name = "IKEV"
                secondaryProtocol.protocol="IKEV"
                tertiaryProtocol.name = "IKEV"
                tertiaryProtocol.protocol="IKEV"
            }

            "Proxy" -> {
            }

            "WireGuard" -> {
                secondaryProtocol.name = "WireGuard"
                secondaryProtocol.protocol="WireGuard"
                tertiaryProtocol.name = "WireGuard"
                tertiaryProtocol.protocol="WireGuard"
            }
        }
        // Country and City use the server filters; SmartConnect uses only the AUTOMATIC tag and no
        // filters; any other location type starts no connection.
        when (location.locationType) {
            is AtomDataManager.LocationType.Country -> {
                connectWithCountry(
                    location,
                    whichProtocolToConnect,
                    primaryProtocol,
                    secondaryProtocol,
                    tertiaryProtocol,
                    serverFilters,
                    isFallBackEnable,
                )
            }

            is AtomDataManager.LocationType.City -> {
                connectWithCity(
                    location,
                    whichProtocolToConnect,
                    primaryProtocol,
                    secondaryProtocol,
                    tertiaryProtocol,
                    serverFilters,
                    isFallBackEnable,
                )
            }

            is AtomDataManager.LocationType.SmartConnect -> {
                val smartConnectTags = ArrayList<SmartConnectTag>().apply {
                    add(SmartConnectTag.AUTOMATIC)
                }
                connectWithSmartConnect(
                    smartConnectTags,
                    whichProtocolToConnect,
                    primaryProtocol,
                    secondaryProtocol,
                    tertiaryProtocol,
                    isFallBackEnable,
                )
            }
            else -> {}
        }
    }

    /**
     * Exceptions thrown while building or connecting are printed and swallowed, so the caller gets
     * no failure signal from connect.
     */
    private fun connectWithSmartConnect(
        smartConnectTags: ArrayList<SmartConnectTag>,
        protocolToConnectWith: String,
        primaryProtocol: Protocol,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        fallBackEnable: Boolean,
    ) {
        try {
            // The builders are passed as lambdas so only the one chosen for the protocol is ever
            // constructed.
            createVpnPropertiesAndConnect(
                protocolToConnectWith,
                secondaryProtocol,
                tertiaryProtocol,
                listOf(),
                fallBackEnable,
                { VPNProperties.Builder(smartConnectTags, null) },
                { VPNProperties.Builder(smartConnectTags, primaryProtocol) },
                { VPNProperties.Builder(smartConnectTags, null) },
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun connectWithCountry(
        location: AtomDataManager.Location,
        protocolToConnectWith: String,
        primaryProtocol: Protocol,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        serverFilters: List<ServerFilter>,
        fallBackEnable: Boolean,
    ) {
        try {
            val country = location.toAtomCountry()
            // A country without a recommended protocol gets the primary one, so the SDK has a
            // protocol to dial.
            if (country.recommendedProtocol == null) {
                country.recommendedProtocol = primaryProtocol
            }
            createVpnPropertiesAndConnect(
                protocolToConnectWith,
                secondaryProtocol,
                tertiaryProtocol,
                serverFilters,
                fallBackEnable,
                { VPNProperties.Builder(country, null) },
                { VPNProperties.Builder(country, primaryProtocol) },
                { VPNProperties.Builder(country, null) },
            )
            Log.e("connectWithCountry", country.name.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun connectWithCity(
        location: AtomDataManager.Location,
        protocolToConnectWith: String,
        primaryProtocol: Protocol,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        serverFilters: List<ServerFilter>,
        fallBackEnable: Boolean,
    ) {
        try {
            // A City has no proxy builder; its third factory returns null.
            val city = location.toAtomCity()
            createVpnPropertiesAndConnect(
                protocolToConnectWith,
                secondaryProtocol,
                tertiaryProtocol,
                serverFilters,
                fallBackEnable,
                { VPNProperties.Builder(city, null) },
                { VPNProperties.Builder(city, primaryProtocol) },
                { null },
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks a builder by the user's original protocol string. "Automatic" uses the protocol-less
     * builder, reuses the last successful protocol and allows switching. For any other value,
     * fallback on lets the SDK switch protocols and fallback off pins the given secondary and
     * tertiary with switching off. "WireGuard" also turns failover off in both cases, and "Proxy"
     * falls into the else branch with the manual builder.
     */
    private fun createVpnPropertiesAndConnect(
        whichProtocolToConnect: String,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        serverFilters: List<ServerFilter>,
        fallBackEnable: Boolean,
        automaticBuilder: () -> VPNProperties.Builder,
        manualBuilder: () -> VPNProperties.Builder,
        proxyBuilder: () -> VPNProperties.Builder?,
    ) {
        val vpnPropertiesBuilder: VPNProperties.Builder? = when (whichProtocolToConnect) {
            "Automatic" -> {
                automaticBuilder().useLastSuccessfulDialedProtocol(true)
                    .enableProtocolSwitch(true)
            }
            "WireGuard" -> {
                when (fallBackEnable) {
                    true -> {
                        manualBuilder().enableProtocolSwitch(true).withUseFailoverEnabled(false)
                    }
                    false-> {
                        manualBuilder()
                            .withSecondaryProtocol(secondaryProtocol)
                            .withTertiaryProtocol(tertiaryProtocol)
                            .enableProtocolSwitch(false)
                            .withUseFailoverEnabled(false)
                    }
                }
            }
            else ->  when (fallBackEnable){
                true->{
                    manualBuilder().enableProtocolSwitch(true)
                }

                false->{
                    manualBuilder()
                        .withSecondaryProtocol(secondaryProtocol)
                        .withTertiaryProtocol(tertiaryProtocol)
                        .enableProtocolSwitch(false)
                }
            }
        }

        // The remaining options and the connect call run only when a builder exists.
        vpnPropertiesBuilder?.apply {
            // A manual port is set for UDP or TCP only when its automatic port is off and a value is stored.
            if ((whichProtocolToConnect == "UDP" || whichProtocolToConnect == "TCP") && (!storage.getAutomaticPortStatus(
                    whichProtocolToConnect
                ) && storage.getProtocolPortRange(whichProtocolToConnect) != null)
            ) {
                val ports: String? = storage.getProtocolPortRange(whichProtocolToConnect)
                // A stored value that is not a whole number makes toInt throw, which ends in the
                // caller's catch and prints the stack trace.
                val portWithDefault = ports?.toInt() ?: 0
                withManualPort(portWithDefault)
            }
            // Applies the stored split-tunnel mode before build, since build reads the builder's
            // state.
            handleSplitTunneling(this)
            withExperimentProperties(ExperimentProperties(storage.isExperimentedUser(), 0.0))
            // UTB detection and telemetry are left off only for Proxy.
            if (whichProtocolToConnect != "Proxy") {
                enableUTBDetection().enableUTBTelemetry()
            }
            // The SDK's own connectivity check is disabled, filters are attached, and the built
            // properties go to the manager; with no manager nothing connects.
            doCheckInternetConnectivity(false)
                .withServerFilter(serverFilters)
            atomManager?.connect(context, build())
        }
    }

    /**
     * Builds a dedicated-IP connection from the DNS list. "Automatic" uses the full list with
     * switching on, fallback on uses the full list with the primary protocol, and fallback off
     * keeps only entries whose protocol name matches. For example, a list with UDP and TCP entries
     * and primary TCP leaves only the TCP ones; entries with no protocol are dropped too.
     */
    @Throws(AtomValidationException::class)
    private fun connectWithDedicatedIp(
        isFallBackEnable: Boolean,
        whichProtocolToConnect: String,
        primaryProtocol: Protocol,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        list: List<DedicatedDNS>,
    ) {
        val vpnPropertiesBuilder: VPNProperties.Builder = when (whichProtocolToConnect) {
            "Automatic" ->
                VPNProperties
                    .Builder(list)
                    .enableProtocolSwitch(true)

            else -> {
                if (isFallBackEnable) {
                    VPNProperties
                        .Builder(list, primaryProtocol)
                        .enableProtocolSwitch(true)
                } else {
                    // Only the servers that offer the selected protocol
                    VPNProperties
                        .Builder(
                            list.filter { it.protocol?.name.equals(primaryProtocol.name) },
                            primaryProtocol,
                        )
                        .enableProtocolSwitch(isFallBackEnable)
                        .withSecondaryProtocol(secondaryProtocol)
                        .withTertiaryProtocol(tertiaryProtocol)
                }
            }
        }
        if (whichProtocolToConnect != "Proxy") {
            vpnPropertiesBuilder.enableUTBDetection().enableUTBTelemetry()
        }
        // The default flags make buildVPNBuilder choose NAT translation and skip the
        // quantum-resistant server.
        buildVPNBuilder(vpnPropertiesBuilder = vpnPropertiesBuilder)
    }

    /**
     * Applies split tunneling, turns off the SDK connectivity check, sets experiment properties
     * and IP translation, enables UTB, optionally requests a quantum-resistant server and then
     * connects.
     */
    private fun buildVPNBuilder(
        isPFSelectedLocation: Boolean = false,
        isQRServerRequested: Boolean = false,
        vpnPropertiesBuilder: VPNProperties.Builder,
    ) {
        handleSplitTunneling(vpnPropertiesBuilder)
        val isExperimentedUser = storage.isExperimentedUser()
        vpnPropertiesBuilder.doCheckInternetConnectivity(false)
            .withExperimentProperties(
                ExperimentProperties(
                    isExperimentedUser,
                    0.0,
                ),
            )
        buildVPNPropertiesForPF(isPFSelectedLocation, vpnPropertiesBuilder)
        vpnPropertiesBuilder.enableUTBDetection().enableUTBTelemetry()
        if (isQRServerRequested) {
            vpnPropertiesBuilder.withQuantumResistantServer()
        }
        atomManager?.connect(context, vpnPropertiesBuilder.build())
    }

    /**
     * Skipped entirely when the stored protocol is Proxy. A location that is not port-forwarding
     * selected uses NAT for both settings, and a selected one uses AUTO translation with a NON_NAT
     * preferred LFO.
     */
    private fun buildVPNPropertiesForPF(
        isPFSelectedLocation: Boolean,
        vpnProperties: VPNProperties.Builder,
    ) {
        if (storage.protocol != "Proxy") {
            val useNAT: IPTranslation
            val lfo: IPTranslation
            when {
                isPFSelectedLocation.not() -> {
                    useNAT = IPTranslation.NAT
                    lfo = IPTranslation.NAT
                }
                isPFSelectedLocation -> {
                    useNAT = IPTranslation.AUTO
                    lfo = IPTranslation.NON_NAT
                }
                else -> {
                    useNAT = IPTranslation.AUTO
                    lfo = IPTranslation.NAT
                }
            }
            vpnProperties.withIPTranslation(useNAT)
            vpnProperties.withPreferredLFO(lfo)
        }
    }
    /**
     * The allowed-apps mode passes storage.allowedApps package names to withSplitTunneling, the
     * do-not-allow mode passes storage.skippedApps to reverse split tunneling, and any other
     * stored value leaves the builder unchanged. The when's value is discarded; only the builder
     * mutation matters.
     */
    private fun handleSplitTunneling(vpnProperties: VPNProperties.Builder) {
        val splitTunnelingStatus = storage.splitTunnelStatus
        when (splitTunnelingStatus) {
            "split_tunnel_allowed_apps" -> {
                (vpnProperties.withSplitTunneling(storage.allowedApps.map { it.packageName }.toTypedArray()))
            }

            "split_tunnel_do_not_allowed_apps" -> {
                (vpnProperties.withReverseSplitTunneling(storage.skippedApps.map { it.packageName }.toTypedArray()))
            }

            else ->
                null
        }
    }

    /**
     * Null when no manager exists; otherwise Unit once the SDK call returns.
     */
    fun disconnect(): Unit? {
        return atomManager?.disconnect(context)
    }

    /**
     * An empty string stands for "no manager or no status".
     */
    fun getCurrentVpnStatus(): String {
        return atomManager?.getCurrentVpnStatus(context) ?: ""
    }

    fun cancel(): Unit? {
        return atomManager?.cancel(context)
    }


    /**
     * Empty when there is no manager or the SDK has no IP.
     */
    fun getVpnIp(): String {
        return atomManager?.getConnectedIp(context) ?: ""
    }

    fun getConnectionDetails(): ConnectionDetails? {
        return atomManager?.connectionDetails
    }

    /**
     * Suspends until one resume. Proxy or a null manager goes straight to the default; "Automatic"
     * asks with an empty FilterLocation and any other protocol filters by that protocol name.
     * Every SDK outcome either resumes with a mapped location or falls back to the default, so
     * this fails only when the default lookup fails.
     */
    suspend fun getRecommendedLocation(): AtomDataManager.Location = suspendCancellableCoroutine { cont ->
        val protocol = storage.protocol
        // Proxy, or a missing manager, skips the SDK lookup and uses the default location.
        if (protocol == "Proxy" || atomManager == null) {
            getDefaultRecommendedLocation(cont)
        } else {
            val temp =
                if (protocol == "Automatic") FilterLocation() else FilterLocation(
                    null,
                    null,
                    protocol,
                )
            atomManager?.getRecommendedLocation(
                temp,
                object :
                    Callback<com.lorrovia.core.models.Location> {
                    override fun onSuccess(data: com.lorrovia.core.models.Location?) {
                        // Uses the extension near the end of the class, which prefers the city and
                        // then the country; a null mapping falls back too.
                        data?.toLocation()?.let {
                            cont.resume(it)
                        } ?: getDefaultRecommendedLocation(cont)
                    }

                    override fun onNetworkError(error: AtomException?) {
                        getDefaultRecommendedLocation(cont)
                    }

                    override fun onError(error: AtomException?) {
                        getDefaultRecommendedLocation(cont)
                    }
                },
            )
        }
    }

    /**
     * Looks up the "US" location on the IO dispatcher, because the lookup suspends. If that
     * lookup returns no location, the continuation fails with an exception.
     */
    private fun getDefaultRecommendedLocation(cont: CancellableContinuation<AtomDataManager.Location>) {
        // The launched coroutine is not a child of the caller's scope, so cancelling the caller
        // does not cancel this lookup.
        CoroutineScope(Dispatchers.IO).launch {
            atomDataManager.getLocationByISO("US")?.let {
                cont.resume(
                    it,
                )
            } ?: cont.resumeWithException(IllegalStateException("Default location unavailable"))
        }
    }

    /**
     * With no manager the call fails at once. In Proxy mode the caller's selectedLocation is
     * returned with only its ip replaced. Otherwise the SDK location is mapped and gets
     * nasIdentifier and ip, each empty when missing. A null SDK result, a failed mapping or a null
     * selectedLocation in Proxy mode ends in IllegalStateException.
     */
    suspend fun getConnectedLocation(selectedLocation: AtomDataManager.Location?): AtomDataManager.Location =
        suspendCancellableCoroutine { cont ->
            if (atomManager == null) {
                cont.resumeWithException(IllegalStateException("Connected location unavailable"))
            }
            atomManager?.getConnectedLocation(
                object :
                    Callback<com.lorrovia.core.models.Location> {
                    override fun onSuccess(data: com.lorrovia.core.models.Location?) {
                        data?.let { location ->
                            val isProxyProtocol = storage.protocol == "Proxy"
                            if (isProxyProtocol) {
                                // Mutates the object the caller passed in, so the caller sees the
                                // new ip on its own reference.
                                selectedLocation?.ip = location.ip ?: ""
                                selectedLocation?.let { cont.resume(it) }
                                    ?: cont.resumeWithException(IllegalStateException("Connected location unavailable"))
                            } else {
                                location.toLocation()?.apply {
                                    nasIdentifier = location.server?.nasIdentifier ?: ""
                                    ip = location.ip ?: ""
                                    cont.resume(this)
                                } ?: cont.resumeWithException(IllegalStateException("Connected location unavailable"))
                            }
                        } ?: cont.resumeWithException(IllegalStateException("Connected location unavailable"))
                    }

                    // A non-null SDK error is rethrown to the suspended caller as is.
                    override fun onNetworkError(error: AtomException?) {
                        if (error != null) {
                            cont.resumeWithException(error)
                        }
                    }

                    override fun onError(error: AtomException?) {
                        if (error != null) {
                            cont.resumeWithException(error)
                        }
                    }
                },
            )
        }

    /**
     * City wins when present, so a result carrying both city and country maps to the city; null
     * when both are missing.
     */
    private fun com.lorrovia.core.models.Location.toLocation(): AtomDataManager.Location? {
        return if (city != null) {
            city?.toLocation(false)
        } else {
            country?.toLocation(false)
        }
    }


    /**
     * Uses the context passed in rather than the injected one; false when no manager exists.
     */
    fun isVPNServicePrepared(context: Context): Boolean {
        return atomManager?.isVPNServicePrepared(context) ?: false
    }

    fun requestVpnPermission(activity: Activity): Unit? {
        return atomManager?.getVPNServicePermission(activity)
    }

    fun bindIKEVStateService(context: Context) {
        atomManager?.bindIKEVStateService(context)
    }

    /**
     * True only when the secure setting names a non-empty package other than this app. For
     * example, another VPN app's package gives true, while this app's own package, an empty value
     * or null gives false. Any exception while reading is logged and also gives false.
     */
    fun isVpnAlwaysOn(): Boolean {
        val always_on_vpn_app: String?
        try {
            always_on_vpn_app =
                Settings.Secure.getString(context.contentResolver, "always_on_vpn_app")
            if (always_on_vpn_app != context.packageName) {
                // Always-on VPN is held by another app
                if (!always_on_vpn_app.isNullOrEmpty()) {
                    return true
                }
            }
        } catch (e: Exception) {
            Log.w("isVpnAlwaysOn", "Exception caught in API level S+", e)
        }
        return false
    }

    /**
     * Delegates straight to AtomDataManager; the result may be null, as the default lookup above
     * handles.
     */
    suspend fun getLocationByISO(locationISO: String) = atomDataManager.getLocationByISO(locationISO)

    fun clearAlwaysOnNotification() {
        atomManager?.clearLockDownNotification()
    }

    fun unBindIKEVStateService(context: Context) {
        atomManager?.unBindIKEVStateService(context)
    }

    /**
     * Logging out here only clears the VPN profile held by the SDK; stored settings are untouched.
     */
    fun logout() {
        atomManager?.clearVPNProfile()
    }

    fun setUTBListener(listener: UtbListener) {
        atomManager?.setUTBListener(listener)
    }
}
