/*
 * Extends an ArrayList of StorePlan with Parcelable, but the parcel carries only a marker int, and
 * reading it back yields an empty list, so no elements cross a parcel.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

@Suppress("unused")
class StorePlans : ArrayList<StorePlan>(), Parcelable {

    companion object CREATOR : Parcelable.Creator<StorePlans> {
        override fun createFromParcel(parcel: Parcel): StorePlans {
            parcel.readInt()
            return StorePlans()
        }

        override fun newArray(size: Int): Array<StorePlans?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    // custom removeAt function
    fun removeItemAt(index: Int): StorePlan{
        // Returns the removed plan; an out-of-range index throws IndexOutOfBoundsException.
        return this.removeAt(index)
    }
}
