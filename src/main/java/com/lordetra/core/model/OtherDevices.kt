/*
 * Wraps the device list from the JSON key setup_devices, which stays empty when the key is absent.
 */
package com.lordetra.core.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class OtherDevices(
    @SerializedName("setup_devices")
    val devices: List<OtherDevice> = listOf()
)
