package com.lordetra.core.model

import com.lorrovia.sdk.android.ConnectionDetails

/**
 *  Indicates vpn connection state.
 */
sealed class VpnConnectionState {

    /**
     * Vpn is connected
     *
     */
    data class Connected(val connectionDetails: ConnectionDetails?) : VpnConnectionState()

    /**
     * Vpn is disconnected.
     */
    data class Disconnected(val connectionDetails: ConnectionDetails?) : VpnConnectionState()

    /**
     * Vpn is connecting.
     */
    object Connecting : VpnConnectionState()

}
