package com.soltebex

import com.soltebex.event.PingListener
import com.soltebex.ping.Ping
import com.soltebex.ping.PingConfiguration
import com.soltebex.util.error.PingException

/**
 * Base of the UTB checkers: starts ping sessions and keeps them, so that stopAllActiveSession
 * ends every session this checker started.
 */
abstract class UTBChecker {
    private val activePings = mutableListOf<Ping>()

    @Throws(PingException::class)
    protected fun startPingSession(pingConfiguration: PingConfiguration, listener: PingListener) {
        val ping = Ping.newInstance()
        ping.startPing(pingConfiguration, listener)
        synchronized(activePings) { activePings.add(ping) }
    }

    fun stopAllActiveSession() {
        synchronized(activePings) {
            activePings.forEach {
                it.stopPing()
                it.endPingSession()
            }
            activePings.clear()
        }
    }
}
