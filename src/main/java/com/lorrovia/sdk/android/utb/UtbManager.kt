/*
 * Runs two ping sessions side by side, one against a VPN server and one against a public address,
 * and compares their packet loss to decide whether to report that the internet can't be reached.
 * preparePingRequest builds one shared PingSession and two PingConfigurations, then starts a
 * SessionUTBChecker for each. Every summary a checker delivers goes to the listener as stats and
 * then into checkUTBOccurrence, which waits until both sides have reported before it compares
 * them. initialize must run before getInstance, and disconnectAllUtbSession emits final summaries
 * and then stops both checkers.
 */
package com.lorrovia.sdk.android.utb

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.RemoteConfig
import com.lorrovia.sdk.android.common.logE
import com.soltebex.UTBChecker
import com.soltebex.event.UtbPingHostType
import com.soltebex.ping.PingConfiguration
import com.soltebex.ping.model.UtbPingsStats
import com.soltebex.util.error.PingException

/**
 * The constructor is private, so the companion's initialize is the only way to create an instance.
 */
class UtbManager private constructor() {
    private val TAG = UtbManager::class.java.name
    private var isRunning = false
    private var publicUtbSummary: UtbPingsStats? = null
    private var vpnUtbSummary: UtbPingsStats? = null
    /**
     * These two flags work as a pair: each checker's callback sets its own flag, and
     * checkUTBOccurrence clears both together, so each comparison uses one fresh summary from each
     * side.
     */
    private var isVpnSummaryReceived = false
    private var isPublicSummaryReceived = false
    private var vpnServerUTBChecker: UTBChecker? = null
    private var publicServerUTBChecker: UTBChecker? = null
    private var mUTBListener: UtbListener? = null

    companion object {
        private var utbManager: UtbManager? = null

        @Synchronized
        @JvmStatic
        fun initialize() {
            if (utbManager == null) {
                utbManager = UtbManager()
            }
        }

        @Synchronized
        @JvmStatic
        fun getInstance(): UtbManager {
            // If initialize has not run, or clear has run since, this throws a
            // NullPointerException instead of returning null.
            if (utbManager != null) {
                return utbManager!!
            } else {
                throw  NullPointerException(UtbManager::class.java.name + " should not be null, please initialize first.")
            }
        }

        @JvmStatic
        fun clear() {
            utbManager = null
        }
    }

    @Throws(PingException::class)
    fun preparePingRequest(remoteConfig: RemoteConfig, vpnServer: String?) {
        // Both checkers receive this same PingSession, so both are judged against the same loss
        // threshold.
        val pingSession = PingSession(
            sessionInterval = remoteConfig.sessionIntervalInSeconds,
            sessionReinitiateFactor = remoteConfig.sessionReinitiateFactor,
            packetLossThreshold = remoteConfig.thresholdLevelForDataLossPercentage
        )
        val vpnServerPingConfiguration = PingConfiguration(
            host = vpnServer,
            packetRequestCount = remoteConfig.packetCount,
            pingRequestInterval = remoteConfig.pingIntervalInSeconds,
            utbPingHostType = UtbPingHostType.SERVER
        )
        val publicServerPingConfiguration = PingConfiguration(
            host = remoteConfig.publicServerPingAddress,
            packetRequestCount = remoteConfig.packetCount,
            pingRequestInterval = remoteConfig.pingIntervalInSeconds,
            utbPingHostType = UtbPingHostType.LOCAL
        )
        // The VPN ping starts first, so if it throws PingException, the public ping is never
        // started.
        startVPNServerPing(pingSession, vpnServerPingConfiguration)
        startPublicServerPing(pingSession, publicServerPingConfiguration)
    }

    @Throws(PingException::class)
    private fun startVPNServerPing(
        pingSession: PingSession,
        pingConfiguration: PingConfiguration
    ) {
        // The callback stores the summary and raises the VPN flag, forwards the stats, and then
        // tries a comparison; that comparison does nothing until the public side has reported too.
        val checker = SessionUTBChecker.newInstance(
            pingSession = pingSession,
            pingConfiguration = pingConfiguration,
            listener = { pingSummary: UtbPingsStats ->
                isVpnSummaryReceived = true
                vpnUtbSummary = pingSummary

                mUTBListener?.onPingStats(
                    getPingStats(pingSummary),
                    ConnectionDetails.getConnectionDetails()
                )
                checkUTBOccurrence(pingSession)
            }
        )
        vpnServerUTBChecker = checker
        isRunning = true
        checker.startSession()
    }

    @Throws(PingException::class)
    private fun startPublicServerPing(
        pingSession: PingSession,
        pingConfiguration: PingConfiguration
    ) {
        val checker = SessionUTBChecker.newInstance(
            pingSession = pingSession,
            pingConfiguration = pingConfiguration,
            listener = { pingSummary: UtbPingsStats ->
                isPublicSummaryReceived = true
                publicUtbSummary = pingSummary

                mUTBListener?.onPingStats(
                    getPingStats(pingSummary),
                    ConnectionDetails.getConnectionDetails()
                )
                checkUTBOccurrence(pingSession)
            }
        )
        publicServerUTBChecker = checker
        isRunning = true
        checker.startSession()
    }

    fun disconnectAllUtbSession() {
        // Final summaries must be taken before the checkers are stopped and set to null, because
        // calculateSummaryOnDisconnect reaches them only through these fields.
        calculateSummaryOnDisconnect()

        publicServerUTBChecker?.stopAllActiveSession()
        vpnServerUTBChecker?.stopAllActiveSession()

        vpnServerUTBChecker = null
        publicServerUTBChecker = null

        isRunning = false
    }

    @Synchronized
    private fun checkUTBOccurrence(pingSession: PingSession) {
        // Until both sides have delivered a summary since the last comparison, this returns
        // without doing anything.
        if (!isVpnSummaryReceived || !isPublicSummaryReceived) {
            return
        }
        isVpnSummaryReceived = false
        isPublicSummaryReceived = false

        if (vpnUtbSummary != null && publicUtbSummary != null) {

            logE(
                "VPN Loss: ${vpnUtbSummary?.packetsLoss}, Public Loss: ${publicUtbSummary?.packetsLoss}",
                TAG
            )

            // This case fires when the public side is worse and over the threshold. For example,
            // public loss 40, VPN loss 10 and threshold 30 report the public stats and then clear
            // both summaries.
            if (publicUtbSummary?.packetsLoss!! > vpnUtbSummary?.packetsLoss!! && publicUtbSummary?.packetsLoss!! > pingSession.packetLossThreshold) {
                mUTBListener?.onUnableToAccessInternet(
                    AtomException(5097, Errors.getErrorMessage(5097)),
                    getPingStats(publicUtbSummary!!),
                    ConnectionDetails.getConnectionDetails()
                )
                vpnUtbSummary = null
                publicUtbSummary = null
                return
            }

            // This mirrors the case above for when the VPN side is worse: VPN loss 40, public loss
            // 10 and threshold 30 report the VPN stats.
            if (vpnUtbSummary?.packetsLoss!! > publicUtbSummary?.packetsLoss!! && vpnUtbSummary?.packetsLoss!! > pingSession.packetLossThreshold) {
                mUTBListener?.onUnableToAccessInternet(
                    AtomException(5097, Errors.getErrorMessage(5097)),
                    getPingStats(vpnUtbSummary!!),
                    ConnectionDetails.getConnectionDetails()
                )
                vpnUtbSummary = null
                publicUtbSummary = null
                return
            }

            // When both losses are equal and over the threshold, the public stats are reported;
            // for example, both at 50 with threshold 30.
            if (publicUtbSummary?.packetsLoss == vpnUtbSummary?.packetsLoss && publicUtbSummary?.packetsLoss!! > pingSession.packetLossThreshold && vpnUtbSummary?.packetsLoss!! > pingSession.packetLossThreshold) {
                mUTBListener?.onUnableToAccessInternet(
                    AtomException(5097, Errors.getErrorMessage(5097)),
                    getPingStats(publicUtbSummary!!),
                    ConnectionDetails.getConnectionDetails()
                )
                vpnUtbSummary = null
                publicUtbSummary = null
                return
            }
        }
        // If no case matched, both summaries are thrown away so the next round compares fresh data
        // only.
        vpnUtbSummary = null
        publicUtbSummary = null
    }

    fun isRunning(): Boolean {
        return isRunning
    }

    /**
     * This changes only the flag; it neither starts nor stops any checker.
     */
    fun setRunning(running: Boolean) {
        isRunning = running
    }

    /**
     * This copies the library's stats into the SDK's PingsStats, and the when maps each of the
     * three host types to the matching PingHostType.
     */
    private fun getPingStats(pingSummary: UtbPingsStats): PingsStats {
        return PingsStats(
            packetsSent = pingSummary.packetsSent,
            packetsReceived = pingSummary.packetsReceived,
            averageLatency = pingSummary.roundTripTimeAvg,
            maximumLatency = pingSummary.roundTripTimeMax,
            minimumLatency = pingSummary.roundTripTimeMin,
            packetLoss = pingSummary.packetsLoss,
            standardDeviation = pingSummary.standardDeviation,
            pingIp = pingSummary.hostName,
            utbPingHostType = when (pingSummary.hostType) {
                UtbPingHostType.LOCAL -> PingHostType.LOCAL
                UtbPingHostType.SERVER -> PingHostType.SERVER
                UtbPingHostType.NONE -> PingHostType.NONE
            }
        )
    }

    private fun calculateSummaryOnDisconnect() {
        // The cast relies on the start methods storing SessionUTBChecker instances here. A summary
        // is emitted only when the session has recorded stats, and the public side is reported
        // before the VPN side.
        if (publicServerUTBChecker != null && (publicServerUTBChecker as SessionUTBChecker).statsList.isNotEmpty()) {
            mUTBListener?.onPingStats(
                getPingStats((publicServerUTBChecker as SessionUTBChecker).calculateSummary()),
                ConnectionDetails.getConnectionDetails()
            )
        }

        if (vpnServerUTBChecker != null && (vpnServerUTBChecker as SessionUTBChecker).statsList.isNotEmpty()) {
            mUTBListener?.onPingStats(
                getPingStats((vpnServerUTBChecker as SessionUTBChecker).calculateSummary()),
                ConnectionDetails.getConnectionDetails()
            )
        }
    }

    /**
     * Until a listener is set, every mUTBListener?. call skips its notification.
     */
    fun setUtbListener(listener: UtbListener) {
        this.mUTBListener = listener
    }
}
