/*
 * Holds an optional BaseUrls taken from the "baseUrls" JSON key. It parcels that value as a
 * presence flag, 0 or 1, followed by the BaseUrls data only when the flag is 1.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Domains(
    @SerializedName("baseUrls")
    val baseUrls: BaseUrls? = null
) : Parcelable {
    constructor(source: Parcel) : this(
        // 0 marks a missing baseUrls, anything else means it follows
        source.readInt().takeIf { it != 0 }?.let {
            // parcelableCreator from kotlinx.parcelize finds the CREATOR of BaseUrls, which reads
            // the inline data that writeToParcel wrote.
            parcelableCreator<BaseUrls>().createFromParcel(source)
        }
    )

    override fun describeContents() = 0

    /**
     * The flag has to come before the nested data so the constructor knows whether there is
     * anything to read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (baseUrls == null) {
            writeInt(0)
        } else {
            writeInt(1)
            baseUrls.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Domains> {
            override fun createFromParcel(source: Parcel): Domains =
                Domains(source)

            override fun newArray(size: Int): Array<Domains?> = arrayOfNulls(size)
        }
    }
}
