/*
 * Holds the settings chosen for a VPN connection and carries them between Android components as a
 * Parcel, with Gson annotations giving the JSON key names. writeToParcel flattens the fields in
 * declaration order, and Creator.createFromParcel reads them back in that same order, so both must
 * change together. Each nullable object, list or Boolean is preceded by a 1/0 presence flag.
 * Android finds the Creator through the companion's CREATOR field.
 */
package com.lordetra.core.base.network

import android.os.Parcel
import android.os.Parcelable
import com.lordetra.core.atom.manager.AtomDataManager
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an instance can be built with no arguments; the experiment flag's
 * JSON key starts with a capital letter, unlike the property name.
 */
data class VpnConnectionProperties(
    @SerializedName("connectVia")
    val connectVia: String = "",
    @SerializedName("selectedInterface")
    val selectedInterface: String = "",
    @SerializedName("selectedProtocol")
    val selectedProtocol: String = "",
    @SerializedName("selectedLocation")
    val selectedLocation: AtomDataManager.Location? = null,
    @SerializedName("filteredSeverRequested")
    val filteredSeverRequested: Boolean = false,
    @SerializedName("personalizedServerStatus")
    val personalizedServerStatus: Boolean = false,
    @SerializedName("splitTunnelingStatus")
    val splitTunnelingStatus: String? = "",
    @SerializedName("serverFilters")
    val serverFilters: List<AtomDataManager.ServerFilter>? = arrayListOf(),
    @SerializedName("IsExperimentServerRequested")
    val isExperimentServerRequested: Boolean? = false,
    @SerializedName("selectedScreen")
    val selectedScreen: String = "",
    @SerializedName("automaticPortStatus")
    val automaticPortStatus: Boolean? = true
) : Parcelable {

    /**
     * Field order here is the wire format; inserting or reordering a write shifts every later read
     * in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(connectVia)
        parcel.writeString(selectedInterface)
        parcel.writeString(selectedProtocol)
        // A 0 flag alone stands for null, so the reader skips the Location parse entirely.
        if (selectedLocation != null) {
            parcel.writeInt(1)
            selectedLocation.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (filteredSeverRequested) 1 else 0)
        parcel.writeInt(if (personalizedServerStatus) 1 else 0)
        parcel.writeString(splitTunnelingStatus)
        // The list is written as flag, size, then the elements; two filters give 1, 2, then two
        // filter records, while null gives a single 0.
        if (serverFilters != null) {
            parcel.writeInt(1)
            parcel.writeInt(serverFilters.size)
            serverFilters.forEach {
                it.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // A nullable Boolean takes two ints when present (1, then 1 or 0) and one int when null.
        if (isExperimentServerRequested != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isExperimentServerRequested) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(selectedScreen)
        if (automaticPortStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (automaticPortStatus) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<VpnConnectionProperties> {
        /**
         * Reads match the writes one for one; the three leading strings and selectedScreen use !!
         * because their non-null fields were written, while splitTunnelingStatus may come back
         * null.
         */
        override fun createFromParcel(parcel: Parcel): VpnConnectionProperties {
            return VpnConnectionProperties(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) {
                    AtomDataManager.Location.CREATOR.createFromParcel(parcel)
                } else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // The size read here sets both the list capacity and how many ServerFilter
                    // records are consumed.
                    val size = parcel.readInt()
                    ArrayList<AtomDataManager.ServerFilter>(size).apply {
                        repeat(size) {
                            add(AtomDataManager.ServerFilter.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                },
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<VpnConnectionProperties?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how Android locates the Creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VpnConnectionProperties> = Creator()
    }

}
