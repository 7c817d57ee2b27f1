/*
 * Keeps the user's VPN connection choices in the shared Storage and in KeyValueStorage, and
 * exposes them as properties. Most nullable properties keep a value in their backing field and,
 * while that field is null, read from storage instead. Their setters update the field and write
 * through to storage, and a null value removes the storage key. Locations, connection info and the
 * filter list are stored as Gson JSON strings. `properties` gathers the current values into one
 * VpnConnectionProperties, and clearConnectionPreferences resets the connection choices.
 */
package com.lordetra.core.base.network

import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.atom.manager.LocationServerFilter
import com.lordetra.core.di.qualifiers.SharedStorage
import com.lordetra.core.model.ConnectionInfo
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.core.storage.Storage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton

/**
 * With singleton scope, every injector shares one instance, so the values held in the backing
 * fields are the same for all callers.
 */
@Singleton
class RecentConnection @Inject constructor(
    @SharedStorage private val storage: Storage,
    private val keyValueStorage: KeyValueStorage,
    private val gson: Gson
) {

    /**
     * Each of these delegates is bound to its own storage key. clearConnectionPreferences resets
     * them by assigning an empty string.
     */
    var selectedInterface by StoragePropertyDelegate(storage, "selected_interface")
    var selectedScreen by  StoragePropertyDelegate(storage, "selected_screen")
    var connectVia by StoragePropertyDelegate(storage, "connect_via")
    var speedUpload by StoragePropertyDelegate(storage, "key_upload_speed")
    var speedDownload by StoragePropertyDelegate(storage, "key_downloading_speed")
    var cocProperties by StoragePropertyDelegate(storage, "key_coc_properties")
    var selectedProtocol by StoragePropertyDelegate(storage, "key_select_protocol_on_recent_connection")



    /**
     * A new snapshot is built on each access by calling every getter. The arguments are passed by
     * position, so their order must match the VpnConnectionProperties constructor.
     */
    val properties: VpnConnectionProperties
        get() = with(this) {
            VpnConnectionProperties(
                connectVia, selectedInterface, selectedProtocol,
                selectedLocation, filteredSeverRequested, personalizedServerStatus,
                splitTunnelStatus, serverFilterList, isExperimentServerRequested, selectedScreen, automaticPortStatus
            )
        }

    /**
     * This getter never reads the backing field, so every read comes from keyValueStorage.
     */
    var filteredSeverRequested: Boolean = false
        get() = keyValueStorage.filteredSeverRequestedStatus
        set(value) {
            field = value
            keyValueStorage.filteredSeverRequestedStatus = value
        }
    var personalizedServerStatus: Boolean = false
        get() = keyValueStorage.personalizedServerStatus
        set(value) {
            field = value
            keyValueStorage.personalizedServerStatus = value
        }
    /**
     * The full generic type is captured so Gson can parse each list element as a ServerFilter.
     */
    private val filterListType: Type = object : TypeToken<ArrayList<AtomDataManager.ServerFilter?>?>() {}.type

    var connectedLocation: AtomDataManager.Location? = null
        get() {
            if (field != null)
                return field

            // On the first read after the field is empty, the stored JSON is parsed and kept in
            // the field. Later reads then return that object without going back to storage.
            val lastConnectedLocationString = storage.getString("connected_location")
            if (lastConnectedLocationString.isNotEmpty()) {
                val lastConnectedLocation = gson.fromJson(
                    lastConnectedLocationString,
                    AtomDataManager.Location::class.java
                )
                field = lastConnectedLocation
                return lastConnectedLocation
            }
            return null
        }
        set(value) {
            field = value
            if (value != null) {
                storage.setString("connected_location", gson.toJson(value))
            } else {
                storage.remove("connected_location")
            }
        }

    var serverFilterList: List<AtomDataManager.ServerFilter>? = null
        get() {
            field?.let {
                return it
            }
            val filters = storage.getString("location_server_filters")
            // The parsed list is not kept in the field, so each read parses the JSON again until
            // the setter assigns a value.
            return if (filters.isNotEmpty()) {
                gson.fromJson<ArrayList<AtomDataManager.ServerFilter>>(filters, filterListType)
            } else {
                null
            }
        }
        set(value) {
            field = value
            if (value != null) {
                storage.setString("location_server_filters", gson.toJson(value, filterListType))
            } else {
                storage.remove("location_server_filters")
            }
        }

    /**
     * A null assignment stores a default LocationServerFilter instead, so this setter never stores
     * null.
     */
    var locationServerFilter: LocationServerFilter?
        get() = keyValueStorage.locationServerFilter
        set(value) {
            if (value != null) {
                keyValueStorage.locationServerFilter = value
            } else {
                keyValueStorage.locationServerFilter = LocationServerFilter()
            }
        }


    var selectedLocation: AtomDataManager.Location? = null
        get() {
            if (field != null)
                return field

            val json = storage.getString("selected_location_obj")
            // Like serverFilterList, this does not keep the parsed object, so a new Location is
            // built on each read until one is set.
            return if (json.isNotEmpty()) {
                gson.fromJson(json, AtomDataManager.Location::class.java)
            } else {
                null
            }
        }
        set(value) {
            field = value
            if (value != null) {
                storage.setString("selected_location_obj", gson.toJson(value))
            } else {
                storage.remove("selected_location_obj")
            }
        }

    var connectionInfo: ConnectionInfo? = null
        get() {
            if (field != null)
                return field

            val lastConnectedLocationString = storage.getString("connection_info")
            // If parsing fails, the getter returns null and the bad JSON stays in storage.
            try {
                if (lastConnectedLocationString.isNotEmpty()) {
                    val lastConnectedLocation = gson.fromJson(
                        lastConnectedLocationString,
                        ConnectionInfo::class.java
                    )
                    field = lastConnectedLocation
                    return lastConnectedLocation
                }

            } catch (_: Exception) {
                // Unreadable stored data is treated as absent
            }
            return null
        }
        set(value) {
            field = value
            if (value != null) {
                storage.setString("connection_info", gson.toJson(value))
            } else {
                storage.remove("connection_info")
            }
        }

    var isConnectionInitiatedManually: Boolean? = null
        get() {
            field?.let { return it }
            return storage.getBoolean("key_is_manual_connection")
        }
        set(value) {
            field = value
            if (value != null) {
                storage.setBoolean("key_is_manual_connection", value)
            } else {
                storage.remove("key_is_manual_connection")
            }
        }

    /**
     * Assigning null to isExperimentServerRequested or automaticPortStatus only clears their
     * fields. After that, their getters fall back to keyValueStorage.
     * isConnectionInitiatedManually is stored as false, not removed.
     */
    fun clearConnectionPreferences() {
        connectVia = ""
        selectedInterface = ""
        selectedLocation = null
        cocProperties = ""
        selectedProtocol = ""
        connectionInfo = null
        splitTunnelStatus = null
        isExperimentServerRequested = null
        automaticPortStatus = null
        filteredSeverRequested = false
        isConnectionInitiatedManually = false
    }

    /**
     * Once the setter assigns null, the key is removed and reads fall back to what
     * storage.getString returns for it.
     */
    var splitTunnelStatus: String? = null
        get() {
            field?.let { return it }
            return storage.getString("key_split_tunneling_status")
        }
        set(value) {
            field = value
            if (value != null) {
                storage.setString("key_split_tunneling_status", value)
            } else {
                storage.remove("key_split_tunneling_status")
            }
        }

    /**
     * No setter writes to storage here. An assigned value lasts only in memory, and null brings
     * back keyValueStorage.isExperimentedUser.
     */
    var isExperimentServerRequested: Boolean? = null
        get() {
            field?.let { return it }
            return keyValueStorage.isExperimentedUser
        }

    var automaticPortStatus: Boolean? = null
        get() {
            field?.let { return it }
            // The lookup uses whatever keyValueStorage.protocol holds at the time of the read, so
            // a protocol change changes the result while the field is null.
            return keyValueStorage.getAutomaticPortStatus(keyValueStorage.protocol)
        }

}
