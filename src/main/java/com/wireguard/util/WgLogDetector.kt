/*
 * Watches the device log for WireGuard backend lines on an IO coroutine and reports handshake
 * success or repeated failure to a Tunnel. startWGLogDetection resets the shared volatile flags
 * and launches the reader. The reader parses each threadtime line, marks the tunnel UP on the
 * first handshake response, and marks it HANDSHAKE_FAILED once handshake timeouts pass the limit.
 * stopWGLogDetection clears the log buffer, destroys the logcat process, resets the flags and
 * cancels the job. The job's finally block resets state only while its own process is still the
 * published one.
 */
package com.wireguard.util

import android.util.Log
import com.wireguard.android.backend.Tunnel
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object WgLogDetector {
    internal const val TAG = "WgLogDetect"
    @Volatile
    internal var shouldRunLogDetector = false
    @Volatile
    internal var isTunnelUp = false
    @Volatile
    internal var handshakeFailedCount = 0

    private const val WGLogTAG = "WireGuardGoBackendLogs"
    @Volatile
    private var job: Job? = null
    private val scope = CoroutineScope(Dispatchers.IO)
    @Volatile
    internal var process: Process? = null

    @Throws(IOException::class)
    private fun getWGLogsForAwaitedKeyPair(tunnel: Tunnel) {
        // launch returns at once, and the reading loop below runs on an IO thread.
        job = scope.launch {
            Log.d(TAG, "shouldRunLogDetector $shouldRunLogDetector")
            if (!shouldRunLogDetector) {
                return@launch
            }

            var ownProcess: Process? = null
            try {
                // The filter spec shows debug-and-above lines for the backend tag and silences
                // every other tag. The process keeps streaming until it is destroyed.
                ownProcess = Runtime.getRuntime()
                    .exec("logcat -b main -v threadtime $WGLogTAG:D *:S")
                // Publishing the process lets stopWGLogDetection destroy it from outside, which
                // closes the stream the loop reads from.
                process = ownProcess

                if (process == null || !isActive)
                    return@launch

                val bufferReader =
                    BufferedReader(ownProcess?.inputStream?.let { InputStreamReader(it, StandardCharsets.UTF_8) })

                // The loop ends when the flag is cleared, when the stream ends with a null
                // readLine, or on an exception. Unparsable lines are skipped.
                while (shouldRunLogDetector) {
                    val line = bufferReader.readLine() ?: break
                    val logLine = parseLine(line) ?: continue
                    // The tag filter is applied again here because the parsed tag is the text
                    // before ": ". Lines whose tag is a different one are ignored.
                    if (!logLine.tag.contains(WGLogTAG)) continue

                    // The isTunnelUp check makes only the first response per run report UP.
                    if (logLine.msg.contains("Received handshake response", true) && !isTunnelUp) {
                        Log.d(TAG, "handshake success!")
                        isTunnelUp = true
                        // Both calls run on Main. stopWGLogDetection cancels this job, so the
                        // finally block runs after the switch back.
                        withContext(Dispatchers.Main) {
                            tunnel.onStateChange(Tunnel.State.UP)
                            stopWGLogDetection()
                        }
                    } else if (logLine.msg.contains("Handshake did not complete after")) {
                        // The counter rises only while below 3. The first three timeout lines
                        // raise it to 1, 2 and 3, and the fourth reports HANDSHAKE_FAILED.
                        if (handshakeFailedCount >= 3) {
                            handshakeFailedCount = 0
                            withContext(Dispatchers.Main) {
                                tunnel.onStateChange(Tunnel.State.HANDSHAKE_FAILED)
                            }
                            stopWGLogDetection()
                            return@launch
                        }
                        Log.d(TAG, "handshake failed! count = ${++handshakeFailedCount}")
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Resets state whether the loop ended normally, by cancellation, or by an
                // exception, unless a newer detection has taken over.
                ownProcess?.destroy()
                if (process === ownProcess) {
                    isTunnelUp = false
                    handshakeFailedCount = 0
                    process = null
                }
                Log.e(TAG, "wg log destroy")
            }
        }
    }

    @Throws(IOException::class)
    fun startWGLogDetection(tunnel: Tunnel) {
        shouldRunLogDetector = true
        isTunnelUp = false
        handshakeFailedCount = 0
        getWGLogsForAwaitedKeyPair(tunnel)
    }

    fun stopWGLogDetection() {
        try {
            // logcat -c clears the main buffer so that the next detection does not reread old
            // handshake lines. The unused streams of this short process are closed.
            val clearProcess = Runtime.getRuntime().exec("logcat -b main -v threadtime *:V -c")
            clearProcess.outputStream.close()
            clearProcess.inputStream.close()
            clearProcess.errorStream.close()
            Log.d(TAG, "wg logs cleared!")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Destroying the process before cancelling the job releases a loop that is blocked in
        // readLine, because cancellation alone does not interrupt that blocking read.
        process?.destroy()
        process = null
        shouldRunLogDetector = false
        isTunnelUp = false
        handshakeFailedCount = 0
        if (job != null) {
            job!!.cancel()
            job = null
        }
    }

    /**
     * Of these fields, the detector reads only tag and msg.
     */
    private class LogLine(
        var pid: Int, var tid: Int, var time: Date?, var level: String, var tag: String, var msg: String
    )

    private fun parseTime(timeStr: String): Date? {
        /**
         * Threadtime timestamps have no year, so the current year is prefixed. For example, "03-14
         * 10:20:30.123" is parsed as "yyyy-03-14 10:20:30.123". A parse failure returns null.
         */
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        var date: Date? = null
        try {
            date = formatter.parse(year + "-" + timeStr)
        } catch (ignored: ParseException) {
        }
        return date
    }

    /**
     * Builds a new formatter on each access and formats today's year.
     */
    private val year: String
        get() {
            val yearFormatter = SimpleDateFormat("yyyy", Locale.US)
            return yearFormatter.format(Date())
        }

    private fun parseLine(line: String): LogLine? {
        // Groups: 1 is the timestamp, then an optional alphanumeric token is skipped, 2 is the
        // pid, 3 is the tid, 4 is the single uppercase level letter, 5 is the tag with trailing
        // spaces trimmed, and 6 is the message after ": ".
        val THREADTIME_LINE = Pattern.compile(
            "^(\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.\\d{3})" + "(?:\\s+[0-9A-Za-z]+)?" +
                    "\\s+(\\d+)" + "\\s+(\\d+)" + "\\s+([A-Z])" + "\\s+(.+?)\\s*" + ": (.*)$"
        )
        val m = THREADTIME_LINE.matcher(line)

        return if (m.matches()) {
            try {
                // The regex guarantees digits, but an overly long digit run overflows toInt and
                // throws, and the catch turns that into null.
                val pid = m.group(2)?.toInt()!!
                val tid = m.group(3)?.toInt()!!
                val date = parseTime(m.group(1) ?: "")
                val level = m.group(4) ?: ""
                val tag = m.group(5) ?: ""
                val msg = m.group(6) ?: ""
                LogLine(pid, tid, date, level, tag, msg)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }
}
