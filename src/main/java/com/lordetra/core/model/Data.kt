/*
 * Account details read from JSON by Gson and also Parcelable. The parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("displayName") val displayName: String? = null,
    @SerializedName("accountCode") val accountCode: String? = null,
    @SerializedName("isMAAutoLoginAllowed") val isMAAutoLoginAllowed: Boolean = false,
    @SerializedName("subscription") val subscription: Subscription? = Subscription(),
    @SerializedName("type") val type: String? = null,
    @SerializedName("billingType") val billingType: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.let {
            // A leading int flag tells whether a Subscription follows. A 0 yields null, so a null
            // subscription stays null after the round trip rather than becoming the default
            // Subscription().
            if (parcel.readInt() == 0) null else Subscription.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeString(accountCode)
        parcel.writeInt(if (isMAAutoLoginAllowed) 1 else 0)
        // The presence flag is written before the nested subscription, matching the read order in
        // the constructor.
        if (subscription == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            subscription.writeToParcel(parcel, flags)
        }
        parcel.writeString(type)
        parcel.writeString(billingType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
