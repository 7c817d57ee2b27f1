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
 * Countries, cities and protocols as the app gets them, built from the servers of
 * localdata_<resellerId>.json: a place offers the protocols of its active servers, the first of
 * them (in the file's protocol order) being its recommended one.
 */
internal class Inventory(
    val protocols: List<Protocol>,
    val countries: List<Country>,
    val cities: List<City>,
    val servers: List<InventoryServer>,
    val remoteConfig: RemoteConfig,
) {
    fun protocol(name: String?): Protocol? = protocols.firstOrNull { it.protocol == name || it.name == name }

    companion object {
        @Volatile
        private var loaded: Inventory? = null
        private val gson = Gson()

        /**
         * Fetches api_urls.json, then the reseller's localdata and remoteconfig files, once per
         * process. Blocking: call it off the main thread. Failures throw (IOException, JSON errors).
         */
        @Synchronized
        fun load(): Inventory {
            loaded?.let { return it }
            val base = AtomNetworkConfig.assetsBaseUrl
            val apiUrls = gson.fromJson(fetch(base + AtomNetworkConfig.ENDPOINT_API_URL), ApiUrls::class.java)
            ApiUrls.loaded = apiUrls
            val localData = gson.fromJson(
                fetch(base + AtomNetworkConfig.ENDPOINT_LOCALDATA_JSON.replace("{resellerId}", apiUrls.resellerId)),
                LocalData::class.java
            )
            val remoteConfig = gson.fromJson(
                fetch(base + AtomNetworkConfig.ENDPOINT_REMOTE_CONFIG_JSON.replace("{resellerId}", apiUrls.resellerId)),
                RemoteConfig::class.java
            )
            return build(localData, remoteConfig).also { loaded = it }
        }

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
            val offered = { names: Collection<String> ->
                protocols.filter { it.protocol in names }.toMutableList()
            }
            val dataCenters = data.dataCenters.orEmpty()
            fun DataCenterFile.model() = DataCenter().also {
                it.id = id
                it.hostName = hostName
                it.pingIpAddress = pingIpAddress
                it.responseTime = responseTime ?: 0
                it.reachable = true
                it.active = active != false
            }

            val allCities = data.cities.orEmpty().map { file ->
                val own = dataCenters.filter { it.cityId == file.id }
                City().apply {
                    id = file.id ?: 0
                    name = file.name
                    country = file.country
                    this.dataCenters = own.map { it.model() }.toMutableList()
                    this.protocols = offered(own.filter { it.active != false }.flatMap { it.protocols.orEmpty() })
                    recommendedProtocol = this.protocols.firstOrNull()
                }
            }
            val countries = data.countries.orEmpty().map { file ->
                val own = dataCenters.filter { it.country == file.country }
                Country().apply {
                    country = file.country
                    isoCode = file.country
                    name = file.name
                    isVirtual = file.isVirtual == true
                    this.cities = allCities.filter { it.country == file.country }.toMutableList()
                    this.dataCenters = own.map { it.model() }.toMutableList()
                    this.protocols = offered(own.filter { it.active != false }.flatMap { it.protocols.orEmpty() })
                    recommendedProtocol = this.protocols.firstOrNull()
                }
            }
            val servers = dataCenters.filter { it.active != false }.mapNotNull { file ->
                val country = countries.firstOrNull { it.country == file.country } ?: return@mapNotNull null
                InventoryServer(
                    dataCenter = file.model(),
                    country = country,
                    city = allCities.firstOrNull { it.id == file.cityId },
                    nasIdentifier = file.nasIdentifier ?: file.hostName.orEmpty(),
                    protocols = file.protocols.orEmpty(),
                )
            }
            return Inventory(protocols, countries, allCities, servers, remoteConfig)
        }
    }

    /** localdata_<resellerId>.json */
    private class LocalData(
        val protocols: List<Protocol>? = null,
        val countries: List<CountryFile>? = null,
        val cities: List<CityFile>? = null,
        val dataCenters: List<DataCenterFile>? = null,
    )

    private class CountryFile(val country: String? = null, val name: String? = null, val isVirtual: Boolean? = null)

    private class CityFile(val id: Int? = null, val name: String? = null, val country: String? = null)

    private class DataCenterFile(
        val id: Int? = null,
        val hostName: String? = null,
        val pingIpAddress: String? = null,
        val country: String? = null,
        val cityId: Int? = null,
        val nasIdentifier: String? = null,
        val protocols: List<String>? = null,
        val responseTime: Int? = null,
        val active: Boolean? = null,
    )
}
