/*
 * Wraps the list of DislikeReason found under the "reasons" JSON key. It parcels the list as a
 * count followed by each reason written inline through that reason's own writeToParcel. The Parcel
 * constructor undoes this by reading the count and then that many reasons through
 * DislikeReason.CREATOR.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DislikeReasons(
    @SerializedName("reasons")
    var reasons: List<DislikeReason> = listOf()

) : Parcelable {
    /**
     * An empty list is stored as a single 0 and reads back as an empty ArrayList.
     */
    constructor(source: Parcel) : this(
        source.readInt().let { listSize ->
            ArrayList<DislikeReason>(listSize).apply {
                for (i in 0 until listSize) {
                    add(DislikeReason.CREATOR.createFromParcel(source))
                }
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(reasons.size)
        for (reason in reasons) {
            reason.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DislikeReasons> {
            override fun createFromParcel(source: Parcel): DislikeReasons =
                DislikeReasons(source)

            override fun newArray(size: Int): Array<DislikeReasons?> = arrayOfNulls(size)
        }
    }
}
