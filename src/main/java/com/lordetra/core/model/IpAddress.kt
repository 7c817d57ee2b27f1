/*
 * Gson model that maps the JSON key ip_address to ipAddress.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class IpAddress(@SerializedName("ip_address") val ipAddress: String)
