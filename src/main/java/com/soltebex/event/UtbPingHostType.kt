package com.soltebex.event

/**
 * Which host a ping session probes: the public host (LOCAL), the VPN server (SERVER), or none set.
 */
enum class UtbPingHostType {
    LOCAL,
    SERVER,
    NONE
}
