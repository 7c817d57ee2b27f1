/*
 * Gson-mapped add-on record whose four string fields may all be null, made Parcelable so it can be
 * passed between Android components.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AddOns(
    @SerializedName("expiry") val expiry: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("title") val title: String? = null
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes in the order expiry, slug, status, title, which the constructor call in
     * createFromParcel depends on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(expiry)
        writeString(slug)
        writeString(status)
        writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<AddOns> {
        override fun createFromParcel(parcel: Parcel ): AddOns {
            // Because every field is nullable, null strings read back pass straight through, with
            // no assertion to throw.
            return AddOns(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AddOns?> {
            return arrayOfNulls(size)
        }
    }
}
