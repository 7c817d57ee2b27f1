// Stand-in for the VPN SDK's pause durations (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android

enum class PauseVPNTimer(val timeInMinutes: Int) {
    MINUTES_5(5)
}
