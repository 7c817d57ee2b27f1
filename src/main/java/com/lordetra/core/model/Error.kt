/*
 * Describes an error with display text, a URL, two call-to-action labels, a domain, an action
 * (troubleshoot by default) and a numeric code, mapped from JSON keys by Gson annotations. It is
 * Parcelable: writeToParcel flattens the fields into a Parcel and the CREATOR companion rebuilds
 * an Error from them.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Error(
        @SerializedName("title")
        var title: String = "",
        @SerializedName("message")
        var message: String = "",
        @SerializedName("url")
        var url: String = "",
        @SerializedName("primary_cta")
        var primaryCta: String = "",
        @SerializedName("secondary_cta")
        var secondaryCta: String = "",
        @SerializedName("domain")
        var domain: String = "",
        @SerializedName("action")
        var action: String = "troubleshoot",
        @SerializedName("isDefault")
        var isDefault: Boolean = false,
        @SerializedName("code")
        var errorCode: Int = -1
) : Parcelable {
    /**
     * Parcel data is read back by position, so the write order here is the format, and any new
     * field must go in the same slot in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(url)
        parcel.writeString(primaryCta)
        parcel.writeString(secondaryCta)
        parcel.writeString(domain)
        parcel.writeString(action)
        // isDefault is sent as an Int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (isDefault) 1 else 0)
        parcel.writeInt(errorCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Error> {
        override fun createFromParcel(parcel: Parcel): Error {
            return Error(
                    title = parcel.readString()!!,
                    message = parcel.readString()!!,
                    url = parcel.readString()!!,
                    primaryCta = parcel.readString()!!,
                    secondaryCta = parcel.readString()!!,
                    domain = parcel.readString()!!,
                    action = parcel.readString()!!,
                    isDefault = parcel.readInt() != 0,
                    errorCode = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Error?> {
            return arrayOfNulls(size)
        }
    }
}
