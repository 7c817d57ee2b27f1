/*
 * Holds a user account record that Gson fills from JSON and that Android passes between components
 * as a Parcel. writeToParcel writes the fields in declaration order, putting a presence marker
 * before nullable booleans and nested objects and a count before registrations.
 * Creator.createFromParcel reads them back in that same order and rebuilds the User through the
 * constructor. The two methods share no state, but they must stay in lockstep, because adding or
 * reordering a field on one side only shifts every later read.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so a User can be built empty; each SerializedName
 * gives the JSON key that Gson maps to that property.
 */
data class User(
    @SerializedName("active")
    val active: Boolean? = null,

    @SerializedName("connectorId")
    val connectorId: String? = null,

    @SerializedName("data")
    val data: Data? = Data(),

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("encryptionScheme")
    val encryptionScheme: String? = null,

    @SerializedName("firstName")
    val firstName: String? = null,

    @SerializedName("fullName")
    val fullName: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("insertInstant")
    val insertInstant: String? = null,

    @SerializedName("lastLoginInstant")
    val lastLoginInstant: String? = null,

    @SerializedName("lastName")
    val lastName: String? = null,

    @SerializedName("lastUpdateInstant")
    val lastUpdateInstant: String? = null,

    @SerializedName("middleName")
    val middleName: String? = null,

    @SerializedName("passwordChangeRequired")
    val passwordChangeRequired: Boolean? = null,

    @SerializedName("passwordLastUpdateInstant")
    val passwordLastUpdateInstant: String? = null,

    @SerializedName("preferredLanguages")
    val preferredLanguages: ArrayList<String> = arrayListOf(),

    @SerializedName("registrations")
    val registrations: ArrayList<Registrations> = arrayListOf(),

    @SerializedName("tenantId")
    val tenantId: String? = null,

    @SerializedName("twoFactor")
    val twoFactor: TwoFactor? = TwoFactor(),

    @SerializedName("usernameStatus")
    val usernameStatus: String? = null,

    @SerializedName("verified")
    val verified: Boolean? = null
) : Parcelable {

    // Returns 0, meaning the parcel carries no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are prefixed with a 0/1 presence marker
        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A boolean takes two ints: active=false writes 1 then 0, true writes 1 then 1, and
            // null writes only 0.
            parcel.writeInt(if (active) 1 else 0)
        }
        // writeString encodes null itself, so string fields need no presence marker.
        parcel.writeString(connectorId)
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Data writes its own fields here, and Data.CREATOR must read exactly these back after
            // the marker.
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(email)
        parcel.writeString(encryptionScheme)
        parcel.writeString(firstName)
        parcel.writeString(fullName)
        parcel.writeString(id)
        parcel.writeString(insertInstant)
        parcel.writeString(lastLoginInstant)
        parcel.writeString(lastName)
        parcel.writeString(lastUpdateInstant)
        parcel.writeString(middleName)
        if (passwordChangeRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (passwordChangeRequired) 1 else 0)
        }
        parcel.writeString(passwordLastUpdateInstant)
        parcel.writeStringList(preferredLanguages)
        // The size goes first so the reader knows how many entries follow; two registrations give
        // 2, then each entry in list order.
        parcel.writeInt(registrations.size)
        for (registration in registrations) {
            registration.writeToParcel(parcel, flags)
        }
        parcel.writeString(tenantId)
        if (twoFactor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            twoFactor.writeToParcel(parcel, flags)
        }
        parcel.writeString(usernameStatus)
        if (verified == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (verified) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Each read mirrors a write in writeToParcel, in the same position. A marker of 0
            // yields null without consuming a value int.
            val active = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val connectorId = parcel.readString()
            val data = if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
            val email = parcel.readString()
            val encryptionScheme = parcel.readString()
            val firstName = parcel.readString()
            val fullName = parcel.readString()
            val id = parcel.readString()
            val insertInstant = parcel.readString()
            val lastLoginInstant = parcel.readString()
            val lastName = parcel.readString()
            val lastUpdateInstant = parcel.readString()
            val middleName = parcel.readString()
            val passwordChangeRequired = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val passwordLastUpdateInstant = parcel.readString()
            // preferredLanguages is non-null when written, so writeStringList writes an actual
            // list, and that list is what is read back here.
            val preferredLanguages = parcel.createStringArrayList() as ArrayList<String>
            val registrationCount = parcel.readInt()
            val registrations = ArrayList<Registrations>(registrationCount)
            var i = 0
            // Reads exactly the count written before the entries; with a count of 0 the loop is
            // skipped and the list stays empty.
            while (i != registrationCount) {
                registrations.add(Registrations.CREATOR.createFromParcel(parcel))
                i++
            }
            val tenantId = parcel.readString()
            val twoFactor = if (parcel.readInt() == 0) null else TwoFactor.CREATOR.createFromParcel(parcel)
            val usernameStatus = parcel.readString()
            // Uses the same marker test as active with the branches swapped: a nonzero marker
            // reads the value, and zero gives null.
            val verified = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            // The arguments are positional and follow the constructor's parameter order, so they
            // must stay aligned with it.
            return User(
                active,
                connectorId,
                data,
                email,
                encryptionScheme,
                firstName,
                fullName,
                id,
                insertInstant,
                lastLoginInstant,
                lastName,
                lastUpdateInstant,
                middleName,
                passwordChangeRequired,
                passwordLastUpdateInstant,
                preferredLanguages,
                registrations,
                tenantId,
                twoFactor,
                usernameStatus,
                verified
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name to
         * unparcel a User.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
