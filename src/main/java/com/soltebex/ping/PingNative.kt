/*
 * Pings a host by running the system ping command for a single packet and turning its exit code
 * and output into a PingResult. doPing picks ping or ping6 and waits for the process. On exit code
 * 0 it reads the whole output and passes it to analysisCurrentPingResult, which extracts the
 * average round-trip time from the summary line. Other exit codes give a result with only an error
 * message. Failures to start or wait for the process propagate as IOException or
 * InterruptedException for the caller to handle.
 */
package com.soltebex.ping

import com.soltebex.ping.model.PingResult
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class PingNative private constructor() {

    private val TAG = PingNative::class.java.name

    @Throws(IOException::class, InterruptedException::class)
    internal fun doPing(host: String?): PingResult? {
        if (host == null) {

            return PingResult(
                reached = false,
                errorMessage = TAG + " : host is null"
            )
        }
        val echo = StringBuilder()
        val runtime = Runtime.getRuntime()
        val ipv4 = "ping"
        var ipv6 = "ping6"


        // ping6 is used when IPUtil.isIPv6Address reports the host as IPv6.
        val ping = if (IPUtil.isIPv6Address(host)) ipv6 else ipv4
        val proc: Process = runtime.exec(arrayOf(ping, "-c", "1", host))
        try {
            proc.waitFor()
            return when (proc.exitValue()) {
                0 -> {
                    val readerIn = BufferedReader(
                        InputStreamReader(proc.inputStream)
                    )
                    var lineIn: String?
                    while (readerIn.readLine().also { lineIn = it } != null) {
                        echo.append(lineIn)
                        echo.append("\n")
                    }
                    analysisCurrentPingResult(
                        pingResult = PingResult(
                            host = host
                        ),
                        resultData = echo.toString()
                    )
                }
                1 -> PingResult(
                    host = host,
                    errorMessage = "failed, exit = 1"
                )
                else -> PingResult(
                    host = host,
                    errorMessage = "error, exit = 2"
                )
            }
        } finally {
            // The process streams are closed and the process destroyed whichever branch returns.
            proc.inputStream.close()
            proc.errorStream.close()
            proc.outputStream.close()
            proc.destroy()
        }
    }

    /**
     * ping的结果分析
     *
     *
     * 成功: round-trip min/avg/max/mdev = 1.026/11.969/21.916/10.445 ms
     * 不通: 100% packet loss
     */
    private fun analysisCurrentPingResult(pingResult: PingResult?, resultData: String): PingResult? {
        var errorMessage: String? = null
        return if (resultData.contains("0% packet loss")) {
            val start = resultData.indexOf("/mdev = ")
            val end = resultData.indexOf(" ms\n", start)
            if (start != -1 && end != -1) {
                // 8 is the length of "/mdev = ". For 1.026/11.969/21.916/10.445 the split gives
                // min, avg, max and mdev, and delays[1], the average 11.969, becomes timeTaken.
                val delays = resultData.substring(start + 8, end).split("/").toTypedArray()
                return pingResult?.copy(
                    reached = true,
                    timeTaken = delays[1].toFloat()
                )
            } else {
                errorMessage = "Error: $resultData"
                null
            }
        } else if (resultData.contains("100% packet loss")) {
            errorMessage = "100% packet loss"
            null
        } else if (resultData.contains("% packet loss")) {
            errorMessage = "partial packet loss"
            null
        } else if (resultData.contains("unknown host")) {
            errorMessage = "unknown host"
            null
        } else {
            errorMessage = "unknown error in analysisCurrentPingResult"
            null
        }.let {
            pingResult?.copy(
                errorMessage = errorMessage
            )
        }
    }

    companion object {
        @Synchronized
        fun newInstance(): PingNative = PingNative()
    }


}
