/*
 * Models the response_code and message of a refresh response header, parcelled as an Int followed
 * by a String.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RefreshHeader(
    @SerializedName("response_code")
    val code: Int,

    @SerializedName("message")
    val message: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefreshHeader> = object : Parcelable.Creator<RefreshHeader> {
            override fun createFromParcel(parcel: Parcel): RefreshHeader {
                // Reads in write order, code then message; a null message string in the parcel
                // throws here because of the !! assertion.
                return RefreshHeader(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RefreshHeader?> {
                return arrayOfNulls(size)
            }
        }
    }
}
