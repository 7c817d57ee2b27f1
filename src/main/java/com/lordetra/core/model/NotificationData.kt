/*
 * Holds one notification's text, routing strings and optional primary and secondary call-to-action
 * fields. Gson reads it from JSON by the serialized names, and Android components pass it along as
 * a Parcelable. Every constructor parameter has a default, so Kotlin generates a no-argument
 * constructor, and a JSON key that is missing keeps its empty or false default. A Parcel carries
 * no field names, so writeToParcel and createFromParcel must handle the same fields in the same
 * order with the same types.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NotificationData(
    @SerializedName("title") val title: String = "",
    @SerializedName("body") val body: String = "",
    @SerializedName("action") val action: String = "",
    @SerializedName("destination") val destination: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("category") val category: String = "",
    @SerializedName("origin") val origin: String = "",
    @SerializedName("is_instrusive") val isIntrusive: Boolean = false,

    @SerializedName("campaignId") val campaignId: String = "",
    @SerializedName("messageId") val messageId: String = "",
    @SerializedName("ctaClicked") val ctaClicked: String = "",
    @SerializedName("ctaPrimaryTitle") val ctaPrimaryTitle: String = "",
    @SerializedName("ctaPrimaryAction") val ctaPrimaryAction: String = "",
    @SerializedName("ctaPrimaryDestination") val ctaPrimaryDestination: String = "",
    @SerializedName("ctaSecondaryTitle") val ctaSecondaryTitle: String = "",
    @SerializedName("ctaSecondaryAction") val ctaSecondaryAction: String = "",
    @SerializedName("ctaSecondaryDestination") val ctaSecondaryDestination: String = "",
    @SerializedName("expandableImageURL") val expandableImageURL: String = ""
) : Parcelable {

    /**
     * Writes all 18 properties in declaration order. Adding, removing or reordering a property
     * needs the same change in createFromParcel, or every later value is read into the wrong
     * property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeString(this.body)
        dest.writeString(this.action)
        dest.writeString(this.destination)
        dest.writeString(this.type)
        dest.writeString(this.category)
        dest.writeString(this.origin)
        // True is written as 1 and false as 0, and reading treats any nonzero int as true.
        dest.writeInt(if (this.isIntrusive) 1 else 0) // stored as an int flag
        dest.writeString(this.campaignId)
        dest.writeString(this.messageId)
        dest.writeString(this.ctaClicked)
        dest.writeString(this.ctaPrimaryTitle)
        dest.writeString(this.ctaPrimaryAction)
        dest.writeString(this.ctaPrimaryDestination)
        dest.writeString(this.ctaSecondaryTitle)
        dest.writeString(this.ctaSecondaryAction)
        dest.writeString(this.ctaSecondaryDestination)
        dest.writeString(this.expandableImageURL)
    }

    /**
     * Returns 0 because the fields are only strings and a boolean, with no file descriptors to
     * flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationData> = object : Parcelable.Creator<NotificationData> {

            // Each readString()!! throws if a null string is read. Every property is a non-null
            // String, so a parcel that writeToParcel produced never holds null at those positions.
            override fun createFromParcel(parcel: Parcel): NotificationData = NotificationData(
                parcel.readString()!!, // title
                parcel.readString()!!, // body
                parcel.readString()!!, // action
                parcel.readString()!!, // destination
                parcel.readString()!!, // type
                parcel.readString()!!, // category
                parcel.readString()!!, // origin
                parcel.readInt() != 0, // is_instrusive
                parcel.readString()!!, // campaignId
                parcel.readString()!!, // messageId
                parcel.readString()!!, // ctaClicked
                parcel.readString()!!, // ctaPrimaryTitle
                parcel.readString()!!, // ctaPrimaryAction
                parcel.readString()!!, // ctaPrimaryDestination
                parcel.readString()!!, // ctaSecondaryTitle
                parcel.readString()!!, // ctaSecondaryAction
                parcel.readString()!!, // ctaSecondaryDestination
                parcel.readString()!!, // expandableImageURL
            )

            // Returns an array of the requested size filled with nulls, for the framework to
            // populate.
            override fun newArray(size: Int): Array<NotificationData?> = arrayOfNulls(size)
        }
    }
}
