/*
 * Lists the requests a home screen can raise as a sealed hierarchy: requests with no input are
 * singleton objects, while requests needing input are data classes whose fields carry it and
 * compare by value.
 */
package com.lordetra.ui.main.ui.home

import com.lorrovia.sdk.android.ConnectionDetails
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.ui.base.connection.ConnectParams

sealed class HomeStateEvent {
    object FetchConnectedLocationForSwitchServer : HomeStateEvent()
    object GetConnectedLocation : HomeStateEvent()
    object GetConnectingLocation : HomeStateEvent()
    object GetRecommendedLocation : HomeStateEvent()
    object SwitchProtocol : HomeStateEvent()
    data class GetSessionRating(val inSession: Boolean, val connectionSessionId: String) : HomeStateEvent()
    object FetchPortForwarding : HomeStateEvent()
    /**
     * Defaults to false, so Initiate() and Initiate(false) are equal instances.
     */
    data class Initiate(val isComingFromVpnPermission: Boolean = false) : HomeStateEvent()
    data class Connect(val connectParams: ConnectParams? = null) : HomeStateEvent()
    data class CopyIp(val copiedIp: String) : HomeStateEvent()
    /**
     * Unlike SwitchServer, the location here has no default and must be passed explicitly, even
     * when it is null.
     */
    data class CancelSwitchServer(val location: AtomDataManager.Location?) : HomeStateEvent()
    data class SwitchServer(val location: AtomDataManager.Location? = null) : HomeStateEvent()
    data class FetchRecent(val connectionDetails: ConnectionDetails? = null) : HomeStateEvent()
    object FetchDynamicContent : HomeStateEvent()
    object ClearPreference : HomeStateEvent()
}
