/*
 * Turns a server user response, read from JSON by Gson through the SerializedName keys, into a
 * LoggedInUser wrapped in a ConversionResult. convertToLoggedInUser picks the result from how many
 * VPN accounts came back and from the login method. The other two converters always build a paid
 * user from the first account. They differ only in where the password comes from: one decrypts the
 * account's secret, the other takes a caller-supplied password. The nested VpnAccount and
 * VPNCredentials classes implement Parcelable by hand, so each one's read order must match its
 * write order field for field.
 */
package com.lordetra.core.model

import android.os.Parcel
import android.os.Parcelable
import com.lordetra.btc_base.R
import com.lordetra.core.util.DecryptKey
import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("method") val method: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("vpn_usernames") val vpnAccounts: List<VpnAccount>,
) {

    /**
     * Account count is checked before method. With no accounts, the result is UnPaidUser with null
     * credentials, empty strings and isTrial 0. With more than one account, it is
     * MultipleCredentialsFound holding the first account's data plus an error string resource.
     * With exactly one account, method "username" gives PaidUser and any other method gives
     * PasswordRequired with the same account fields. For example, two accounts with method
     * "username" still produce the error, because the size test runs first.
     */
    fun convertToLoggedInUser(password: String): ConversionResult {
        // Placeholder values are kept when the response carries no account
        var name: String = "not found"
        var status: String = "not found"
        var expiryReason: String = "not found"
        var billingCycle: String = "not found"
        var paymentGateway: String = "not found"
        var isTrial : Int = 0;

        // firstOrNull avoids an exception on an empty list. When there are several accounts, only
        // the first one's values are copied.
        vpnAccounts.firstOrNull()?.let {
            name = it.username
            status = it.status
            expiryReason = it.expiryReason
            billingCycle = it.billingCycle
            paymentGateway = it.paymentGateway
            isTrial = it.isTrial;
        }

        // Built on every call, but the empty-list branch below does not use it.
        val loggedInUserNameFound =
            LoggedInUser(isMigrated = true, method, uuid,
                VPNCredentials(name, password), status, expiryReason, billingCycle, paymentGateway,
                vpnAccounts = vpnAccounts, isTrial = isTrial
            )

        return if (vpnAccounts.isEmpty()) ConversionResult.Success.UnPaidUser(
            LoggedInUser(isMigrated = true, method, uuid,
                vpnCredentials = null, status = "", expiryReason = "", billingCycle = "", paymentGateway = "",
                vpnAccounts = null, isTrial = 0
            )
        ) else if (vpnAccounts.size > 1) ConversionResult.Error.MultipleCredentialsFound(
            loggedInUserNameFound,
            R.string.error_multiple_usernames_found
        ) else when (method) {
            "username" -> ConversionResult.Success.PaidUser(loggedInUserNameFound)
            else -> ConversionResult.PasswordRequired(
                LoggedInUser(
                    isMigrated = true, method, uuid,
                    VPNCredentials(
                        vpnAccounts.first().username,
                        password
                    ), vpnAccounts.first().status, vpnAccounts.first().expiryReason, vpnAccounts.first().billingCycle, vpnAccounts.first().paymentGateway,
                    vpnAccounts = vpnAccounts,
                    isTrial = vpnAccounts.first().isTrial
                )
            )
        }
    }

    /**
     * Needs at least one account, because first() throws NoSuchElementException on an empty list.
     * The password is the first account's secret run through decryptKey. Email falls back to ""
     * and the auto-login flag to false when user is null.
     */
    fun convertToRegisteredUser(
        decryptKey: DecryptKey,
        user: LoggedInUser?
    ): ConversionResult = with(vpnAccounts.first()) {
        // Inside with, the bare names username, status and the rest resolve to the first account.
        // The this@UserResponse qualifier is what selects the response's own method and uuid.
        ConversionResult.Success.PaidUser(
            LoggedInUser(
                isMigrated = true,
                method = this@UserResponse.method,
                uuid = this@UserResponse.uuid,
                vpnCredentials = VPNCredentials(username, decryptKey.decrypt(secret)),
                status = status,
                expiryReason = expiryReason,
                billingCycle = billingCycle,
                paymentGateway = paymentGateway,
                vpnAccounts = vpnAccounts,
                email = user?.email ?: "",
                isTrial = isTrial,
                isMAAutoLoginAllowed = user?.isMAAutoLoginAllowed ?: false
            )
        )
    }

    /**
     * Behaves like convertToRegisteredUser but uses the given password as is instead of decrypting
     * the secret. It also throws on an empty account list.
     */
    fun convertToUpgradedUser(
        password: String,
        user: LoggedInUser?
    ): ConversionResult = with(vpnAccounts.first()) {
        ConversionResult.Success.PaidUser(
            LoggedInUser(
                isMigrated = true,
                method = this@UserResponse.method,
                uuid = this@UserResponse.uuid,
                vpnCredentials = VPNCredentials(username, password),
                status = status,
                expiryReason = expiryReason,
                billingCycle = billingCycle,
                paymentGateway = paymentGateway,
                vpnAccounts = vpnAccounts,
                email = user?.email ?: "",
                isTrial = isTrial,
                isMAAutoLoginAllowed = user?.isMAAutoLoginAllowed ?: false
            )
        )
    }

    data class VpnAccount(
        @SerializedName("expiry_date") val expiryDate: String,
        @SerializedName("billing_cycle") val billingCycle: String,
        @SerializedName("payment_gateway") val paymentGateway: String,
        @SerializedName("status") val status: String,
        @SerializedName("expiry_reason") val expiryReason: String,
        @SerializedName("hosting_id") val hostingId: String,
        @SerializedName("username") val username: String,
        @SerializedName("secret") val secret: String? = "",
        @SerializedName("checked") var checked: Boolean = false,
        @SerializedName("is_trial") val isTrial : Int = 0
    ) : Parcelable {
        /**
         * Reads values in exactly the order writeToParcel writes them. The !! assumes the first
         * seven strings were written non-null, while secret may come back null. Any nonzero int
         * restores checked as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt(),
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(expiryDate)
            dest.writeString(billingCycle)
            dest.writeString(paymentGateway)
            dest.writeString(status)
            dest.writeString(expiryReason)
            dest.writeString(hostingId)
            dest.writeString(username)
            dest.writeString(secret)
            // Stored as 1 or 0 so the reading constructor can turn it back into a Boolean.
            dest.writeInt(if (checked) 1 else 0)
            dest.writeInt(isTrial)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android rebuilds Parcelable objects through a static field named CREATOR, which is why
         * this companion object carries that name.
         */
        companion object CREATOR : Parcelable.Creator<VpnAccount> {
            override fun createFromParcel(parcel: Parcel): VpnAccount {
                return VpnAccount(parcel)
            }

            override fun newArray(size: Int): Array<VpnAccount?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Sealed, so a when over it can cover PaidUser, UnPaidUser, MultipleCredentialsFound and
     * PasswordRequired without an else branch.
     */
    sealed class ConversionResult {
        sealed class Success : ConversionResult() {
            data class PaidUser(val loggedInUser: LoggedInUser) : Success()
            data class UnPaidUser(val loggedInUser: LoggedInUser) : Success()
        }

        /**
         * message is a string resource id, not text, so it must be resolved through Android
         * resources before display.
         */
        sealed class Error(open val loggedInUser: LoggedInUser, @androidx.annotation.StringRes open val message: Int) : ConversionResult() {
            data class MultipleCredentialsFound(override val loggedInUser: LoggedInUser, override val message: Int) :
                Error(loggedInUser, message)
        }

        data class PasswordRequired(val loggedInUser: LoggedInUser) : ConversionResult()
    }

    data class VPNCredentials(
        @SerializedName("username") var username: String?,
        @SerializedName("password") var password: String?
    ) : Parcelable {
        /**
         * Both fields are nullable, and readString hands back null wherever writeString wrote a
         * null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(username)
            dest.writeString(password)
        }

        override fun describeContents(): Int {
            return 0
        }



        /**
         * Null username or password are passed on as empty strings.
         */
        fun toAtomVpnCredentials(): com.lorrovia.sdk.android.VPNCredentials {
            return com.lorrovia.sdk.android.VPNCredentials(username.orEmpty(), password.orEmpty())
        }

        companion object CREATOR : Parcelable.Creator<VPNCredentials> {
            override fun createFromParcel(parcel: Parcel): VPNCredentials {
                return VPNCredentials(parcel)
            }

            override fun newArray(size: Int): Array<VPNCredentials?> {
                return arrayOfNulls(size)
            }
        }
    }
}
