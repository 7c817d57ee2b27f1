package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The user's two-factor settings. The app reads none of them, so nothing is kept or parcelled.
 */
class TwoFactor() : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TwoFactor> {
        override fun createFromParcel(parcel: Parcel): TwoFactor {
            return TwoFactor()
        }

        override fun newArray(size: Int): Array<TwoFactor?> {
            return arrayOfNulls(size)
        }
    }
}
