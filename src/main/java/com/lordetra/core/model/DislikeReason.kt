/*
 * Holds one dislike option that Gson reads from JSON, with defaults for absent keys. It is
 * Parcelable by hand: the constructor reads the six fields in exactly the order writeToParcel
 * writes them, and booleans travel as ints.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DislikeReason(
    @SerializedName("action")
    var action: String = "default",
    @JvmField
    @SerializedName("isReasonRequired")
    var isReasonRequired: Boolean = false,
    @SerializedName("placeholder")
    var placeholder: String = "",
    @SerializedName("subtitle")
    var subtitle: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("checked")
    var checked: Boolean = false,
) : Parcelable {
    /**
     * Each string read is asserted non-null, so a parcel holding a null string throws here. Any
     * non-zero int reads back as true.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        0 != source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        0 != source.readInt()
    )

    override fun describeContents() = 0

    /**
     * Writes true as 1 and false as 0. Reordering these writes without changing the constructor to
     * match would shift every field read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(action)
        writeInt((if (isReasonRequired) 1 else 0)).let { }
        writeString(placeholder)
        writeString(subtitle)
        writeString(title)
        writeInt((if (checked) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DislikeReason> {
            override fun createFromParcel(source: Parcel): DislikeReason =
                DislikeReason(source)

            override fun newArray(size: Int): Array<DislikeReason?> = arrayOfNulls(size)
        }
    }
}
