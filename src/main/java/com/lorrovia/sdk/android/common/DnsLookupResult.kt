/*
 * Resolves a host name to the text form of its first address and returns null on any lookup
 * failure. In IPv4-only mode, a loopback or IPv6 result also gives null.
 */
package com.lorrovia.sdk.android.common

import java.net.Inet4Address
import java.net.InetAddress

internal fun dnsLookupResult(
    isIPv4OnlySupportedDNS: Boolean,
    host: String
): String? = try {
    if (isIPv4OnlySupportedDNS) {
        val address = InetAddress.getByName(host)
        if (!address.isLoopbackAddress && address is Inet4Address) {
            address.hostAddress
        } else {
            null
        }
    } else {
        InetAddress.getByName(host).hostAddress
    }
} catch (e: Exception) {
    null
}
