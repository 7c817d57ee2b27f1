/*
 * Carries a refresh-token response that Gson fills from the JSON keys "header" and "body". It
 * crosses a Parcel by writing the header's fields and then the body's fields back to back.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RefreshAccessTokenResponse(
    @SerializedName("header")
    val header: RefreshHeader,

    @SerializedName("body")
    val body: AccessToken
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        header.writeToParcel(parcel, flags)
        body.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefreshAccessTokenResponse> =
            object : Parcelable.Creator<RefreshAccessTokenResponse> {
                override fun createFromParcel(parcel: Parcel): RefreshAccessTokenResponse {
                    // The header must be read before the body, mirroring writeToParcel, since
                    // nothing in the parcel marks where one ends.
                    return com.lordetra.core.model.RefreshAccessTokenResponse(
                        RefreshHeader.CREATOR.createFromParcel(parcel),
                        AccessToken.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<RefreshAccessTokenResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
