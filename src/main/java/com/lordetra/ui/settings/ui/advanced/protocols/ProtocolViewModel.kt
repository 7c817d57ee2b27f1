/*
 * Backs a protocol settings screen by storing the chosen protocol, the fallback flag, the manual
 * port and the automatic-port switch in KeyValueStorage, and by reading port ranges from a
 * protocol list fetched once from AtomDataManager. That list loads in a coroutine started at
 * construction, so port lookups return defaults until it arrives. Several getters take an optional
 * protocol and use the stored one when it is null. Reconnecting picks a location from
 * RecentConnection, adjusts it for Proxy, closes the settings screen and asks BroadcastHelper to
 * connect.
 */
package com.lordetra.ui.settings.ui.advanced.protocols

import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.DialingType
import com.lordetra.core.atom.Atom
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.base.network.RecentConnection
import com.lordetra.core.data.analytics.Screen
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.notification.NotificationHelper
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.ui.base.connection.ConnectParams
import com.lordetra.ui.base.viewmodel.BaseViewModel
import com.lordetra.util.BroadcastHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

class ProtocolViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    override val atom: Atom,
    override val clientSessionController: ClientSessionController,
    override val notificationHelper: NotificationHelper,
    private val keyValueStorage: KeyValueStorage,
    private val recentConnection: RecentConnection,
    private val atomDataManager: AtomDataManager
) : BaseViewModel(atom, clientSessionController, notificationHelper) {

    /**
     * Null until the launch in getProtocols stores the result; every reader treats null as having
     * no range.
     */
    private var protocols: java.util.ArrayList<Protocol>? = null

    init {
        getProtocols()
    }


    private fun trackSetDefaultPort(protocolType: String, defaultPort: String) = ""


    private fun trackToggleDefaultPort(protocolType: String, newState: String, previousState: String) = ""

    fun trackViewReconnectPopup(currentProtocolName: String) {
    }

    fun trackReconnectWithSelectedProtocol(currentProtocolName: String) {
    }

    fun trackConnectToFallback(protocol: String, enabled: Boolean) = ""


    fun setConnectToFallbackStatus(status: Boolean) = keyValueStorage.setConnectToFallbackStatus(status)

    fun getConnectToFallbackStatus() = keyValueStorage.getConnectToFallbackStatus()

    /**
     * Changing protocol also clears the session controller's location cache and filter, so neither
     * is reused under the new protocol.
     */
    fun setProtocol(protocol: String) {
        keyValueStorage.setProtocol(protocol)
        clientSessionController.clearLocationCache()
        clientSessionController.clearLocationFilter()
    }

    fun getProtocol() = keyValueStorage.getProtocol()


    private fun broadCastRecentViewVisibility() {
        try {
            val intent = Intent()
            intent.action = "action_clear_preference"
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reconnect() {
        viewModelScope.launch {
            val location =
                if (recentConnection.selectedLocation == null) {
                    recentConnection.selectedLocation = recentConnection.connectedLocation
                    recentConnection.selectedLocation }
                else {
                    recentConnection.selectedLocation
            }

            // A city selected under Proxy is resolved by its code, else the recommended location is used
            val connectLocation = if (location?.locationType == AtomDataManager.LocationType.City && getProtocol() == "Proxy") {
                val countryLocation = atom.getLocationByISO(location?.code ?: "")
                countryLocation ?: atom.getRecommendedLocation()
            } else {
                location
            }

            // The trailing true is positional, so it binds to the fifth parameter of
            // ConnectParams.
            val connectParams = ConnectParams(
                location = connectLocation,
                isHomeView = false,
                selectedInterfaceName = ItemType.Reconnect,
                selectedScreen = Screen.Protocol,
                true,
            )
            // The settings screen is asked to finish before the connect broadcast is sent.
            BroadcastHelper.finishSettingsScreenOnCOC()
            BroadcastHelper.connectCOC(connectParams, true)
        }
    }

    private fun getProtocols() {
        viewModelScope.launch {
            this@ProtocolViewModel.protocols = atomDataManager.getProtocols()
        }
    }

    /**
     * Returns the first comma-separated entry of the protocol's multiportRange, so "53,80" gives
     * "53" and a value without a comma is returned whole. An unknown protocol, or a list not yet
     * loaded, gives "0".
     */
    fun getDefaultPort(protocol: String): String {
        var defaultPort =
            protocols?.firstOrNull { it.protocol == protocol }
                ?.multiportRange
        try {
            defaultPort = defaultPort?.split(",")?.get(0)
        } catch (_: Exception) {
            defaultPort = "0"
        }
        return defaultPort ?: "0"
    }

    /**
     * Uses the stored protocol and returns the second comma-separated entry, so "53,80" gives
     * "80". A value with no comma makes get(1) throw, which is caught and gives "".
     */
    fun getProtocolRange(): String {
        var defaultPort =
            protocols?.firstOrNull { it.protocol == getProtocol() }
                ?.multiportRange
        try {
            defaultPort = defaultPort?.split(",")?.get(1)
        } catch (_: Exception) {
            defaultPort = ""
        }
        return defaultPort ?: ""
    }

    /**
     * A null protocol reads the manual port saved for the current protocol.
     */
    fun getProtocolManualPort(protocol: String? = null) = keyValueStorage.getProtocolPortRange(protocol ?: getProtocol())

    fun setProtocolPort(port: String, protocol: String) {
        keyValueStorage.setProtocolPortRange(protocol, port)
        trackSetDefaultPort(protocol, port)
    }

    fun setAutomaticPortStatus(status: Boolean) {
        val currentProtocol = getProtocol()
        // The previous state is read before the write below; otherwise both states would report
        // the new value.
        val previousState = if (keyValueStorage.getAutomaticPortStatus(currentProtocol)) "on" else "off"
        val newState = if (status) "on" else "off"
        keyValueStorage.setAutomaticPortStatus(status, currentProtocol)
        trackToggleDefaultPort(getProtocol(), newState, previousState)
    }

    fun getAutomaticPortStatus(protocol: String?) = keyValueStorage.getAutomaticPortStatus(protocol ?: getProtocol())

    /**
     * The local named port holds a protocol name. Only "UDP" and "TCP" report multiport support,
     * and a null argument checks the stored protocol.
     */
    fun isMultiPortSupported(protocol: String?): Boolean {
        val port = protocol ?: getProtocol()
        return port == "UDP" || port == "TCP"
    }


    companion object {
        /**
         * Since it is lateinit, reading it before any assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var connectParamsCopy: ConnectParams
    }

    fun getDialedProtocol(): String {
        // Null connection details make dialingType null, which is not VPN, so the result is
        // "Automatic". A VPN dial with no protocol gives "".
        return if (atom.getConnectionDetails()?.dialingType == DialingType.VPN) {
            atom.getConnectionDetails()?.protocol?.name ?: ""
        } else {
            "Automatic"
        }
    }

    /**
     * Any status string other than "CONNECTED" returns null, even if Atom still holds details.
     */
    fun getConnectionsDetails(): ConnectionDetails? {
        if (atom.getCurrentVpnStatus() == "CONNECTED") {
            return atom.getConnectionDetails()
        }
        return null
    }
}
