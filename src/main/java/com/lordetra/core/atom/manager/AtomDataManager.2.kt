package com.lordetra.core.atom.manager

import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.DataCenter
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.ServerFilter
import com.lordetra.core.atom.manager.AtomDataManager.Location
import com.lordetra.core.atom.manager.AtomDataManager.LocationType
import com.lordetra.core.atom.manager.AtomDataManager.LocationType.DedicatedIP
import com.lordetra.core.model.DedicatedIpDetail

const val LOCATION_JSON_FILE_NAME = "countries_sorting.json"
internal fun List<AtomDataManager.DataCenter>.toAtomDataCenterList(): MutableList<DataCenter> {
    return map { dataCenter ->
        dataCenter.toAtomDataCenter()
    }.toMutableList()
}
/**
 * Same mapping as toAtomDataCenterList.
 */
internal fun List<AtomDataManager.DataCenter>.toAtomDataCenterListForCity(): MutableList<DataCenter> {
    return map { dataCenter ->
        dataCenter.toAtomDataCenter()
    }.toMutableList()
}
internal fun List<AtomDataManager.Protocol>.toAtomProtocolList(): MutableList<Protocol> {
    return map { protocol ->
        protocol.toAtomProtocol()
    }.toMutableList()
}
internal fun List<AtomDataManager.ServerFilter>.toAtomServerFilterList(): MutableList<ServerFilter> {
    return map { protocol ->
        protocol.toAtomServerFilter()
    }.toMutableList()
}
/**
 * Name and country come from the receiver, but protocols come from the hosts of the parameter, and
 * the two may be different objects.
 */
fun DedicatedIpDetail.toDedicatedIp(dedicatedIpDetail: DedicatedIpDetail): Location {
    val protocolList = mutableListOf<Protocol>()
    dedicatedIpDetail.hosts?.forEach { dedicatedIpProtocol ->
        val protocol = Protocol()
        // Each host's protocol string fills both name and protocol. A null hosts list gives an
        // empty protocol list.
        protocol.name = dedicatedIpProtocol.protocol
        protocol.protocol = dedicatedIpProtocol.protocol
        protocolList.add(protocol)
    }
    return Location(
        id = "0",
        name = ip,
        country = iso,
        latencyTime = 0,
        ping = false,
        locationType = DedicatedIP,
        recommendedProtocol = "IKEV",
        cities = mutableListOf(),
        dataCenters = mutableListOf(),
        protocols = protocolList.toProtocolList(),
    )
}
/**
 * Nested cities always get ping = false and an empty parentLocation, whatever ping is passed.
 * Protocols stay null when the country has none.
 */
fun Country.toLocation(ping: Boolean): Location {
    return Location(
        id = country,
        name = name ?: "",
        country = country,
        isVirtual = isVirtual,
        latencyTime = latency,
        ping = ping,
        locationType = LocationType.Country,
        recommendedProtocol = recommendedProtocol?.name,
        cities = (cities ?: emptyList()).map { it.toLocation(ping = false) },
        dataCenters = dataCenters?.toDataCenterList() ?: emptyList(),
        protocols = protocols?.toProtocolList(),
    )
}
/**
 * Unlike Country.toLocation, missing protocols become an empty list rather than null.
 */
fun City.toLocation(ping: Boolean, parentName: String = ""): Location {
    return Location(
        id = id.toString(),
        name = name ?: "",
        country = country.toString(),
        latencyTime = latency,
        ping = ping,
        locationType = LocationType.City,
        recommendedProtocol = recommendedProtocol?.name,
        dataCenters = dataCenters?.toDataCenterListForCity() ?: emptyList(),
        protocols = protocols?.toProtocolList() ?: mutableListOf(),
        parentLocation = parentName,
    )
}
private fun List<Protocol>.toProtocolList(): List<AtomDataManager.Protocol> {
    return map { protocol ->
        AtomDataManager.Protocol(
            protocol.name,
            protocol.protocol
        )
    }
}
/**
 * Elements are non-null here, so responseTime, reachable and active are copied without defaults.
 */
private fun List<DataCenter>.toDataCenterListForCity(): List<AtomDataManager.DataCenter> {
    return map { dataCenter ->
        AtomDataManager.DataCenter(
            id = dataCenter.id ?: 0,
            hostName = dataCenter.hostName ?: "",
            pingIpAddress = dataCenter.pingIpAddress ?: "",
            responseTime = dataCenter.responseTime,
            reachable = dataCenter.reachable,
            active = dataCenter.active
        )
    }
}
/**
 * A null entry still yields a data center with id 0, an empty host, unreachable and inactive. Its
 * response time is Int.MAX_VALUE, so it ranks slowest when compared by response time.
 */
private fun List<DataCenter?>.toDataCenterList(): List<AtomDataManager.DataCenter> {
    return map { dataCenter ->
        AtomDataManager.DataCenter(
            id = dataCenter?.id ?: 0,
            hostName = dataCenter?.hostName ?: "",
            pingIpAddress = dataCenter?.pingIpAddress ?: "",
            responseTime = dataCenter?.responseTime ?: Int.MAX_VALUE,
            reachable = dataCenter?.reachable ?: false,
            active = dataCenter?.active ?: false
        )
    }
}
