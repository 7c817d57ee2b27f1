/*
 * Pings a host with InetAddress.isReachable and a 2000 ms timeout, measuring the elapsed time in
 * milliseconds. A null host, an unreachable host or an IOException each yield a PingResult with
 * reached false and the reason in errorMessage.
 */
package com.soltebex.ping

import com.soltebex.ping.model.PingResult
import java.io.IOException
import java.net.InetAddress

class PingJava private constructor() {

    private val TAG = PingJava::class.java.name

    internal fun doPing(host: String?): PingResult {

        if (host == null) {
            return PingResult(
                reached = false,
                errorMessage = TAG + " : host is null"
            )
        }
        var timeTaken = 0f
        var errorInfo = ""
        var isReachable = false
        try {

            val startTime = System.nanoTime()
            isReachable = InetAddress.getByName(host).isReachable(2000)
            // Converts nanoseconds to milliseconds, so 1,500,000 ns gives 1.5 ms. The time is kept
            // even when the host was not reached.
            timeTaken = ((System.nanoTime() - startTime) * 1.0 / 1_000_000f).toFloat()
            if (!isReachable) {
                errorInfo = "Timeout during Java-ping"
            }
        } catch (e: IOException) {
            isReachable = false
            errorInfo = e.toString()
        }


        return PingResult(
            reached = isReachable,
            host = host,
            timeTaken = timeTaken,
            errorInfo = "",
            errorMessage = errorInfo
        )
    }


    companion object {
        @Synchronized
        fun newInstance(): PingJava = PingJava()
    }


}
