/*
 * Models a signed-in account that Gson fills from the JSON keys named in the SerializedName
 * annotations, and that Android can pass between components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must walk the fields in the same order. Each nullable nested object or
 * list is preceded by an int flag so the reader knows whether to read it.
 * createLoggedInUserForVpnAccount derives a copy built around one entry of vpnAccounts.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LoggedInUser(
    @SerializedName("isMigrated") val isMigrated: Boolean,
    @SerializedName("method") val method: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("vpnCredentials") val vpnCredentials: UserResponse.VPNCredentials?,
    @SerializedName("status") val status: String,
    @SerializedName("expiryReason") val expiryReason: String,
    @SerializedName("billingCycle") val billingCycle: String,
    @SerializedName("paymentGateway") val paymentGateway: String,
    @SerializedName("profileData") var profileData: UserProfileResponse? = null,
    @SerializedName("isPasswordChanged") var isPasswordChanged: Boolean = false,
    @SerializedName("email") val email: String? = "",
    @SerializedName("vpnAccounts") var vpnAccounts: List<UserResponse.VpnAccount>? = mutableListOf(),
    @SerializedName("is_login_feature_unlocked") var isUserUnPaid: Boolean = false,
    @SerializedName("isMAAutoLoginAllowed") var isMAAutoLoginAllowed: Boolean = false,
    @SerializedName("is_trial") var isTrial: Int = 0
) : Parcelable {

    /**
     * Builds a new user that keeps the account-wide fields but takes status, billing and expiry
     * data from the VPN account whose username matches. With a null list or no match, each of
     * those stays "not found", so asking for "bob" when no account has that username gives
     * credentials whose login is "not found".
     */
    fun createLoggedInUserForVpnAccount(vpnUsername: String): LoggedInUser {
        var status = "not found"
        var billingCycle = "not found"
        var paymentGateway = "not found"
        var loginId = "not found"
        var expiryReason = "not found"

        // find picks the first match, so duplicate usernames resolve to the earliest entry in the
        // list.
        vpnAccounts?.find { it.username== vpnUsername }?.let{
            status = it.status
            loginId = it.username
            billingCycle = it.billingCycle
            paymentGateway = it.paymentGateway
            expiryReason = it.expiryReason
        }

        // Profile data, the password-changed flag and isUserUnPaid are reset rather than copied,
        // and the credentials carry an empty password.
        return LoggedInUser(
            isMigrated = isMigrated,
            method = method,
            uuid = uuid,
            vpnCredentials = UserResponse.VPNCredentials(loginId, ""),
            status = status,
            expiryReason = expiryReason,
            billingCycle = billingCycle,
            paymentGateway = paymentGateway,
            profileData = null,
            isPasswordChanged = false,
            email = email,
            vpnAccounts = vpnAccounts,
            isUserUnPaid = false,
            isMAAutoLoginAllowed = isMAAutoLoginAllowed,
            isTrial = isTrial
        )
    }

    /**
     * The write order is a contract with createFromParcel, and inserting or moving a write here
     * shifts every later read there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isMigrated) 1 else 0)
        parcel.writeString(method)
        parcel.writeString(uuid)
        // The 0/1 marker tells the reader whether nested credentials follow.
        if (vpnCredentials == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vpnCredentials.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
        parcel.writeString(expiryReason)
        parcel.writeString(billingCycle)
        parcel.writeString(paymentGateway)
        if (profileData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            profileData?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isPasswordChanged) 1 else 0)
        parcel.writeString(email)
        if (vpnAccounts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the entries so the reader knows how many accounts to rebuild.
            parcel.writeInt(vpnAccounts!!.size)
            vpnAccounts!!.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(if (isUserUnPaid) 1 else 0)
        parcel.writeInt(if (isMAAutoLoginAllowed) 1 else 0)
        parcel.writeInt(isTrial)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LoggedInUser> {
        override fun createFromParcel(parcel: Parcel): LoggedInUser {
            // Reads mirror writeToParcel field for field. The non-null assertions throw if a
            // parcel holds null for method, uuid, status, expiryReason, billingCycle or
            // paymentGateway, while email may come back null.
            return LoggedInUser(
                isMigrated = parcel.readInt() != 0,
                method = parcel.readString()!!,
                uuid = parcel.readString()!!,
                vpnCredentials = if (parcel.readInt() != 0) UserResponse.VPNCredentials.CREATOR.createFromParcel(parcel) else null,
                status = parcel.readString()!!,
                expiryReason = parcel.readString()!!,
                billingCycle = parcel.readString()!!,
                paymentGateway = parcel.readString()!!,
                profileData = if (parcel.readInt() != 0) UserProfileResponse.CREATOR.createFromParcel(parcel) else null,
                isPasswordChanged = parcel.readInt() != 0,
                email = parcel.readString(),
                vpnAccounts = if (parcel.readInt() != 0) {
                    mutableListOf<UserResponse.VpnAccount>().apply {
                        // Reads the count written by writeToParcel, then that many accounts; a
                        // count of zero gives an empty list rather than null.
                        repeat(parcel.readInt()) {
                            add(UserResponse.VpnAccount.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null,
                isUserUnPaid = parcel.readInt() != 0,
                isMAAutoLoginAllowed = parcel.readInt() != 0,
                isTrial = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LoggedInUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable framework looks
         * up by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoggedInUser> = Creator()
    }
}
