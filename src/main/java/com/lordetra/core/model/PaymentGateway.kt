/*
 * Holds a payment gateway that Gson parses, where sku and subscriptionId default to empty strings
 * when it is built in Kotlin without them. It flattens itself through a Parcel so it can pass
 * between Android components.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentGateway(
    @SerializedName("name")
    val name: String,
    
    @SerializedName("recurring_gateway")
    val recurringGateway: Int,
    
    @SerializedName("auto_recurring")
    val autoRecurring: Int,
    
    @SerializedName("sku")
    val sku: String = "",
    
    @SerializedName("subscription_id")
    val subscriptionId: String = ""
) : Parcelable {
    
    /**
     * Reads the fields in the exact order writeToParcel writes them (string, int, int, string,
     * string), so a change on one side must be mirrored on the other or the values shift.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(recurringGateway)
        parcel.writeInt(autoRecurring)
        parcel.writeString(sku)
        parcel.writeString(subscriptionId)
    }
    
    override fun describeContents(): Int = 0
    
    class Creator : Parcelable.Creator<PaymentGateway> {
        override fun createFromParcel(parcel: Parcel): PaymentGateway {
            return PaymentGateway(parcel)
        }
        
        override fun newArray(size: Int): Array<PaymentGateway?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentGateway> = Creator()
    }
}
