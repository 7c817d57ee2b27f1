/*
 * Groups b2b and b2c entries of type B2c with reseller strings, filled by Gson or by hand-written
 * Parcelable code. writeToParcel emits each B2c list as a count followed by its items, and
 * createFromParcel reads them back in that same order, so both sides must change together.
 */
package com.lordetra.core.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

@SuppressLint("ParcelCreator")
data class Subscription(
    @SerializedName("b2b")
    val b2b: ArrayList<B2c> = arrayListOf(),
    @SerializedName("b2c")
    val b2c: ArrayList<B2c> = arrayListOf(),
    @SerializedName("reseller")
    val reseller: ArrayList<String> = arrayListOf(),
): Parcelable {
    companion object CREATOR : Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel): Subscription {
            // Reads the count that writeToParcel wrote first, then decodes that many B2c items
            // with the creator that parcelableCreator resolves for B2c.
            val b2bSize = parcel.readInt()
            val b2bList = ArrayList<B2c>(b2bSize)
            repeat(b2bSize) {
                b2bList.add(parcelableCreator<B2c>().createFromParcel(parcel))
            }

            val b2cSize = parcel.readInt()
            val b2cList = ArrayList<B2c>(b2cSize)
            repeat(b2cSize) {
                b2cList.add(parcelableCreator<B2c>().createFromParcel(parcel))
            }

            // If the parcel holds a null list, this falls back to an empty list so reseller stays
            // non-null.
            val resellerList = parcel.createStringArrayList() ?: arrayListOf()

            return Subscription(b2bList, b2cList, resellerList)
        }

        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(b2b.size)
        for (info in b2b) {
            info.writeToParcel(dest, flags)
        }

        dest.writeInt(b2c.size)
        for (info in b2c) {
            info.writeToParcel(dest, flags)
        }

        // Written last, after both B2c blocks, to match the read order in createFromParcel.
        dest.writeStringList(reseller)
    }
}
