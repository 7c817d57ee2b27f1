/*
 * An ArrayList of AtomDataManager.Location that is also Parcelable. writeToParcel and CREATOR form
 * a matched pair: one int written, one int read, which keeps the parcel position aligned for later
 * fields.
 */
package com.lordetra.core.atom.manager

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class AtomBPCLocations : ArrayList<AtomDataManager.Location>, Parcelable {
    constructor() : super() {}

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker value is written; the list contents are not parcelled.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtomBPCLocations> = object : Parcelable.Creator<AtomBPCLocations> {
            override fun createFromParcel(`in`: Parcel): AtomBPCLocations {
                // Consumes the marker so the read position matches the write. A new list is
                // returned.
                `in`.readInt()
                return AtomBPCLocations()
            }

            override fun newArray(size: Int): Array<AtomBPCLocations?> {
                return arrayOfNulls(size)
            }
        }
    }
}
