/*
 * Pings a host with the system ping command and falls back to the InetAddress-based ping when that
 * throws anything other than InterruptedException. An interruption becomes an unreached PingResult
 * instead of a fallback. Both ping implementations are created lazily on first use.
 */
package com.soltebex.ping

import android.util.Log
import com.soltebex.ping.model.PingResult
import java.io.IOException

class PingTools {

    private val TAG = PingTools::class.java.name


    private val pingNative: PingNative by lazy { PingNative.newInstance() }
    /**
     * Created only when first needed, so a session that never falls back never builds a PingJava.
     */
    private val pingJava: PingJava by lazy { PingJava.newInstance() }
    internal fun doPing(host: String?): PingResult? {
        return try {
            // try System Ping
            doNativePing(host)
        } catch (interruptedException: InterruptedException) {
            PingResult(
                host = host,
                reached = false,
                errorMessage = "Interrupted during native ping: " + interruptedException.message
            )
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            Log.e(TAG, "Exception during native ping: " + ignored.message)

            // try Java Ping
            return doJavaPing(host)
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    private fun doNativePing(host: String?): PingResult? {
        return pingNative.doPing(host)
    }

    private fun doJavaPing(host: String?): PingResult? {
        return pingJava.doPing(host)

    }
    companion object {
        @Synchronized
        fun newInstance(): PingTools = PingTools()
    }


}
