/*
 * Wraps the Atom SDK's country, city and protocol lookups in suspend functions and turns the SDK's
 * model objects into Parcelable, Gson-annotated copies that the app can pass between components.
 * getLocations returns a cached country list, or on a miss asks Atom for countries and then
 * cities. It attaches each city to the country with the same code, overlays priority and feature
 * flags from the bundled countries_sorting.json asset, sorts by priority and caches the result.
 * pingLocations turns locations back into Atom objects, pings them and writes the pinged results
 * into the same cache. Fetch errors become an empty list, while ping errors are thrown to the
 * caller.
 */
package com.lordetra.core.atom.manager

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.extensions.pingCities
import com.lorrovia.core.extensions.pingCountries
import com.lorrovia.core.models.City as AtomCity
import com.lorrovia.core.models.Country as AtomCountry
import com.lorrovia.core.models.DataCenter as AtomDataCenter
import com.lorrovia.core.models.Protocol as AtomProtocol
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.DialingType
import com.lorrovia.sdk.android.ServerFilter as AtomServerFilter
import com.lorrovia.sdk.android.ServerFilterType as AtomServerFilterType
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.DataCenter
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.ServerFilter
import com.lordetra.core.atom.manager.AtomDataManager.Location
import com.lordetra.core.atom.manager.AtomDataManager.LocationType
import com.lordetra.core.atom.manager.AtomDataManager.LocationType.DedicatedIP
import com.lordetra.core.model.DedicatedIpDetail
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.core.util.extensions.loadJSONFromAsset
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A simple data layer that transform Atom entities to Android specific entities.
 */
@Singleton
class AtomDataManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val storage: KeyValueStorage,
) {

    /**
     * Obtained from the SDK singleton on first access. Every request in this class is made through
     * ?., so a null instance means no request is sent.
     */
    private val atomManager by lazy { AtomManager.getInstance() }
    /**
     * The last country list built by fetchCountriesFromAtom or pingCountries. A non-empty list
     * counts as a cache hit. getLocations hands out this same instance, so changes a caller makes
     * to it also show up in the cache. cacheLocations, pingCountries and clearCache replace the
     * list, while pingCities changes one entry's sub-locations in place.
     */
    private var cachedLocations = ArrayList<Location>()
    /**
     * Filled by the first successful getProtocols call through addAll. Once it is non-empty,
     * getProtocols returns this same list instead of calling Atom again.
     */
    var cachedProtocols = ArrayList<AtomProtocol>()

    /**
     * On a cache hit this resumes immediately with the shared cached list. Otherwise
     * fetchCountriesFromAtom resumes the continuation later from the SDK callbacks. The isActive
     * checks skip the work once the caller has been cancelled.
     */
    suspend fun getLocations(): ArrayList<Location> {
        return suspendCancellableCoroutine { cont ->
            val protocol = getProtocol()
            if (cachedLocations.isNotEmpty() && cont.isActive) {
                cont.resume(cachedLocations)
            } else if (cont.isActive) {
                fetchCountriesFromAtom(protocol, cont)
            }
        }
    }

    /**
     * Failures resume with a fresh empty list and leave the cache empty, so the next call asks
     * Atom again instead of returning a cached empty result.
     */
    suspend fun getProtocols(): ArrayList<AtomProtocol> {
        return suspendCancellableCoroutine { cont ->
            if (cachedProtocols.isNotEmpty() && cont.isActive) {
                cont.resume(cachedProtocols)
            } else {
                atomManager?.getProtocols(object : CollectionCallback<AtomProtocol> {
                    override fun onError(ex: AtomException?) {
                        // Errors are only printed. The caller cannot tell a failed request from an
                        // empty protocol list.
                        ex?.printStackTrace()
                        if (cont.isActive)
                            cont.resume(arrayListOf())
                    }

                    override fun onNetworkError(ex: AtomException?) {
                        ex?.printStackTrace()
                        if (cont.isActive)
                            cont.resume(arrayListOf())
                    }

                    override fun onSuccess(response: List<AtomProtocol>?) {
                        if (cont.isActive) {
                            // The response is cast to ArrayList so that the same list object can
                            // be cached and returned. On this path the caller receives the
                            // callback's list, not cachedProtocols.
                            val protocols = response as ArrayList<AtomProtocol>
                            cachedProtocols.addAll(protocols)
                            cont.resume(protocols)
                        }
                    }
                })
            }
        }
    }

    /**
     * Name/protocol pair in a form the app can store and parcel. toAtomProtocol turns it back into
     * the SDK type when Locations are converted for pinging.
     */
    data class Protocol(
        @SerializedName("name") val name: String,
        @SerializedName("protocol") val protocol: String,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        fun toAtomProtocol(): AtomProtocol {
            val atomProtocol = AtomProtocol()
            atomProtocol.setProtocol(protocol)
            atomProtocol.setName(name)
            return atomProtocol
        }

        /**
         * Writes name then protocol. Creator reads both back in the same order, and its !! relies
         * on both strings being present, which the non-null properties ensure.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(protocol)
        }

        class Creator : Parcelable.Creator<Protocol> {
            override fun createFromParcel(parcel: Parcel): Protocol {
                return Protocol(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Protocol?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Protocol> = Creator()
        }
    }

    /**
     * App-side copy of an SDK data center. Instances are built by the converters at the end of the
     * file and turned back by toAtomDataCenter before pinging.
     */
    data class DataCenter(
        @SerializedName("id") val id: Int,
        @SerializedName("hostname") val hostname: String,
        @SerializedName("pingIpAddress") val pingIpAddress: String,
        @SerializedName("responseTime") val responseTime: Int,
        @SerializedName("reachable") val reachable: Boolean,
        @SerializedName("active") val active: Boolean,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Copies all six fields one to one into a new SDK object through its setters.
         */
        fun toAtomDataCenter(): AtomDataCenter {
            val atomDataCenter = AtomDataCenter()
            atomDataCenter.setId(id)
            atomDataCenter.setHostName(hostname)
            atomDataCenter.setPingIpAddress(pingIpAddress)
            atomDataCenter.setResponseTime(responseTime)
            atomDataCenter.setReachable(reachable)
            atomDataCenter.setActive(active)
            return atomDataCenter
        }

        /**
         * Booleans go in as 1 or 0 ints, and the Creator reads any non-zero value as true. The
         * field order here must match createFromParcel exactly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(hostname)
            parcel.writeString(pingIpAddress)
            parcel.writeInt(responseTime)
            parcel.writeInt(if (reachable) 1 else 0)
            parcel.writeInt(if (active) 1 else 0)
        }

        /**
         * Compares all six fields. A difference in any one of them, for example responseTime 40
         * against 41, makes two data centers unequal.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) true
            else if (other !is DataCenter) false
            else {
                if (id != other.id) false
                else if (hostname != other.hostname) false
                else if (pingIpAddress != other.pingIpAddress) false
                else if (responseTime != other.responseTime) false
                else if (reachable != other.reachable) false
                else active == other.active
            }
        }

        /**
         * Combines the same six fields with the usual 31 multiplier, so objects that are equal
         * under equals also share a hash.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + hostname.hashCode()
            result = 31 * result + pingIpAddress.hashCode()
            result = 31 * result + responseTime.hashCode()
            result = 31 * result + reachable.hashCode()
            result = 31 * result + active.hashCode()
            return result
        }

        class Creator : Parcelable.Creator<DataCenter> {
            /**
             * Reads the fields in the order writeToParcel wrote them. A different order would
             * shift every later read.
             */
            override fun createFromParcel(parcel: Parcel): DataCenter {
                return DataCenter(
                    id = parcel.readInt(),
                    hostname = parcel.readString()!!,
                    pingIpAddress = parcel.readString()!!,
                    responseTime = parcel.readInt(),
                    reachable = parcel.readInt() != 0,
                    active = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<DataCenter?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DataCenter> = Creator()
        }
    }

    /**
     * Id, name, code and location type act as the identity of a location:
     * equality and hashing only look at these.
     */
    data class Location(
        @SerializedName("id") val id: String = "1",
        @SerializedName("name") val name: String = "SmartConnect",
        @SerializedName("code") val code: String = "SC",
        @SerializedName("favorite") var favorite: Boolean = false,
        @SerializedName("latency") var latency: Int = Int.MAX_VALUE,
        @SerializedName("ping") var ping: Boolean = false,
        @SerializedName("is_virtual") var isVirtual: Boolean = false,
        @SerializedName("is_p2p") var isP2pEnabled: Boolean = false,
        @SerializedName("is_quantum_resistant") var isQuantumResistant: Boolean = false,
        @SerializedName("priority") var priority: Int = 0,
        @SerializedName("locationType") val locationType: LocationType,
        @SerializedName("recommendedProtocol") val recommendedProtocol: String? = null,
        @SerializedName("dataCenters") val dataCenters: MutableList<DataCenter> = mutableListOf(),
        @SerializedName("locations") var locations: List<Location> = mutableListOf(),
        @SerializedName("protocols") val protocols: List<Protocol>? = arrayListOf<Protocol>(),
        @SerializedName("serverFilters") var serverFilters: ArrayList<ServerFilter>? = arrayListOf<ServerFilter>(),
        @SerializedName("connectionType") var connectionType: String? = ItemType.Location.toString(),
        @SerializedName("nas_identifier") var nasIdentifier: String? = "",
        @SerializedName("ip") var ip: String = "",
        @SerializedName("is_streaming") var isStreaming: Boolean = false,
        @SerializedName("parent_name") var parentName: String = "",
    ) : Parcelable {

        // Copy constructor that passes every property through. The list properties (dataCenters,
        // locations, protocols, serverFilters) are the same objects as in the source, so changing
        // a list's contents through one Location shows in the other.
        constructor(location: Location) : this(
            location.id,
            location.name,
            location.code,
            location.favorite,
            location.latency,
            location.ping,
            location.isVirtual,
            location.isP2pEnabled,
            location.isQuantumResistant,
            location.priority,
            location.locationType,
            location.recommendedProtocol,
            location.dataCenters,
            location.locations,
            location.protocols,
            location.serverFilters,
            location.connectionType,
            location.nasIdentifier,
            location.ip,
            location.isStreaming,
            location.parentName,
        )

        // Builds the default SmartConnect entry with locationType Country. The primary constructor
        // has no default for locationType, so calling Location() without arguments needs this
        // overload.
        constructor() : this(
            "1",
            "SmartConnect",
            "SC",
            false,
            Int.MAX_VALUE,
            false,
            false,
            false,
            false,
            0,
            LocationType.Country,
            null,
            mutableListOf(),
            mutableListOf(),
            mutableListOf(),
            arrayListOf(),
            ItemType.Location.toString(),
            "",
            "",
            false,
            "",
        )

        override fun describeContents(): Int = 0

        /**
         * Whether the location uses a virtual IP.
         */
        fun isVirtualLocation(): Boolean = isVirtual

        // Every branch returns name, so the result is the same for City, Country and any other
        // type.
        fun getDisplayName(): String {
            return if (locationType == LocationType.City) {

                name
            } else if (locationType == LocationType.Country) {
                name
            } else {
                name
            }

        }


        // For a city, parentName comes first when it is set: name "Paris" with parentName "France"
        // gives "France, Paris". With an empty parentName the code is added instead, giving
        // "Paris, FR". Countries and other types show just the name.
        fun getDisplayNameLocationScreen(): String {
            return if (locationType == LocationType.City) {
                if (parentName.isNotEmpty()) {
                    "${parentName}, $name"

                } else {
                    "${name}, $code"
                }

            } else if (locationType == LocationType.Country) {
                name
            } else {
                name
            }

        }

        /**
         * Whether this location has any sub-locations (cities).
         */
        fun isCitiesAvailable(): Boolean {
            return !locations.isNullOrEmpty()
        }

        // id is passed as the SDK country field and code as the ISO code. The recommended protocol
        // string becomes both the name and the protocol of a new SDK protocol object. Nested
        // locations are turned into SDK cities through toAtomCity.
        fun toAtomCountry(): AtomCountry {
            val atomCountry = AtomCountry()
            atomCountry.setCountry(id)
            atomCountry.setName(name)
            atomCountry.setIsoCode(code)
            atomCountry.setVirtual(isVirtual)
            atomCountry.setCities(locations.map { it.toAtomCity() }.toMutableList())
            atomCountry.setDataCenters(dataCenters.toAtomDataCenterList())
            atomCountry.setProtocols(protocols?.toAtomProtocolList())
            recommendedProtocol?.let {
                val recommendedProtocol = AtomProtocol()
                recommendedProtocol.setName(it)
                recommendedProtocol.setProtocol(it)
                atomCountry.setRecommendedProtocol(recommendedProtocol)
            }
            return atomCountry
        }

        // id must be a decimal integer string, because toInt throws NumberFormatException on
        // anything else. The location's code is stored as the city's country.
        fun toAtomCity(): AtomCity {
            val atomCity = AtomCity()
            atomCity.setId(id.toInt())
            atomCity.setName(name)
            atomCity.setCountry(code)
            atomCity.setDataCenters(dataCenters.toAtomDataCenterListForCity())
            atomCity.setProtocols(protocols?.toAtomProtocolList())
            recommendedProtocol?.let {
                val recommendedProtocol = AtomProtocol()
                recommendedProtocol.setName(it)
                recommendedProtocol.setProtocol(it)
                atomCity.setRecommendedProtocol(recommendedProtocol)
            }
            return atomCity
        }

        // A null serverFilters list gives an empty list rather than null.
        fun fetchServerFilter(): List<AtomServerFilter> {
            return serverFilters?.toAtomServerFilterList() ?: arrayListOf()
        }

        // The layout must mirror Creator.createFromParcel exactly. Each list is written as a count
        // followed by its elements, and each nullable list first gets a presence flag. For
        // example, protocols == null writes a single 0, while two protocols write 1, 2 and then
        // two name/protocol string pairs. Nested locations are written recursively with this same
        // layout.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(code)
            parcel.writeInt(if (favorite) 1 else 0)
            parcel.writeInt(latency)
            parcel.writeInt(if (ping) 1 else 0)
            parcel.writeInt(if (isVirtual) 1 else 0)
            parcel.writeInt(if (isP2pEnabled) 1 else 0)
            parcel.writeInt(if (isQuantumResistant) 1 else 0)
            parcel.writeInt(priority)
            // writeParcelable records the subtype's class name before its own data. That is how
            // readParcelable later finds the matching LocationType singleton.
            parcel.writeParcelable(locationType, flags)
            parcel.writeString(recommendedProtocol)
            parcel.writeInt(dataCenters.size)
            dataCenters.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(locations.size)
            locations.forEach { it.writeToParcel(parcel, flags) }
            if (protocols == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(protocols!!.size)
                protocols?.forEach { it.writeToParcel(parcel, flags) }
            }

            if (serverFilters == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(serverFilters!!.size)
                serverFilters?.forEach { it.writeToParcel(parcel, flags) }
            }
            parcel.writeString(connectionType)
            parcel.writeString(nasIdentifier)
            parcel.writeString(ip)
            parcel.writeInt(if (isStreaming) 1 else 0)
            parcel.writeString(parentName)
        }

        // Only id, name, code and locationType are compared, through EssentialData. Changing
        // favorite, latency, ping or priority on a Location therefore does not change its equality
        // or its hash while it sits in a set or map key.
        override fun equals(other: Any?): Boolean {
            return if (other is Location) {
                EssentialData(this) == EssentialData(other)
            } else {
                false
            }
        }

        // Uses the same four fields as equals, which keeps hashCode consistent with it.
        override fun hashCode(): Int {
            return EssentialData(this).hashCode()
        }

        // Lists every property, unlike equals and hashCode, which look at only four.
        override fun toString(): String {
            return "Location(id=$id, name=$name, code=$code, favorite=$favorite, latency=$latency, ping=$ping, isVirtual=$isVirtual, isP2pEnabled=$isP2pEnabled, isQuantumResistant=$isQuantumResistant, priority=$priority, locationType=$locationType, recommendedProtocol=$recommendedProtocol, dataCenters=$dataCenters, locations=$locations, protocols=$protocols, serverFilters=$serverFilters, connectionType=$connectionType, nasIdentifier=$nasIdentifier, ip=$ip, isStreaming=$isStreaming, parentName=$parentName)"
        }

        class Creator : Parcelable.Creator<Location> {
            /**
             * Reads fields in writeToParcel's order. The !! on id, name, code, ip and parentName
             * hold because the writer always writes these non-null properties.
             */
            override fun createFromParcel(parcel: Parcel): Location {
                val id = parcel.readString()!!
                val name = parcel.readString()!!
                val code = parcel.readString()!!
                val favorite = parcel.readInt() != 0
                val latency = parcel.readInt()
                val ping = parcel.readInt() != 0
                val isVirtual = parcel.readInt() != 0
                val isP2pEnabled = parcel.readInt() != 0
                val isQuantumResistant = parcel.readInt() != 0
                val priority = parcel.readInt()
                // The class loader lets readParcelable find the CREATOR of the written
                // LocationType subtype. The result is the shared singleton object.
                val locationType = parcel.readParcelable<LocationType>(Location::class.java.classLoader)!!
                val recommendedProtocol = parcel.readString()
                // Each count read here sizes the list and bounds the loop that reads exactly that
                // many elements.
                val dataCentersSize = parcel.readInt()
                val dataCenters = ArrayList<DataCenter>(dataCentersSize)
                for (i in 0 until dataCentersSize) {
                    dataCenters.add(DataCenter.CREATOR.createFromParcel(parcel))
                }
                val locationsSize = parcel.readInt()
                val locations = ArrayList<Location>(locationsSize)
                for (i in 0 until locationsSize) {
                    // Nested locations are decoded recursively through the same Creator.
                    locations.add(Location.CREATOR.createFromParcel(parcel))
                }
                val protocols: ArrayList<Protocol>?
                if (parcel.readInt() == 0) {
                    protocols = null
                } else {
                    val protocolsSize = parcel.readInt()
                    protocols = ArrayList(protocolsSize)
                    for (i in 0 until protocolsSize) {
                        protocols.add(Protocol.CREATOR.createFromParcel(parcel))
                    }
                }
                val serverFilters: ArrayList<ServerFilter>?
                if (parcel.readInt() == 0) {
                    serverFilters = null
                } else {
                    val serverFiltersSize = parcel.readInt()
                    serverFilters = ArrayList(serverFiltersSize)
                    for (i in 0 until serverFiltersSize) {
                        serverFilters.add(ServerFilter.CREATOR.createFromParcel(parcel))
                    }
                }
                val connectionType = parcel.readString()
                val nasIdentifier = parcel.readString()
                val ip = parcel.readString()!!
                val isStreaming = parcel.readInt() != 0
                val parentName = parcel.readString()!!
                return Location(
                    id, name, code, favorite, latency, ping, isVirtual, isP2pEnabled, isQuantumResistant,
                    priority, locationType, recommendedProtocol, dataCenters, locations, protocols,
                    serverFilters, connectionType, nasIdentifier, ip, isStreaming, parentName,
                )
            }

            override fun newArray(size: Int): Array<Location?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Location> = Creator()
        }
    }


    /**
     * Each subtype is a singleton object, so comparing two LocationType values with == compares
     * identity. A parcel round trip keeps that working because each Creator returns the same
     * object.
     */
    sealed class LocationType : Parcelable {

        object SmartConnect : LocationType() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Writes a placeholder int. The Creator reads it back and discards it, which keeps
                // later fields aligned. The subtype itself is known from the class name that
                // writeParcelable recorded.
                parcel.writeInt(1)
            }

            override fun toString() = "SmartConnect"

            class Creator : Parcelable.Creator<SmartConnect> {
                override fun createFromParcel(parcel: Parcel): SmartConnect {
                    parcel.readInt()
                    return SmartConnect
                }

                override fun newArray(size: Int): Array<SmartConnect?> {
                    return arrayOfNulls(size)
                }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<SmartConnect> = Creator()
        }

        object City : LocationType() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun toString() = "City"

            class Creator : Parcelable.Creator<City> {
                override fun createFromParcel(parcel: Parcel): City {
                    parcel.readInt()
                    return City
                }

                override fun newArray(size: Int): Array<City?> {
                    return arrayOfNulls(size)
                }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<City> = Creator()
        }

        object Country : LocationType() {

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun toString() = "Country"

            class Creator : Parcelable.Creator<Country> {
                override fun createFromParcel(parcel: Parcel): Country {
                    parcel.readInt()
                    return Country
                }

                override fun newArray(size: Int): Array<Country?> {
                    return arrayOfNulls(size)
                }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Country> = Creator()
        }

        object DedicatedIP : LocationType() {

            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun toString() = "DedicatedIP"

            class Creator : Parcelable.Creator<DedicatedIP> {
                override fun createFromParcel(parcel: Parcel): DedicatedIP {
                    parcel.readInt()
                    return DedicatedIP
                }

                override fun newArray(size: Int): Array<DedicatedIP?> {
                    return arrayOfNulls(size)
                }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<DedicatedIP> = Creator()
        }
    }

    /**
     * Two filters are equal when their nasIdentifier values match, whatever filterType they hold.
     */
    data class ServerFilter(
        @SerializedName("nasIdentifier") var nasIdentifier: String?,
        @SerializedName("filterType") var filterType: ServerFilterType,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        fun toAtomServerFilter(): AtomServerFilter {
            // A null nasIdentifier is passed to the SDK as an empty string.
            return AtomServerFilter(nasIdentifier ?: "", filterType.toAtomServerFilterType())
        }

        override fun equals(other: Any?): Boolean {
            if (other != null && other is ServerFilter) {
                return nasIdentifier == other.nasIdentifier
            }
            return false
        }

        override fun hashCode(): Int {
            // A null nasIdentifier hashes to 0, which fits equals treating two null identifiers as
            // equal.
            return nasIdentifier?.hashCode() ?: 0
        }

        /**
         * Writes the identifier and then filterType's single int. The Creator reads them back in
         * that order through ServerFilterType.CREATOR.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nasIdentifier)
            filterType.writeToParcel(parcel, flags)
        }

        class Creator : Parcelable.Creator<ServerFilter> {
            override fun createFromParcel(parcel: Parcel): ServerFilter {
                return ServerFilter(parcel.readString(), ServerFilterType.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ServerFilter?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ServerFilter> = Creator()
        }
    }

    /**
     * Not a data class, so equality is by reference. ServerFilter's equals does not compare this
     * type.
     */
    class ServerFilterType(
        @SerializedName("isIncluded") var include: Boolean,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        fun toAtomServerFilterType(): AtomServerFilterType {
            // true maps to INCLUDE and false maps to EXCLUDE.
            return if (include) AtomServerFilterType.INCLUDE else AtomServerFilterType.EXCLUDE
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (include) 1 else 0)
        }

        class Creator : Parcelable.Creator<ServerFilterType> {
            override fun createFromParcel(parcel: Parcel): ServerFilterType {
                return ServerFilterType(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ServerFilterType?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ServerFilterType> = Creator()
        }
    }

    /**
     * Sorts in place, highest priority first: priorities [1, 5, 3] become [5, 3, 1]. The sort is
     * stable, so locations with equal priority keep their incoming order.
     */
    private fun ArrayList<Location>.sortByPriority() {
        if (this.size > 1) {
            this.sortByDescending { it.priority }
        }
    }

    /**
     * Private key type that holds the four fields Location uses for equals and hashCode.
     */
    private data class EssentialData(
        @SerializedName("id") val id: String = "1",
        @SerializedName("name") val name: String = "SmartConnect",
        @SerializedName("code") val code: String = "SC",
        @SerializedName("locationType") val locationType: LocationType,
    ) {
        constructor(location: Location) : this(
            id = location.id,
            name = location.name,
            code = location.code,
            locationType = location.locationType,
        )

        /**
         * Checks id, name, code and then locationType. Because locationType values are singletons,
         * the last check is an identity test.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) true
            else if (other !is EssentialData) false
            else {
                if (id != other.id) false
                else if (name != other.name) false
                else if (code != other.code) false
                else locationType == other.locationType
            }
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + code.hashCode()
            result = 31 * result + locationType.hashCode()
            return result
        }

        override fun toString(): String {
            return "EssentialData(id=$id, name=$name, code=$code, locationType=$locationType)"
        }
    }


    /**
     * Chains two SDK calls: it fetches countries first and then fetches cities. It resumes the
     * continuation only from the innermost result or from an error.
     */
    private fun fetchCountriesFromAtom(
        protocol: AtomProtocol,
        cont: CancellableContinuation<ArrayList<Location>>,
        skipMpTracking: Boolean = false,
    ) {

        atomManager?.getCountries(object : CollectionCallback<AtomCountry> {
            override fun onSuccess(atomCountries: List<AtomCountry>) {

                // Builds country Locations with ping = false, each overlaid with asset priority
                // and flags.
                val locations = applyPopularity(atomCountries)
                atomManager?.getCities(object : CollectionCallback<AtomCity> {
                    override fun onSuccess(list: List<AtomCity>) {
                        // Replaces each country's sub-locations with the cities whose SDK country
                        // equals the country's code. Each city gets the country's name as
                        // parentName, for example "France" for a city with country "FR" under a
                        // location named France. A country with no matching city ends up with an
                        // empty list.
                        locations.forEach { location ->
                            location.locations = list.filter { it.getCountry() == location.code }.map { atomCity ->
                                atomCity.toLocation(false, location.name)
                            }

                        }
                        // Sorting happens after the cities are attached and before caching, so
                        // both the cache and the caller see the priority order.
                        locations.sortByPriority()
                        // skipMpTracking defaults to false. With the default, the sorted list is
                        // cached.
                        if (!skipMpTracking) {
                            cacheLocations(atomCountries, locations)
                        }
                        if (cont.isActive)
                            cont.resume(locations)
                    }

                    // A failed city request drops the countries already fetched and resumes with
                    // an empty list. Nothing is cached, so the next getLocations call starts over.
                    override fun onError(exception: AtomException?) {
                        if (cont.isActive)
                            cont.resume(arrayListOf())
                    }

                    override fun onNetworkError(exception: AtomException?) {
                        if (cont.isActive)
                            cont.resume(arrayListOf())
                    }
                })
            }

            // A failed country request resumes with an empty list, and the cities are never
            // requested.
            override fun onError(exception: AtomException) {
                exception.printStackTrace()
                if (cont.isActive)
                    cont.resume(arrayListOf())
            }

            override fun onNetworkError(exception: AtomException) {
                exception.printStackTrace()
                if (cont.isActive)
                    cont.resume(arrayListOf())
            }
        }, DialingType.VPN)
    }

    /**
     * An empty country response leaves the previous cache in place. Otherwise the cache becomes
     * the given list instance itself.
     */
    internal fun cacheLocations(
        atomCountries: List<AtomCountry>,
        locations: ArrayList<Location>,
    ) {
        if (atomCountries.isNotEmpty()) {
            cachedLocations = locations
        }
    }

    /**
     * Reads the stored protocol name. "Automatic" maps to UDP for both name and protocol, while
     * any other stored value, such as "TCP", is used for both fields as it is.
     */
    private fun getProtocol(): AtomProtocol {
        val protocol = AtomProtocol()
        protocol.setName(storage.getProtocol())
        if (protocol.getName() == "Automatic") {
            protocol.setName("UDP")
            protocol.setProtocol("UDP")
        } else {
            protocol.setProtocol(storage.getProtocol())
        }
        return protocol
    }

    /**
     * Parses the bundled asset on every call. The result is a map from ISO code to Location, and
     * each Atom country is converted with ping = false and merged with its asset entry. The output
     * keeps the order of the SDK's list.
     */
    private fun applyPopularity(atomCountries: List<AtomCountry>): ArrayList<Location> {
        // Gson needs a TypeToken to keep the Map<String, Location> generic type, which a plain
        // class literal would lose.
        val locationType = object : TypeToken<Map<String, Location>>() {}.type
        val locationsFromAssets: Map<String, Location> =
            Gson().fromJson(loadJSONFromAsset(context, LOCATION_JSON_FILE_NAME), locationType)
        val arrayList = ArrayList(atomCountries.map {
            applyChanges(locationsFromAssets, it.toLocation(false))
        })
        return arrayList
    }

    /**
     * Changes locationFromAtom in place and returns it. When the code has no asset entry, the
     * location is returned unchanged, with priority left at its default 0.
     */
    private fun applyChanges(
        locationsFromAssets: Map<String, Location>,
        locationFromAtom: Location,
    ): Location {
        val countryFromAsset = locationsFromAssets[locationFromAtom.code]
        countryFromAsset?.let { asset ->
            val protocol = getProtocol()
            // The P2P and quantum-resistant flags are copied only when the current protocol name
            // is one of those listed. For example, with stored "TCP" and an asset entry for "US",
            // both flags come from the asset.
            when (protocol.getName()) {
                "Automatic", "TCP", "UDP", "IKEV", "WireGuard" -> {
                    locationFromAtom.isP2pEnabled = asset.isP2pEnabled
                    locationFromAtom.isQuantumResistant = asset.isQuantumResistant
                }
            }
            // Priority comes from the asset whenever an entry exists, whatever the protocol.
            // sortByPriority later orders the list by this value.
            locationFromAtom.priority = asset.priority
        }
        return locationFromAtom

    }

    /**
     * The ping helpers resume with an exception on failure, so this suspending call throws that
     * exception in the caller's coroutine.
     */
    @Throws(AtomException::class)
    suspend fun pingLocations(
        list: ArrayList<Location>,
        locationType: LocationType,
    ): ArrayList<Location> {
        return suspendCancellableCoroutine { cont ->
            if (locationType == LocationType.Country) {
                // Location types other than Country and City are returned without pinging.
                pingCountries(list.map { it.toAtomCountry() }.toMutableList(), cont)
            } else if (locationType == LocationType.City) {
                // Each city Location is turned into an SDK city. toAtomCity needs numeric ids
                // here.
                pingCities(list.map { it.toAtomCity() }.toMutableList(), cont)
            } else if (cont.isActive) {
                cont.resume(list)
            }

        }
    }

    @Throws(AtomException::class)
    private fun pingCities(
        list: List<AtomCity>,
        cont: CancellableContinuation<ArrayList<Location>>,
    ) {
        // On success, every pinged SDK city becomes a City Location with ping = true and an empty
        // parentName.
        list.pingCities({
            val locations = arrayListOf<Location>()
            it.forEach { city ->
                locations.add(city.toLocation(true))
            }
            // Only the first city's code is used to find the cached country whose sub-locations
            // are replaced. The list is therefore expected to hold cities of a single country. An
            // empty result leaves the cache as it was.
            if (locations.isNotEmpty()) {
                cachedLocations.find { it.code == locations[0].code }?.locations = locations
            }
            if (cont.isActive) {
                cont.resume(locations)
            }
        }, {
            // The error is printed and then passed to the caller through resumeWithException.
            it.printStackTrace()
            if (cont.isActive) {
                cont.resumeWithException(it)
            }
        })
    }

    @Throws(AtomException::class)
    private fun pingCountries(
        list: List<AtomCountry>,
        cont: CancellableContinuation<ArrayList<Location>>,
    ) {
        list.pingCountries({
            // Reloads the asset map so that each pinged country gets the same priority and flag
            // overlay that applyPopularity applies.
            val locationType = object : TypeToken<Map<String, Location>>() {}.type
            val locationsFromAssets: Map<String, Location> =
                Gson().fromJson(loadJSONFromAsset(context, LOCATION_JSON_FILE_NAME), locationType)
            // Countries are converted with ping = true. Their cities come from the SDK objects
            // through Country.toLocation, so unlike fetchCountriesFromAtom they have no
            // parentName.
            val locations = ArrayList(it.map { countryFromAtom ->
                applyChanges(
                    locationsFromAssets,
                    countryFromAtom.toLocation(true),
                )
            })
            // Replaces the whole cache with the pinged list in the order the ping returned it.
            // This list is not passed through sortByPriority.
            cachedLocations = locations
            if (cont.isActive) {
                cont.resume(locations)
            }
        }, {
            it.printStackTrace()
            if (cont.isActive) {
                cont.resumeWithException(it)
            }
        })
    }

    /**
     * May trigger a full fetch through getLocations. Returns the first exact name match, or null
     * when there is none or when the list is empty after a failed fetch.
     */
    suspend fun getLocationByName(name: String?): Location? {
        val locations = getLocations()
        return locations.firstOrNull { it.name == name }
    }

    /**
     * Matches on code, the ISO code set from the SDK country field. Returns the first match or
     * null.
     */
    suspend fun getLocationByISO(isoCode: String?): Location? {
        val locations = getLocations()
        return locations.firstOrNull { it.code == isoCode }
    }

    /**
     * An empty cache counts as a miss, so the next getLocations call fetches from Atom again.
     */
    fun clearCache() {
        // This replaces the cache with a new empty list, so any list a caller still holds is left
        // as it was.
        cachedLocations = ArrayList()
    }
}

/**
 * Asset read by applyPopularity and pingCountries. It is parsed as a JSON object keyed by country
 * code.
 */
const val LOCATION_JSON_FILE_NAME = "countries_sorting.json"
/**
 * Converts each app data center through toAtomDataCenter into a new mutable list, in the same
 * order.
 */
internal fun List<AtomDataManager.DataCenter>.toAtomDataCenterList(): MutableList<DataCenter> {
    return map { dataCenter ->
        dataCenter.toAtomDataCenter()
    }.toMutableList()
}
/**
 * Uses the same per-element conversion as toAtomDataCenterList. toAtomCity calls this one.
 */
internal fun List<AtomDataManager.DataCenter>.toAtomDataCenterListForCity(): MutableList<DataCenter> {
    return map { dataCenter ->
        dataCenter.toAtomDataCenter()
    }.toMutableList()
}
/**
 * Turns each app protocol into an SDK protocol with the same name and protocol strings.
 */
internal fun List<AtomDataManager.Protocol>.toAtomProtocolList(): MutableList<Protocol> {
    return map { protocol ->
        protocol.toAtomProtocol()
    }.toMutableList()
}
/**
 * Converts each filter through toAtomServerFilter, so a null nasIdentifier becomes an empty
 * string.
 */
internal fun List<AtomDataManager.ServerFilter>.toAtomServerFilterList(): MutableList<ServerFilter> {
    return map { protocol ->
        protocol.toAtomServerFilter()
    }.toMutableList()
}
/**
 * ip and iso are read from the receiver, while hosts are read from the dedicatedIpDetail argument.
 * The result has id "0", latency 0, type DedicatedIP and a fixed recommended protocol "IKEV".
 */
fun DedicatedIpDetail.toDedicatedIp(dedicatedIpDetail: DedicatedIpDetail): Location {
    val protocolList = mutableListOf<Protocol>()
    // Each host's protocol string becomes both the name and the protocol of an SDK protocol. Null
    // hosts give an empty protocol list.
    dedicatedIpDetail.hosts?.forEach { dedicatedIpProtocol ->
        val protocol = Protocol()
        protocol.name = dedicatedIpProtocol.protocol
        protocol.protocol = dedicatedIpProtocol.protocol
        protocolList.add(protocol)
    }
    return Location(
        id = "0",
        name = ip,
        code = iso,
        latency = 0,
        ping = false,
        locationType = DedicatedIP,
        recommendedProtocol = "IKEV",
        locations = mutableListOf(),
        dataCenters = mutableListOf(),
        protocols = protocolList.toProtocolList(),
    )
}
/**
 * Nested cities always get ping = false and an empty parentName, whatever ping is passed.
 * Protocols stay null when the country has none.
 */
fun Country.toLocation(ping: Boolean): Location {
    // id and code both come from the SDK country field. Properties not set here, such as priority
    // and favorite, keep their defaults until applyChanges overlays them.
    return Location(
        id = country,
        name = name ?: "",
        code = country,
        isVirtual = isVirtual,
        latency = latency,
        ping = ping,
        locationType = LocationType.Country,
        recommendedProtocol = recommendedProtocol?.name,
        locations = (cities ?: emptyList()).map { it.toLocation(ping = false) },
        dataCenters = (dataCenters?.toDataCenterList() ?: emptyList()).toMutableList(),
        protocols = protocols?.toProtocolList(),
    )
}
/**
 * id is turned from Int into its decimal string and code from the country field. A null protocol
 * list becomes an empty list here, unlike in Country.toLocation.
 */
fun City.toLocation(ping: Boolean, parentName: String = ""): Location {
    return Location(
        id = id.toString(),
        name = name ?: "",
        code = country.toString(),
        latency = latency,
        ping = ping,
        locationType = LocationType.City,
        recommendedProtocol = recommendedProtocol?.name,
        dataCenters = (dataCenters?.toDataCenterListForCity() ?: emptyList()).toMutableList(),
        protocols = protocols?.toProtocolList() ?: mutableListOf(),
        parentName = parentName,
    )
}
/**
 * Copies name and protocol from each SDK protocol into the app's Protocol, keeping the order.
 */
private fun List<Protocol>.toProtocolList(): List<AtomDataManager.Protocol> {
    return map { protocol ->
        AtomDataManager.Protocol(
            protocol.name,
            protocol.protocol
        )
    }
}
/**
 * Null id, hostName or pingIpAddress become 0 or "". responseTime, reachable and active are copied
 * as they are.
 */
private fun List<DataCenter>.toDataCenterListForCity(): List<AtomDataManager.DataCenter> {
    return map { dataCenter ->
        AtomDataManager.DataCenter(
            id = dataCenter.id ?: 0,
            hostname = dataCenter.hostName ?: "",
            pingIpAddress = dataCenter.pingIpAddress ?: "",
            responseTime = dataCenter.responseTime,
            reachable = dataCenter.reachable,
            active = dataCenter.active
        )
    }
}
/**
 * Unlike the city variant, this one also accepts null elements. A null element becomes a
 * placeholder data center with id 0, empty strings, responseTime Int.MAX_VALUE and reachable and
 * active set to false.
 */
private fun List<DataCenter?>.toDataCenterList(): List<AtomDataManager.DataCenter> {
    return map { dataCenter ->
        AtomDataManager.DataCenter(
            id = dataCenter?.id ?: 0,
            hostname = dataCenter?.hostName ?: "",
            pingIpAddress = dataCenter?.pingIpAddress ?: "",
            responseTime = dataCenter?.responseTime ?: Int.MAX_VALUE,
            reachable = dataCenter?.reachable ?: false,
            active = dataCenter?.active ?: false
        )
    }
}
