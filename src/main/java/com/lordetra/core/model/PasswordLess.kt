/*
 * Carries a passwordless code that Gson fills from the passwordless_code key, and passes it
 * between Android components by writing and reading that single string through a Parcel.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PasswordLess(
    @SerializedName("passwordless_code")
    var code: String = ""
) : Parcelable {

    /**
     * Reads back the one string that writeToParcel wrote, and the !! throws if the parcel holds
     * null at that spot.
     */
    private constructor(p: Parcel) : this(
        p.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p: Parcel, flag: Int) {
        p.writeString(code)
    }

    class Creator : Parcelable.Creator<PasswordLess> {
        override fun createFromParcel(parcel: Parcel): PasswordLess {
            return PasswordLess(parcel)
        }

        override fun newArray(size: Int): Array<PasswordLess?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PasswordLess> = Creator()
    }
}
