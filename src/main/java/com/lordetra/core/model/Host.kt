/*
 * Gson-mapped server endpoint (DNS name, protocol, server type, and port kept as text) that can
 * also be passed between Android components as a Parcelable.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Host(
    @SerializedName("dns") var dns: String,
    @SerializedName("protocol") var protocol: String,
    @SerializedName("server_type") var server_type: String,
    @SerializedName("port_number") var port_number: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the constructor argument order in createFromParcel, or the
     * fields come back swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dns)
        dest.writeString(protocol)
        dest.writeString(server_type)
        dest.writeString(port_number)
    }

    companion object CREATOR : Parcelable.Creator<Host> {
        override fun createFromParcel(parcel: Parcel): Host {
            // Each !! throws if a null string is read back; writeToParcel writes only non-null
            // fields.
            return Host(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Host?> {
            return arrayOfNulls(size)
        }
    }
}
