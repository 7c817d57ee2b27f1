/*
 * Represents a registration record deserialized by Gson from JSON, where every field is optional:
 * the strings and the verified flag default to null, and the lists default to empty. The parcel
 * constructor and writeToParcel must keep the same field order, because the parcel carries values
 * by position. CREATOR is the companion object itself and delegates to that constructor.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Registrations (
    @SerializedName("applicationId")
    val applicationId: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("insertInstant")
    val insertInstant: String? = null,

    @SerializedName("lastLoginInstant")
    val lastLoginInstant: String? = null,

    @SerializedName("lastUpdateInstant")
    val lastUpdateInstant: String? = null,

    @SerializedName("preferredLanguages")
    val preferredLanguages: ArrayList<String> = arrayListOf(),

    @SerializedName("roles")
    val roles: ArrayList<String> = arrayListOf(),

    @SerializedName("usernameStatus")
    val usernameStatus: String? = null,

    @SerializedName("verified")
    val verified: Boolean? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.readString(),
        // a presence flag precedes the value of the nullable boolean
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(applicationId)
        parcel.writeString(id)
        parcel.writeString(insertInstant)
        parcel.writeString(lastLoginInstant)
        parcel.writeString(lastUpdateInstant)
        parcel.writeStringList(preferredLanguages)
        parcel.writeStringList(roles)
        parcel.writeString(usernameStatus)
        // Encodes verified as two ints: a lone 0 for null, otherwise 1 then the value, e.g. false
        // becomes 1,0 and true becomes 1,1.
        parcel.writeInt(if (verified == null) 0 else 1)
        if (verified != null) {
            parcel.writeInt(if (verified) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Registrations> {
        override fun createFromParcel(parcel: Parcel): Registrations {
            return Registrations(parcel)
        }

        override fun newArray(size: Int): Array<Registrations?> {
            return arrayOfNulls(size)
        }
    }
}
