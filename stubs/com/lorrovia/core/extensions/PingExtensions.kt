// Stand-in for the VPN SDK's latency measurement of locations (device-level SDK, not rebuilt).
package com.lorrovia.core.extensions

import android.os.Handler
import android.os.Looper
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.DataCenter
import com.soltebex.ping.PingTools
import kotlin.concurrent.thread

/**
 * Pings the first data center of each country and stores the time in its latency (milliseconds;
 * Int.MAX_VALUE when unreachable). The results arrive on the main thread.
 */
fun List<Country>.pingCountries(onSuccess: (List<Country>) -> Unit, onError: (AtomException) -> Unit) =
    pingAll(this, { it.dataCenters }, { country, latency -> country.latency = latency }, onSuccess)

fun List<City>.pingCities(onSuccess: (List<City>) -> Unit, onError: (AtomException) -> Unit) =
    pingAll(this, { it.dataCenters }, { city, latency -> city.latency = latency }, onSuccess)

private fun <T> pingAll(
    places: List<T>,
    dataCenters: (T) -> List<DataCenter?>?,
    setLatency: (T, Int) -> Unit,
    onSuccess: (List<T>) -> Unit,
) {
    thread {
        val tools = PingTools.newInstance()
        places.forEach { place ->
            val result = tools.doPing(dataCenters(place)?.firstOrNull()?.pingIpAddress)
            setLatency(place, if (result?.reached == true) result.timeTaken.toInt() else Int.MAX_VALUE)
        }
        Handler(Looper.getMainLooper()).post { onSuccess(places) }
    }
}
