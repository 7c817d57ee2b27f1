/*
 * Gson-mapped add-on with a title, expiry and status, all non-null strings, that can travel
 * between Android components as a Parcelable.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ActiveAddon(
    @SerializedName("title") val title: String,
    @SerializedName("expiry") val expiry: String,
    @SerializedName("status") val status: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes title, expiry, status in that order; createFromParcel must read them back in the same
     * sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(expiry)
        dest.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<ActiveAddon> {
        /**
         * Reads title, expiry and status positionally; the !! assertions throw if any of them was
         * written as null.
         */
        override fun createFromParcel(parcel: Parcel): ActiveAddon {
            return ActiveAddon(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ActiveAddon?> {
            return arrayOfNulls(size)
        }
    }

}
