/*
 * Holds a device-authorization reply that Gson reads from JSON, plus a createAt timestamp that
 * defaults to when the object is built, so the remaining lifetime can be worked out later. It is
 * Parcelable: writeToParcel and the Parcel constructor must handle the seven fields in the same
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class DeviceAuthorizeResponse(
    @SerializedName("device_code")
    val deviceCode: String? = null,
    @SerializedName("expires_in")
    val expiresIn: Int = 0,
    @SerializedName("interval")
    val interval: Int = 0,
    @SerializedName("user_code")
    val userCode: String? = null,
    @SerializedName("verification_uri")
    val verificationUri: String? = null,
    @SerializedName("verification_uri_complete")
    val verificationUriComplete: String? = null,

    @SerializedName("createAt")
    val createAt: Date = Date()
) : Parcelable {
    /**
     * Returns whole seconds left before expiry, measured from createAt plus expiresIn seconds. For
     * example, expiresIn 600 with 60 s elapsed gives (600000 − 60000) / 1000 = 540, and the result
     * goes negative once the deadline has passed.
     */
    fun timeToExpire() : Long {
        val expiredAt = createAt.time + (expiresIn * 1000)
        return (expiredAt - Date().time) / 1000
    }

    /**
     * Returns a fixed 2, whatever the interval field holds.
     */
    fun getPollingInterval(): Int {
        return 2
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceCode)
        parcel.writeInt(expiresIn)
        parcel.writeInt(interval)
        parcel.writeString(userCode)
        parcel.writeString(verificationUri)
        parcel.writeString(verificationUriComplete)
        parcel.writeSerializable(createAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceAuthorizeResponse> {
        override fun createFromParcel(parcel: Parcel): DeviceAuthorizeResponse {
            return DeviceAuthorizeResponse(parcel)
        }

        override fun newArray(size: Int): Array<DeviceAuthorizeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
