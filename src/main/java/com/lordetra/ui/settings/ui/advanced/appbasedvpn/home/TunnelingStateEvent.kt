package com.lordetra.ui.settings.ui.advanced.appbasedvpn.home

/**
 * Events the split tunnelling screens send to AppBasedVPNViewModel.setStateEvent.
 */
sealed class TunnelingStateEvent {
    object GetSplitTunnelStatus : TunnelingStateEvent()
    object UpdateTunnelStatus : TunnelingStateEvent()
}
