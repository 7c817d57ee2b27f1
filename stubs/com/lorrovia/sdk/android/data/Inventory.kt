// Stand-in for the VPN SDK's inventory (read from the asset host as AtomNetworkConfig names it; device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.data

import com.google.gson.Gson
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.DataCenter
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.RemoteConfig
import com.lorrovia.sdk.android.common.AtomNetworkConfig
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * One server of the inventory: its data center, where it stands and the protocols it serves.
 */
internal class InventoryServer(
    val dataCenter: DataCenter,
    val country: Country,
    val city: City?,
    val nasIdentifier: String,
    val protocols: List<String>,
)

/**
 * Countries, cities and protocols as the app gets them, read from localdata_<resellerId>.json, and
 * one server per data center: a city's data centers serve the city's protocols, the others those
 * of their country.
 */
internal class Inventory(
    val protocols: List<Protocol>,
    val countries: List<Country>,
    val cities: List<City>,
    val servers: List<InventoryServer>,
    val remoteConfig: RemoteConfig,
) {
    /** The protocol of the inventory that a name or protocol string (any case) stands for. */
    fun protocol(name: String?): Protocol? = protocols.firstOrNull {
        it.name.equals(name, ignoreCase = true) || it.protocol.equals(name, ignoreCase = true)
    }

    companion object {
        @Volatile
        private var loaded: Inventory? = null
        private val gson = Gson()

        /**
         * Fetches api_urls.json, then the reseller's localdata and remoteconfig files, once per
         * process. The reseller is the one api_urls.json names, else the one the secret stands for
         * (a digest of it). Blocking: call it off the main thread. Failures throw (IOException,
         * JSON errors).
         */
        @Synchronized
        fun load(secretKey: String): Inventory {
            loaded?.let { return it }
            val base = AtomNetworkConfig.S3_BASEURL
            val apiUrls = gson.fromJson(fetch(base + AtomNetworkConfig.ENDPOINT_API_URL), ApiUrls::class.java)
            ApiUrls.loaded = apiUrls
            val resellerId = apiUrls.resellerId.ifEmpty { digest(secretKey) }
            val localData = gson.fromJson(
                fetch(base + AtomNetworkConfig.ENDPOINT_LOCALDATA_JSON.replace("{resellerId}", resellerId)),
                LocalData::class.java
            )
            val remoteConfig = gson.fromJson(
                fetch(base + AtomNetworkConfig.ENDPOINT_REMOTE_CONFIG_JSON.replace("{resellerId}", resellerId)),
                RemoteConfig::class.java
            )
            return build(localData, remoteConfig).also { loaded = it }
        }

        private fun digest(secretKey: String) = MessageDigest.getInstance("SHA-256")
            .digest(secretKey.toByteArray()).take(8).joinToString("") { "%02x".format(it) }

        private fun fetch(url: String): String {
            val connection = URL(url).openConnection() as HttpURLConnection
            val timeout = TimeUnit.SECONDS.toMillis(AtomNetworkConfig.NETWORK_TIMEOUT).toInt()
            connection.connectTimeout = timeout
            connection.readTimeout = timeout
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("HTTP ${connection.responseCode} for $url")
                }
                return connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                connection.disconnect()
            }
        }

        private fun build(data: LocalData, remoteConfig: RemoteConfig): Inventory {
            val protocols = data.protocols.orEmpty()
            val byName = { names: List<String>? ->
                names.orEmpty().mapNotNull { name -> protocols.firstOrNull { it.name == name } }.toMutableList()
            }
            val servers = mutableListOf<InventoryServer>()
            val allCities = mutableListOf<City>()
            val countries = data.countries.orEmpty().map { file ->
                val country = Country()
                country.country = file.country
                country.isoCode = file.country
                country.name = file.name
                country.isVirtual = file.isVirtual == true
                country.dataCenters = file.dataCenters.orEmpty().map { it.model() }.toMutableList()
                country.protocols = byName(file.protocols)
                country.recommendedProtocol = byName(listOfNotNull(file.recommendedProtocol)).firstOrNull()
                    ?: country.protocols.firstOrNull()
                country.cities = file.cities.orEmpty().map { cityFile ->
                    City().apply {
                        id = cityFile.id ?: 0
                        name = cityFile.name
                        this.country = file.country
                        dataCenters = cityFile.dataCenters.orEmpty().map { it.model() }.toMutableList()
                        this.protocols = byName(cityFile.protocols)
                        recommendedProtocol = byName(listOfNotNull(cityFile.recommendedProtocol)).firstOrNull()
                            ?: this.protocols.firstOrNull()
                        cityFile.dataCenters.orEmpty().forEach { servers += it.server(country, this, cityFile.protocols) }
                    }
                }.toMutableList()
                allCities += country.cities
                val inCities = file.cities.orEmpty().flatMap { it.dataCenters.orEmpty() }.map { it.id }
                file.dataCenters.orEmpty().filter { it.id !in inCities }
                    .forEach { servers += it.server(country, null, file.protocols) }
                country
            }
            return Inventory(protocols, countries, allCities, servers.filter { it.dataCenter.active }, remoteConfig)
        }
    }

    /** localdata_<resellerId>.json */
    private class LocalData(val protocols: List<Protocol>? = null, val countries: List<CountryFile>? = null)

    private class CountryFile(
        val country: String? = null,
        val name: String? = null,
        val isVirtual: Boolean? = null,
        val recommendedProtocol: String? = null,
        val protocols: List<String>? = null,
        val dataCenters: List<DataCenterFile>? = null,
        val cities: List<CityFile>? = null,
    )

    private class CityFile(
        val id: Int? = null,
        val name: String? = null,
        val recommendedProtocol: String? = null,
        val protocols: List<String>? = null,
        val dataCenters: List<DataCenterFile>? = null,
    )

    /** Protocols, NAS identifier, response time and state are optional: the place's, the host name, 0, active. */
    private class DataCenterFile(
        val id: Int? = null,
        val hostName: String? = null,
        val pingIpAddress: String? = null,
        val nasIdentifier: String? = null,
        val protocols: List<String>? = null,
        val responseTime: Int? = null,
        val active: Boolean? = null,
    ) {
        fun model() = DataCenter().also {
            it.id = id
            it.hostName = hostName
            it.pingIpAddress = pingIpAddress
            it.responseTime = responseTime ?: 0
            it.reachable = true
            it.active = active != false
        }

        fun server(country: Country, city: City?, placeProtocols: List<String>?) = InventoryServer(
            dataCenter = model(),
            country = country,
            city = city,
            nasIdentifier = nasIdentifier ?: hostName.orEmpty(),
            protocols = protocols ?: placeProtocols.orEmpty(),
        )
    }
}
