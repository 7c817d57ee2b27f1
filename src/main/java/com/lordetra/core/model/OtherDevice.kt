/*
 * Describes one linked device, with a title, a URL and dark and light icon strings that Gson reads
 * from JSON. It also has an iconId that carries no serialized name. All five fields are parcelled
 * in a fixed order, and the CREATOR reads them back in that same order.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class OtherDevice(
    @SerializedName("title") var title: String = "",
    @SerializedName("url") val url: String = "",
    @SerializedName("dark_x4") var iconDark: String? = "",
    @SerializedName("light_x4") var iconNormal: String? = "",
    var iconId: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(iconDark)
        parcel.writeString(iconNormal)
        parcel.writeInt(iconId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that Android's
     * Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<OtherDevice> {
        /**
         * Only title and url are asserted non-null. The two icon strings are declared nullable, so
         * they keep whatever was read, null included.
         */
        override fun createFromParcel(parcel: Parcel): OtherDevice {
            return OtherDevice(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OtherDevice?> {
            return arrayOfNulls(size)
        }
    }
}
