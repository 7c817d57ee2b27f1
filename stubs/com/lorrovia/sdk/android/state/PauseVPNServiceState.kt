// Stand-in for the VPN SDK's pause-service states (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.state

sealed class PauseVPNServiceState {
    object Paused : PauseVPNServiceState()
    data class Resumed(val isAutoResumed: Boolean) : PauseVPNServiceState()
    object Disconnect : PauseVPNServiceState()
}
