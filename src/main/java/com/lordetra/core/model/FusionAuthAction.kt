/*
 * Defines four actions as singleton objects of a sealed class, each Parcelable with a readable
 * toString label. Each object writes one Int marker to the Parcel, and its creator reads that Int
 * back and returns the same singleton, so identity checks still hold after parceling.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

sealed class FusionAuthAction : Parcelable {
    object AccessToken : FusionAuthAction() {
        override fun describeContents() = 0
        /**
         * The marker value is never checked on read, and it only keeps the Parcel position in step
         * with createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        override fun toString() = "access token"

        @JvmField
        val CREATOR = object : Parcelable.Creator<AccessToken> {
            // also reads the marker as a side effect and returns the existing object rather than
            // building a new one.
            override fun createFromParcel(source: Parcel) = AccessToken.also { source.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<AccessToken>(size)
        }
    }

    object UserInfo : FusionAuthAction() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        override fun toString() = "user info"

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(source: Parcel) = UserInfo.also { source.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<UserInfo>(size)
        }
    }

    object ImportToken : FusionAuthAction() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        override fun toString() = "import token"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ImportToken> {
            override fun createFromParcel(source: Parcel) = ImportToken.also { source.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<ImportToken>(size)
        }
    }

    object MigrateToEmail : FusionAuthAction() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        override fun toString() = "migrate to email"

        @JvmField
        val CREATOR = object : Parcelable.Creator<MigrateToEmail> {
            override fun createFromParcel(source: Parcel) = MigrateToEmail.also { source.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<MigrateToEmail>(size)
        }
    }
}
