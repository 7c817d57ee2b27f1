package com.soltebex.ping

import java.net.Inet6Address
import java.net.InetAddress

object IPUtil {

    /**
     * True only for an IPv6 literal; host names are never resolved here.
     */
    fun isIPv6Address(host: String): Boolean {
        if (!host.contains(':')) return false
        return try {
            InetAddress.getByName(host.removePrefix("[").removeSuffix("]")) is Inet6Address
        } catch (e: Exception) {
            false
        }
    }
}
