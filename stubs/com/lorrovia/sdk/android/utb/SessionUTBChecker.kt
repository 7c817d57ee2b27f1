// Stand-in for the VPN SDK's session checker over the ping library (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.utb

import com.soltebex.UTBChecker
import com.soltebex.event.PingListener
import com.soltebex.ping.PingConfiguration
import com.soltebex.ping.model.PingResult
import com.soltebex.ping.model.UtbPingsStats
import com.soltebex.util.error.PingException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Collects the stats of every ping round; once a session of sessionInterval seconds has passed,
 * hands the listener the summary of its rounds and starts the next session.
 */
class SessionUTBChecker private constructor(
    private val pingSession: PingSession,
    private val pingConfiguration: PingConfiguration,
    private val listener: (UtbPingsStats) -> Unit,
) : UTBChecker() {
    val statsList = CopyOnWriteArrayList<UtbPingsStats>()
    private var sessionStart = 0L

    @Throws(PingException::class)
    fun startSession() {
        sessionStart = System.nanoTime()
        startPingSession(pingConfiguration, object : PingListener {
            override fun onResult(pingResult: PingResult?) {}

            override fun onFinish(pingsStats: UtbPingsStats) {
                statsList.add(pingsStats)
                if (System.nanoTime() - sessionStart >= pingSession.sessionInterval * 1_000_000_000L) {
                    val summary = calculateSummary()
                    statsList.clear()
                    sessionStart = System.nanoTime()
                    listener(summary)
                }
            }
        })
    }

    /**
     * Sums the rounds: loss over all packets sent, latency weighted by the packets received, and
     * the pooled standard deviation of all received packets.
     */
    fun calculateSummary(): UtbPingsStats {
        val rounds = statsList.toList()
        val sent = rounds.sumOf { it.packetsSent }
        val received = rounds.sumOf { it.packetsReceived }
        val answered = rounds.filter { it.packetsReceived > 0 }
        val average = if (received > 0) answered.sumOf { it.roundTripTimeAvg * it.packetsReceived } / received else 0.0
        val variance = if (received > 0) answered.sumOf {
            (it.standardDeviation.pow(2) + (it.roundTripTimeAvg - average).pow(2)) * it.packetsReceived
        } / received else 0.0
        return UtbPingsStats(
            packetsSent = sent,
            packetsReceived = received,
            packetsLoss = if (sent > 0) (sent - received) * 100.0 / sent else 0.0,
            roundTripTimeMin = answered.minOfOrNull { it.roundTripTimeMin } ?: 0.0,
            roundTripTimeMax = answered.maxOfOrNull { it.roundTripTimeMax } ?: 0.0,
            roundTripTimeAvg = average,
            standardDeviation = sqrt(variance),
            hostName = pingConfiguration.host,
            hostType = pingConfiguration.utbPingHostType,
        )
    }

    companion object {
        fun newInstance(
            pingSession: PingSession,
            pingConfiguration: PingConfiguration,
            listener: (UtbPingsStats) -> Unit,
        ) = SessionUTBChecker(pingSession, pingConfiguration, listener)
    }
}
