/*
 * Holds access and refresh token data that Gson maps from the oem- prefixed JSON keys, along with
 * each token's expiry number and the token type. As a Parcelable, it can be flattened into a
 * Parcel and rebuilt by CREATOR to pass between Android components.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AccessToken(
    @SerializedName("oem-at") val accessToken:String,
    @SerializedName("oem-ate") val expiresIn: Int,
    @SerializedName("oem-type") val tokenType: String,
    @SerializedName("oem-rt") val refreshToken:String,
    @SerializedName("oem-rte") val refreshExpiry: Int
): Parcelable {
    override fun describeContents(): Int  = 0

    /**
     * Parcel fields are positional, so this write order must match the read order in
     * createFromParcel; swapping one side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeInt(expiresIn)
        dest.writeString(tokenType)
        dest.writeString(refreshToken)
        dest.writeInt(refreshExpiry)
    }

    companion object CREATOR : Parcelable.Creator<AccessToken> {
        /**
         * Reads in writeToParcel's order: string, int, string, string, int; each !! throws if a
         * string comes back null.
         */
        override fun createFromParcel(parcel: Parcel): AccessToken {
            return AccessToken(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AccessToken?> {
            return arrayOfNulls(size)
        }
    }
}
