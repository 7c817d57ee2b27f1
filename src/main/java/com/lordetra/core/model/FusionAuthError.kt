/*
 * Sealed error type for FusionAuth flows whose two cases are singleton objects, each made
 * Parcelable by hand so it can travel in an Intent or Bundle. Each case writes one int, and its
 * CREATOR reads that int back and returns the same object.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

sealed class FusionAuthError : Parcelable {
    object FailureFetchingUser : FusionAuthError() {
        override fun toString() = "fetch user details failed"

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The int carries no data, but createFromParcel must read exactly one int so that anything
         * after it in the parcel stays aligned.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks when it
         * unparcels the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FailureFetchingUser> = object : Parcelable.Creator<FailureFetchingUser> {
            override fun createFromParcel(parcel: Parcel): FailureFetchingUser {
                parcel.readInt()
                return FailureFetchingUser
            }

            override fun newArray(size: Int): Array<FailureFetchingUser?> {
                return arrayOfNulls(size)
            }
        }
    }

    object MigrationError : FusionAuthError() {
        override fun toString() = "fa migration failed"

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the same one-int layout as FailureFetchingUser; only the toString label differs.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MigrationError> = object : Parcelable.Creator<MigrationError> {
            override fun createFromParcel(parcel: Parcel): MigrationError {
                parcel.readInt()
                return MigrationError
            }

            override fun newArray(size: Int): Array<MigrationError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
