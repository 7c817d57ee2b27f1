/*
 * Sealed set of FusionAuth login outcomes, a fresh login or an already logged-in session, as
 * hand-parcelled singleton objects. Each writes one int, and its CREATOR consumes that int and
 * returns the same object, so identity checks still hold after unparceling.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

sealed class FusionAuthMethod : Parcelable {

    object FALogin : FusionAuthMethod() {
        override fun toString() = "fa-login"

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FALogin> = object : Parcelable.Creator<FALogin> {
            // Reads and discards the int written by writeToParcel, so any later data in the parcel
            // is read from the right position.
            override fun createFromParcel(parcel: Parcel): FALogin {
                parcel.readInt()
                return FALogin
            }

            override fun newArray(size: Int): Array<FALogin?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same one-int layout as FALogin; toString gives its own label.
     */
    object FAAlreadyLogin : FusionAuthMethod() {
        override fun toString() = "fa-already-logged-in"

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FAAlreadyLogin> = object : Parcelable.Creator<FAAlreadyLogin> {
            override fun createFromParcel(parcel: Parcel): FAAlreadyLogin {
                parcel.readInt()
                return FAAlreadyLogin
            }

            override fun newArray(size: Int): Array<FAAlreadyLogin?> {
                return arrayOfNulls(size)
            }
        }
    }
}
