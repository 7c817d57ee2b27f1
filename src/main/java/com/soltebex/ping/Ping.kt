/*
 * Runs repeated ping rounds against a configured host and reports per-packet results and per-round
 * statistics to a PingListener. startPing stores the configuration and calls doPing, which
 * launches an IO coroutine that sends packetRequestCount pings through PingTools and updates the
 * shared counters under a lock on the Ping instance. At the end of a round it calls onFinish with
 * getPingStats and resets the counters. scheduleNextPing then waits the configured interval and
 * launches the next round, so rounds chain until stopPing, endPingSession or a failure clears the
 * configuration or cancels the job.
 */
package com.soltebex.ping

import com.soltebex.event.PingListener
import com.soltebex.event.UtbPingHostType
import com.soltebex.ping.model.UtbPingsStats
import com.soltebex.util.error.PingErrorCodes
import com.soltebex.util.error.PingException
import com.soltebex.util.logE
import java.net.InetAddress
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class Ping private constructor() {
     internal val TAG: String = Ping::class.java.name
    private var packetsSent: Int = 0
    private var packetsReceived: Int = 0
    /**
     * Holds the count of lost packets during a round; getPingStats turns it into a percentage of
     * packets sent.
     */
    private var packetsLoss: Double = 0.0
    private var roundTripTimeMin: Double = 0.0
    private var roundTripTimeMax: Double = 0.0
    private var roundTripTimeAvg: Double = 0.0
    private var standardDeviation: Double = 0.0

    private lateinit var inetAddress: InetAddress
    /**
     * Read by every round and by scheduleNextPing; setting it to null keeps any further round from
     * being scheduled.
     */
    internal var pingConfiguration: PingConfiguration? = null
    private var pingJob: Job? = null

    private var isAlreadyPinging: Boolean = false
    /**
     * Catches failures escaping a round's coroutine, then resets the statistics and clears the
     * configuration so no later round is scheduled.
     */
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logE("coroutineExceptionHandler, ${exception.message}", TAG)
            exception.printStackTrace()
            clearPingResult()
            pingConfiguration = null
        }
    }

    private val timeTakenList = arrayListOf<Double>()
    /**
     * CoroutineScope() adds its own Job, which endPingSession relies on when it cancels the whole
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler)
    private var pingTools: PingTools = PingTools.newInstance()


    /**
     * Clearing the configuration under the lock keeps a pending scheduleNextPing from relaunching,
     * and resetting the flag lets startPing be called again.
     */
    fun stopPing() {
        synchronized(this) {
            clearPingResult()
            pingConfiguration = null
            isAlreadyPinging = false
            pingJob?.also { job ->
                if (job.isActive) {
                    job.cancel()
                }
            }
        }
    }

    @Throws(PingException::class)
    fun startPing(
        pingConfiguration: PingConfiguration,
        listener: PingListener?,
    ) {

        if (isAlreadyPinging){
            throw PingException(10004, PingErrorCodes.getErrorMessage(10004))
        }
        // Stored before doPing because the launched coroutine reads pingConfiguration rather than
        // taking it as an argument.
        this.pingConfiguration = pingConfiguration
        doPing(listener)
        isAlreadyPinging = true
    }

    private fun doPing(listener: PingListener?) {

        pingJob = scope.launch {
            pingConfiguration?.also { pc ->
                repeat(pc.packetRequestCount) {
                    if (isActive) {
                        val pingResult = pingTools.doPing(pc.host)
                        synchronized(this@Ping) {
                            // Checked again after the blocking ping because stopPing may have
                            // cancelled the job while it ran; a cancelled round then records
                            // nothing and sends no callback.
                            if (isActive) {
                                packetsSent++
                                // A result that reached the host counts as received. A null result also
                                // counts, with a time of 0.0.
                                if (pingResult?.reached != false) {
                                    packetsReceived++
                                    timeTakenList.add(pingResult?.timeTaken?.toDouble() ?: 0.0)
                                } else {
                                    packetsLoss++
                                }
                                listener?.onResult(pingResult)
                            }
                        }
                    }
                }
            }
            // Stats are reported and reset under the lock, so the next round starts from zeroed
            // counters.
            synchronized(this@Ping) {
                if (isActive) {
                    listener?.onFinish(getPingStats())
                    clearPingResult()
                }
            }
            scheduleNextPing(listener)
        }
    }

    internal suspend fun scheduleNextPing(listener: PingListener?) {
        try {
            val context = coroutineContext
            if (!context.isActive) {
                return
            }
            val cPingConfig = pingConfiguration
            // pingRequestInterval is in seconds, so 5 gives a 5000 ms delay. A null configuration
            // or an interval of zero or less ends the session after one round.
            if (cPingConfig != null && cPingConfig.pingRequestInterval > 0) {
                delay(cPingConfig.pingRequestInterval * 1000L)
                synchronized(this) {
                    if (context.isActive) {
                        doPing(listener)
                    }
                }
            }
        }catch (ce: CancellationException) {
            ce.printStackTrace()
            logE("scheduleNextPing Cancelled. ${ce.message}", this.TAG)
            throw ce
        }
    }

    private fun getPingStats(): UtbPingsStats {
        logE("time taken to individual ping: $timeTakenList", TAG)
        // Example: 1 lost of 4 sent gives 25.0; with nothing sent the loss is 0.0.
        packetsLoss = if (packetsSent > 0) (packetsLoss / packetsSent) * 100.0 else 0.0
        roundTripTimeMin = if(timeTakenList.isNotEmpty()) timeTakenList.minOrNull()?: 0.0 else 0.0
        roundTripTimeMax = if(timeTakenList.isNotEmpty()) timeTakenList.maxOrNull()?: 0.0 else 0.0
        // Population standard deviation: times 10, 20 and 30 give avg 20 and sqrt(200 / 3), about
        // 8.16. The sum builds on standardDeviation, so it relies on clearPingResult having reset
        // it to 0.0.
        if(timeTakenList.isNotEmpty()) {
            roundTripTimeAvg = timeTakenList.sum()/ timeTakenList.size
            for (num in timeTakenList) {
                standardDeviation += (num - roundTripTimeAvg).pow(2)
            }
            standardDeviation = sqrt(standardDeviation / timeTakenList.size)
        }


        return UtbPingsStats(
            packetsSent = packetsSent,
            packetsReceived = packetsReceived,
            packetsLoss = packetsLoss,
            roundTripTimeMin = roundTripTimeMin,
            roundTripTimeMax = roundTripTimeMax,
            roundTripTimeAvg = roundTripTimeAvg,
            standardDeviation = standardDeviation,
            hostName = pingConfiguration?.host,
            hostType = pingConfiguration?.utbPingHostType ?: UtbPingHostType.NONE
        )
    }

    internal fun clearPingResult() {
        packetsSent = 0
        packetsReceived = 0
        packetsLoss = 0.0
        roundTripTimeMin = 0.0
        roundTripTimeMax = 0.0
        roundTripTimeAvg = 0.0
        standardDeviation = 0.0
        timeTakenList.clear()
    }

    /**
     * Cancelling the scope's Job cancels any running round; checkNotNull throws
     * IllegalStateException if the scope has no Job.
     */
    fun endPingSession() {
        clearPingResult()
        if (scope.isActive) {
            val job = checkNotNull(scope.coroutineContext[Job]) {
                "Scope cannot be cancelled because it does not have a job: $scope"
            }
            job.cancel()
        }
    }

    companion object {
        @Synchronized
        fun newInstance(): Ping = Ping()
    }


}
