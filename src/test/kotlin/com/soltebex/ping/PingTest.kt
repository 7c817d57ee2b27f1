/*
 * Runs one ping session per test with Ping.newInstance() and waits for its final statistics.
 * oneRound turns the listener's onFinish callback into a CompletableFuture and ignores the
 * per-probe results. It waits at most 30 seconds, then ends the session. With a null host, all 4
 * probes count as lost. With the loopback address, all 3 must return, with times ordered minimum,
 * average, maximum.
 */
package com.soltebex.ping

import com.soltebex.event.PingListener
import com.soltebex.event.UtbPingHostType
import com.soltebex.ping.model.PingResult
import com.soltebex.ping.model.UtbPingsStats
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PingTest {

    private fun oneRound(host: String?, probes: Int): UtbPingsStats {
        val finished = CompletableFuture<UtbPingsStats>()
        val ping = Ping.newInstance()
        ping.startPing(PingConfiguration(host, probes, 0, UtbPingHostType.SERVER), object : PingListener {
            override fun onResult(pingResult: PingResult?) {}
            override fun onFinish(pingsStats: UtbPingsStats) {
                finished.complete(pingsStats)
            }
        })
        // get throws TimeoutException after 30 seconds, so a session that never finishes fails the
        // test instead of hanging it. endPingSession runs only once a result has arrived.
        return finished.get(30, TimeUnit.SECONDS).also { ping.endPingSession() }
    }

    @Test
    fun probesThatReachNoHostCountAsLoss() {
        val stats = oneRound(null, 4)

        assertEquals(4, stats.packetsSent)
        assertEquals(0, stats.packetsReceived)
        assertEquals(100.0, stats.packetsLoss, 0.0)
        assertEquals(0.0, stats.roundTripTimeAvg, 0.0)
    }

    @Test
    fun latencyIsTakenOverTheProbesReceived() {
        val stats = oneRound("127.0.0.1", 3)

        assertEquals(3, stats.packetsReceived)
        assertEquals(0.0, stats.packetsLoss, 0.0)
        assertTrue(stats.roundTripTimeMin > 0.0)
        assertTrue(stats.roundTripTimeMin <= stats.roundTripTimeAvg && stats.roundTripTimeAvg <= stats.roundTripTimeMax)
        // A population deviation never exceeds half the range.
        assertTrue(stats.standardDeviation <= (stats.roundTripTimeMax - stats.roundTripTimeMin) / 2 + 1e-9)
        assertEquals("127.0.0.1", stats.hostName)
    }
}
