// Stand-in for the VPN SDK's WireGuard user settings keys (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.wireguard.util

import androidx.datastore.preferences.core.booleanPreferencesKey

object UserKnobs {
    val ENABLE_KERNEL_MODULE = booleanPreferencesKey("enable_kernel_module")
}
