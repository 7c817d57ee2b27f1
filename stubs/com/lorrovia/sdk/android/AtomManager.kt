// Stand-in for the VPN SDK's entry point (device-level SDK, not rebuilt): no tunnel and no packets.
package com.lorrovia.sdk.android

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.IBinder
import android.os.Handler
import android.os.Looper
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.AtomValidationException
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.FilterLocation
import com.lorrovia.core.models.Location
import com.lorrovia.core.models.Protocol
import com.lorrovia.core.models.Server
import com.lorrovia.sdk.android.common.AtomNetworkConfig
import com.lorrovia.sdk.android.common.AtomPreferences
import com.lorrovia.sdk.android.common.dnsLookupResult
import com.lorrovia.sdk.android.common.logE
import com.lorrovia.sdk.android.data.Inventory
import com.lorrovia.sdk.android.data.InventoryServer
import com.lorrovia.sdk.android.data.callbacks.Callback
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback
import com.lorrovia.sdk.android.delegete.AtomCallback
import com.lorrovia.sdk.android.state.PauseVPNServiceState
import com.lorrovia.sdk.android.utb.UtbListener
import com.lorrovia.sdk.android.utb.UtbManager
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Dials a server of the inventory: the status goes DISCONNECTED -> CONNECTING -> CONNECTED (or
 * back to DISCONNECTED on a dial error, cancel or disconnect), set just before the listeners hear
 * of it. Every callback runs on the main thread; inventory loading runs on a worker thread.
 */
class AtomManager private constructor(
    private val appContext: Context,
    val atomConfiguration: AtomConfiguration,
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker = Executors.newSingleThreadExecutor()

    /** Each connect, cancel and disconnect starts a new attempt; a dial that ends after a newer one is dropped. */
    private val attempt = AtomicInteger()
    @Volatile
    private var status = DISCONNECTED
    /** The UTB manager that this manager's session started (the manager is process-wide). */
    private var utb: UtbManager? = null
    private var pendingProperties: VPNProperties? = null
    private var connectedServer: InventoryServer? = null
    private var vpnCredentials: VPNCredentials? = null
    private var utbListener: UtbListener? = null

    var connectionDetails: ConnectionDetails? = null
        private set

    fun setVPNCredentials(credentials: VPNCredentials?) {
        vpnCredentials = credentials
    }

    fun getCurrentVpnStatus(context: Context): String = status

    fun getConnectedTime(context: Context): Date? = if (status == CONNECTED) connectionDetails?.connectedTime else null

    fun getConnectedIp(context: Context): String =
        if (status == CONNECTED) connectionDetails?.serverIp.orEmpty() else ""

    fun isVPNServicePrepared(context: Context): Boolean = VpnService.prepare(context) == null

    /** The activity gets 1002 (granted) or 1003 (cancelled) for request code 1001. */
    fun getVPNServicePermission(activity: Activity) {
        activity.startActivityForResult(Intent(activity, VPNPermissionActivity::class.java), 1001)
    }

    /** The binding to IKEVStateService, held from bind to unbind (or until the service dies). */
    private var ikevStateConnection: ServiceConnection? = null

    /** Binds the IKEv2 state service (created on the first bind) through the application context, once. */
    fun bindIKEVStateService(context: Context) {
        if (ikevStateConnection != null) return
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
            override fun onServiceDisconnected(name: ComponentName?) {
                if (ikevStateConnection === this) ikevStateConnection = null
            }
        }
        val app = context.applicationContext
        if (app.bindService(Intent(app, IKEVStateService::class.java), connection, Context.BIND_AUTO_CREATE)) {
            ikevStateConnection = connection
        }
    }

    fun unBindIKEVStateService(context: Context) {
        val connection = ikevStateConnection ?: return
        ikevStateConnection = null
        context.applicationContext.unbindService(connection)
    }

    /** No lockdown notification is ever posted here. */
    fun clearLockDownNotification() {}

    fun clearVPNProfile() {
        vpnCredentials = null
        AtomPreferences.saveUserLastCountry(null)
    }

    fun setUTBListener(listener: UtbListener) {
        utbListener = listener
        utb?.setUtbListener(listener)
    }

    fun getProtocols(callback: CollectionCallback<Protocol>) =
        withInventory(callback::onError, callback::onNetworkError) { callback.onSuccess(ArrayList(it.protocols)) }

    fun getCountries(callback: CollectionCallback<Country>, dialingType: DialingType) =
        withInventory(callback::onError, callback::onNetworkError) { callback.onSuccess(ArrayList(it.countries)) }

    fun getCities(callback: CollectionCallback<City>) =
        withInventory(callback::onError, callback::onNetworkError) { callback.onSuccess(ArrayList(it.cities)) }

    /**
     * The user's last country when it has a server that passes the filter, else the server with
     * the shortest response time. The city is named only when the filter names one.
     */
    fun getRecommendedLocation(filter: FilterLocation, callback: Callback<Location>) =
        withInventory(callback::onError, callback::onNetworkError) { inventory ->
            val protocol = filter.protocol?.let { inventory.protocol(it)?.name ?: it }
            val candidates = inventory.servers.filter { server ->
                (protocol == null || protocol in server.protocols) &&
                    (filter.country == null || filter.country == server.country.country) &&
                    (filter.city == null || filter.city == server.city?.name)
            }
            val lastCountry = AtomPreferences.getUserLastCountry()
            val best = candidates.firstOrNull { it.country.country == lastCountry }
                ?: candidates.minByOrNull { it.dataCenter.responseTime }
            if (best == null) {
                callback.onError(noServer())
            } else {
                callback.onSuccess(Location(best.country, best.city.takeIf { filter.city != null }, null, null))
            }
        }

    fun getConnectedLocation(callback: Callback<Location>) {
        mainHandler.post {
            val server = connectedServer
            if (status != CONNECTED || server == null) {
                callback.onError(AtomException(Errors.NOT_CONNECTED, Errors.getErrorMessage(Errors.NOT_CONNECTED)))
            } else {
                val ip = connectionDetails?.serverIp
                callback.onSuccess(Location(server.country, server.city, ip, Server(server.nasIdentifier, ip)))
            }
        }
    }

    fun connect(context: Context, properties: VPNProperties) {
        val id = attempt.incrementAndGet()
        PauseVPNTimerService.keepLastVpnProperties(properties)
        mainHandler.post {
            if (status == CONNECTED) {
                // Connection over connection: the old session ends before the new one dials.
                stopUtb()
                connectionDetails?.setDisconnectionMethodType(DisconnectionMethodType.COCDisconnected)
                status = DISCONNECTED
                listeners.forEach { it.onDisconnected(false); it.onDisconnected(connectionDetails) }
            }
            pendingProperties = properties
            connectedServer = null
            status = CONNECTING
            listeners.forEach {
                it.onStateChange("Connecting")
                it.onConnecting()
                it.onConnecting(properties, atomConfiguration)
            }
        }
        worker.execute {
            val result = try {
                dial(Inventory.load(atomConfiguration.secretKey), properties)
            } catch (t: Throwable) {
                Failure(t)
            }
            // Behind a captive portal the server never answers the handshake: the attempt stays
            // CONNECTING until a cancel, a disconnect or a newer connect.
            if (result is Dialed && behindCaptivePortal()) return@execute
            mainHandler.post {
                if (id != attempt.get()) return@post
                when (result) {
                    is Dialed -> onDialed(result, properties)
                    is Failure -> onDialFailed(result.t, properties)
                }
            }
        }
    }

    fun cancel(context: Context) {
        attempt.incrementAndGet()
        mainHandler.post {
            if (status != CONNECTING) return@post
            val details = pendingDetails(pendingProperties)
            details.setCancelled(true)
            endSession(details)
        }
    }

    fun disconnect(context: Context) {
        attempt.incrementAndGet()
        mainHandler.post {
            if (status == DISCONNECTED) return@post
            val details = if (status == CONNECTED) connectionDetails!! else pendingDetails(pendingProperties)
            details.setDisconnectedManually(true)
            endSession(details)
        }
    }

    private fun endSession(details: ConnectionDetails) {
        stopUtb()
        connectedServer = null
        publish(details)
        status = DISCONNECTED
        listeners.forEach {
            it.onStateChange("Disconnected")
            it.onDisconnected(details.isDisconnectedManually)
            it.onDisconnected(details)
        }
    }

    private sealed class DialResult

    private class Dialed(val server: InventoryServer?, val protocol: Protocol?, val serverIp: String?) : DialResult()

    private class Failure(val t: Throwable) : DialResult()

    /**
     * Picks the server: the place asked for, its server filters, then the protocols to try in
     * order (asked, secondary, tertiary, then any other when protocol switch is on).
     */
    private fun dial(inventory: Inventory, properties: VPNProperties): DialResult {
        properties.dedicatedDNS?.let { hosts ->
            val host = hosts.firstOrNull { properties.protocol == null || it.protocol?.protocol == properties.protocol.protocol }
                ?: return Failure(noServer())
            val ip = dnsLookupResult(false, host.dedicatedHostName) ?: return Failure(noServer())
            return Dialed(null, host.protocol, ip)
        }
        val includes = properties.serverFilters.filter { it.filterType == ServerFilterType.INCLUDE }.map { it.nasIdentifier }
        val excludes = properties.serverFilters.filter { it.filterType == ServerFilterType.EXCLUDE }.map { it.nasIdentifier }
        val servers = inventory.servers.filter { server ->
            when {
                properties.city != null -> server.city?.id == properties.city.id
                properties.country != null -> server.country.country == properties.country.country
                else -> true
            } && (includes.isEmpty() || server.nasIdentifier in includes) && server.nasIdentifier !in excludes
        }
        val asked = properties.protocol ?: properties.country?.recommendedProtocol ?: properties.city?.recommendedProtocol
        val names = listOfNotNull(asked, properties.secondaryProtocol, properties.tertiaryProtocol)
            .mapNotNull { (it.protocol ?: it.name)?.takeIf { name -> name.isNotEmpty() } }.toMutableList()
        if (names.isEmpty() || properties.protocolSwitch) names += inventory.protocols.map { it.name }
        for (name in names) {
            val protocol = inventory.protocol(name) ?: continue
            val server = servers.filter { protocol.name in it.protocols }.minByOrNull { it.dataCenter.responseTime } ?: continue
            val ip = dnsLookupResult(false, server.dataCenter.hostName.orEmpty()) ?: server.dataCenter.pingIpAddress
            return Dialed(server, protocol, ip)
        }
        return Failure(noServer())
    }

    private fun onDialed(result: Dialed, properties: VPNProperties) {
        val server = result.server
        val details = ConnectionDetails(
            UUID.randomUUID().toString(),
            server?.country?.name ?: "",
            server?.city?.takeIf { properties.city != null },
            result.protocol,
            server?.nasIdentifier ?: properties.dedicatedDNS?.firstOrNull()?.dedicatedHostName,
            result.serverIp,
            connectionMethod(properties),
            if (properties.dedicatedDNS != null) DialingType.DEDICATED_IP else DialingType.VPN,
        )
        details.setConnectedTime(Date())
        connectedServer = server
        publish(details)
        server?.let { AtomPreferences.saveUserLastCountry(it.country.country) }
        AtomPreferences.updateLastSuccessfulDialedProtocolTimestamp(System.currentTimeMillis())
        status = CONNECTED
        listeners.forEach {
            it.onStateChange("Connected")
            it.onConnected()
            it.onConnected(details)
        }
        if (properties.utbDetection && server != null) startUtb(server)
    }

    private fun onDialFailed(t: Throwable, properties: VPNProperties) {
        val details = pendingDetails(properties)
        val exception = t as? AtomException ?: captureNetworkError(t)
        publish(details)
        status = DISCONNECTED
        listeners.forEach {
            it.onStateChange("Disconnected")
            it.onDialError(exception, details)
        }
    }

    /** Turns a loading failure into the SDK's error, as AtomNetworkConfig maps it. */
    private fun captureNetworkError(t: Throwable): AtomException {
        var captured: AtomException? = null
        AtomNetworkConfig.handlerFailureResponse(appContext, t, object : Callback<Any> {
            override fun onSuccess(t: Any?) {}
            override fun onError(atomException: AtomException) { captured = atomException }
            override fun onNetworkError(atomException: AtomException) { captured = atomException }
        })
        return captured!!
    }

    /** Details of an attempt that dialed no server: the place and protocol asked for. */
    private fun pendingDetails(properties: VPNProperties?) = ConnectionDetails(
        UUID.randomUUID().toString(),
        englishName(properties?.country?.country ?: properties?.city?.country),
        properties?.city,
        properties?.protocol,
        null,
        null,
        properties?.let { connectionMethod(it) },
        if (properties?.dedicatedDNS != null) DialingType.DEDICATED_IP else DialingType.VPN,
    )

    private fun englishName(iso: String?) = iso?.let { Locale("", it).getDisplayCountry(Locale.ENGLISH) } ?: ""

    private fun connectionMethod(properties: VPNProperties) = when {
        properties.dedicatedDNS != null -> "DedicatedIP"
        properties.smartConnectTags != null -> "SmartConnect"
        properties.city != null -> "City"
        else -> "Country"
    }

    private fun publish(details: ConnectionDetails) {
        connectionDetails = details
        ConnectionDetails.setConnectionDetails(details)
    }

    private fun behindCaptivePortal(): Boolean {
        val manager = appContext.getSystemService(ConnectivityManager::class.java) ?: return false
        return manager.getNetworkCapabilities(manager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL) == true
    }

    private fun noServer() = AtomException(Errors.NO_SERVER_FOR_PROTOCOL, Errors.getErrorMessage(Errors.NO_SERVER_FOR_PROTOCOL))

    /** UTB detection pings the server and the public host that the remote config names. */
    private fun startUtb(server: InventoryServer) {
        val remoteConfig = Inventory.load(atomConfiguration.secretKey).remoteConfig
        UtbManager.initialize()
        val manager = UtbManager.getInstance()
        utb = manager
        utbListener?.let { manager.setUtbListener(it) }
        worker.execute {
            try {
                manager.preparePingRequest(remoteConfig, server.dataCenter.pingIpAddress)
            } catch (e: Exception) {
                logE("UTB detection not started: ${e.message}")
            }
        }
    }

    private fun stopUtb() {
        val manager = utb ?: return
        utb = null
        manager.disconnectAllUtbSession()
        UtbManager.clear()
    }

    /** Runs the action on the main thread with the inventory, or reports why it could not load. */
    private fun withInventory(
        fail: (AtomException) -> Unit,
        failNetwork: (AtomException) -> Unit,
        action: (Inventory) -> Unit,
    ) {
        worker.execute {
            val inventory = try {
                Inventory.load(atomConfiguration.secretKey)
            } catch (t: Throwable) {
                mainHandler.post {
                    AtomNetworkConfig.handlerFailureResponse(appContext, t, object : Callback<Any> {
                        override fun onSuccess(t: Any?) {}
                        override fun onError(atomException: AtomException) = fail(atomException)
                        override fun onNetworkError(atomException: AtomException) = failNetwork(atomException)
                    })
                }
                return@execute
            }
            mainHandler.post { action(inventory) }
        }
    }

    /** A pause ends the session quietly; a resume dials the kept properties again. */
    private val pauseCallback = object : AtomCallback<PauseVPNServiceState> {
        override fun onAtomCallbackInvoked(state: PauseVPNServiceState) {
            mainHandler.post {
                when (state) {
                    PauseVPNServiceState.Paused -> if (status == CONNECTED) {
                        stopUtb()
                        status = PAUSED
                        listeners.forEach { it.onPaused(null, connectionDetails) }
                    }
                    is PauseVPNServiceState.Resumed -> PauseVPNTimerService.getLastSavedVpnProperties()
                        ?.let { connect(appContext, it) }
                    PauseVPNServiceState.Disconnect -> disconnect(appContext)
                }
            }
        }
    }

    companion object {
        private const val DISCONNECTED = "DISCONNECTED"
        private const val CONNECTING = "CONNECTING"
        private const val CONNECTED = "CONNECTED"
        private const val PAUSED = "PAUSED"

        private var instance: AtomManager? = null
        private val listeners = CopyOnWriteArrayList<VPNStateListener>()

        /**
         * Refuses a configuration without a secret; otherwise keeps the instance and hands it to
         * onReady.
         */
        @JvmStatic
        @Throws(AtomValidationException::class)
        fun initialize(context: Context, configuration: AtomConfiguration, onReady: (AtomManager) -> Unit) {
            if (configuration.secretKey.isNullOrEmpty()) {
                throw AtomValidationException(Errors.INVALID_SECRET, Errors.getErrorMessage(Errors.INVALID_SECRET))
            }
            AtomPreferences.init(context)
            configuration.atomNotification?.let { AtomPreferences.saveAtomNotification(it) }
            val manager = AtomManager(context.applicationContext, configuration)
            instance = manager
            PauseVPNTimerService.setCallback(manager.pauseCallback)
            onReady(manager)
        }

        @JvmStatic
        fun getInstance(): AtomManager? = instance

        @JvmStatic
        fun addVPNStateListener(listener: VPNStateListener) {
            listeners.addIfAbsent(listener)
        }

        @JvmStatic
        fun removeVPNStateListener(listener: VPNStateListener) {
            listeners.remove(listener)
        }
    }
}
