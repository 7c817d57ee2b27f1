/*
 * Dedicated IP record with ip and iso strings and an optional host list, mapped by Gson and made
 * Parcelable. The parcel constructor and writeToParcel must agree on field order and on the host
 * list layout.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DedicatedIpDetail(
    @SerializedName("ip")
    var ip: String,
    @SerializedName("iso")
    var iso: String,
    @SerializedName("hosts")
    var hosts: List<Host>?
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.let {
            // The layout is a presence flag, then a count, then each Host. For example, two hosts
            // write 1, 2, host, host, while a null list writes only 0.
            if(parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                arrayListOf<Host>().apply {
                    for(i in 0 until size){
                        this.add(Host.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ip)
        parcel.writeString(iso)
        if(hosts == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(hosts!!.size)
            hosts!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DedicatedIpDetail> {
        override fun createFromParcel(parcel: Parcel): DedicatedIpDetail {
            return DedicatedIpDetail(parcel)
        }

        override fun newArray(size: Int): Array<DedicatedIpDetail?> {
            return arrayOfNulls(size)
        }
    }
}
