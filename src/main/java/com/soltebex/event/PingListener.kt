package com.soltebex.event

import com.soltebex.ping.model.PingResult
import com.soltebex.ping.model.UtbPingsStats

/**
 * Receives each probe's result and, at the end of every round, the round's stats.
 */
interface PingListener {
    fun onResult(pingResult: PingResult?)

    fun onFinish(pingsStats: UtbPingsStats)
}
