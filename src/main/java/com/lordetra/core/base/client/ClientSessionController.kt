/*
 * Keeps the signed-in user's record as Gson JSON under the "registered_user" key in encrypted
 * Storage, and every status check re-reads and re-parses that string rather than holding a parsed
 * copy. Login and registration write the record, hand VPN credentials to atom, clear the location
 * cache and set an in-memory logged-in flag. Profile and account updates read the current record,
 * change it and write it back, and do nothing when no user is stored. Logout blanks the stored
 * keys, resets the flag, and clears the push token, location cache and atom session. The remaining
 * methods pass flags straight through to keyValueStorage.
 */
package com.lordetra.core.base.client

import android.util.Log
import com.lordetra.core.atom.Atom
import com.lordetra.core.data.countries.LocationRepository
import com.lordetra.core.di.qualifiers.EncryptedStorage
import com.lordetra.core.model.ErrorState
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.model.PasswordLess
import com.lordetra.core.model.UserProfileResponse
import com.lordetra.core.model.UserResponse
import com.lordetra.core.notification.ClearPushToken
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.core.storage.Storage
import com.lordetra.core.util.toDate
import com.google.gson.Gson
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ClientSessionController @Inject constructor(
    @EncryptedStorage private val storage: Storage,
    private val gson: Gson,
    private val atom: Atom,
    private val countryRepository: LocationRepository,
    private val clearPushToken: ClearPushToken,
    private val keyValueStorage: KeyValueStorage
) {
    /**
     * Once true, isUserLoggedIn answers without touching storage; only logout sets it back to
     * false.
     */
    private var userLoggedIn: Boolean = false

    /**
     * Gson returns null for null or empty JSON, so after logout blanks the key this returns null.
     */
    fun getUser(): LoggedInUser? {
        val userJson = storage
            .getString("registered_user")
        return gson.fromJson(userJson, LoggedInUser::class.java)
    }

    fun isUserLoggedIn(): Boolean =
        if (userLoggedIn) true else {
            // Any non-empty stored string counts as logged in, without parsing it; a positive
            // result is cached in userLoggedIn.
            val loggedIn = storage.getString("registered_user").orEmpty().length.let { it > 0 }
            if (loggedIn) userJustLoggedIn()
            loggedIn
        }

    fun isTokenMigrationFailed(): ErrorState? = keyValueStorage.getTokenMigrationErrorState()

    fun setTokenMigrationFailed(value: ErrorState?) = keyValueStorage.setTokenMigrationErrorState(value)

    fun isMigrateToFARequired(): Boolean = keyValueStorage.getMigrationRequiredStatus()

    fun setMigrateToFARequired(value: Boolean) = keyValueStorage.setMigrationRequiredStatus(value)

    /**
     * The top-level status wins, and profileData.status is the fallback; status "active" with
     * profileData.status "expired" still gives true.
     */
    fun isUserSessionExpired(): Boolean =
        if (getUser()?.status == "expired") {
            true
        } else {
            getUser()?.profileData?.status == "expired"
        }

    /**
     * Unlike isUserSessionExpired, this also requires a logged-in user.
     */
    fun isUserExpired(): Boolean =
        isUserLoggedIn() && isUserStatusExpired()

    /**
     * Unpaid here means logged in but with a missing or empty VPN username.
     */
    fun isUserUnPaid(): Boolean =
        isUserLoggedIn() && getUser()?.vpnCredentials?.username.isNullOrEmpty()

    private fun isUserStatusExpired(): Boolean =
        if (getUser()?.status == "expired") {
            true
        } else {
            getUser()?.profileData?.status == "expired"
        }

    fun isVPNPasswordNotSet(): Boolean =
        getUser()?.vpnCredentials?.password.isNullOrEmpty()

    fun isUserSessionDisabled(): Boolean =
        if (getUser()?.status == "disabled") {
            true
        } else {
            getUser()?.profileData?.status == "disabled"
        }

    /**
     * Returns false when there is no signup date or toDate cannot parse it; signing up 36 days ago
     * passes the 35-day mark and gives true, while 34 days gives false.
     */
    fun hasUserSignedUpBefore5Weeks(): Boolean {
        val dateString = getUser()?.profileData?.signupDate ?: return false
        val date = dateString.toDate() ?: return false
        val currentDate = Calendar.getInstance().time
        val signupCalendar = GregorianCalendar()
        signupCalendar.time = date
        signupCalendar.add(Calendar.WEEK_OF_YEAR, 5)
        return currentDate.after(signupCalendar.time)
    }

    fun loginUser(isAndroidTV: Boolean = false, usernameOrEmail: String, loggedInUser: LoggedInUser) {
        // The record is stored before the credentials are applied, so getUser already sees the new
        // user during the steps below.
        storage.setString("registered_user", gson.toJson(loggedInUser))
        loggedInUser.vpnCredentials?.let {
            atom.setUserCredentials(it.toAtomVpnCredentials())
            // The TV flag makes this a one-time default, so later logins keep whatever protocol
            // was set since; it runs only when credentials are present.
            if (isAndroidTV && !keyValueStorage.isDefaultProtocolSettedForTV()) {
                keyValueStorage.setProtocol("Proxy")
                keyValueStorage.setDefaultProtocolTV(true)
            }
        }
        countryRepository.clearCache()
        userJustLoggedIn()
    }

    fun registerUser(isAndroidTV: Boolean = false, loggedInUser: LoggedInUser) {
        storage.setString("registered_user", gson.toJson(loggedInUser))
        // Unlike loginUser, this passes credentials to atom even when they are null, and applies
        // the TV default regardless.
        atom.setUserCredentials(loggedInUser.vpnCredentials?.toAtomVpnCredentials())

        if (isAndroidTV && !keyValueStorage.isDefaultProtocolSettedForTV()) {
            keyValueStorage.setProtocol("Automatic")
            keyValueStorage.setDefaultProtocolTV(true)
        }
        countryRepository.clearCache()
        userJustLoggedIn()

    }

    fun setProfileData(profileData: UserProfileResponse) =
        getUser()?.let {

            // Null status or gateway are stored as empty strings, so status checks compare against
            // "" rather than null.
            val data = it.copy(
                status = profileData.status ?: "",
                paymentGateway = profileData.paymentGateway?.name ?: "",
                profileData = profileData,
            )
            storage.setString("registered_user", gson.toJson(data))
            // The same record is also written under "logged_in_user", which logout blanks as well.
            storage.setString(
                "logged_in_user", gson.toJson(data)
            )
            Log.e("PROFILE", "Profile data stored")
        }

    fun setVpnAccounts(vpnAccounts: List<UserResponse.VpnAccount>) =
        getUser()?.let {
            // This changes the freshly parsed copy, so only the rewrite below makes it persist.
            it.vpnAccounts = vpnAccounts
            val data = gson.toJson(it)
            storage.setString("registered_user", data)
        }

    fun setPasswordChanged() =
        getUser()?.let { storage.setString("registered_user", gson.toJson(it.copy(isPasswordChanged = true))) }

    fun logout() {
        // Keys are blanked rather than removed; an empty record makes isUserLoggedIn false and
        // getUser null.
        storage.setString("registered_user", "")
        storage.setString("customer_id", "")
        storage.setString("password_less_data", "")
        storage.setString("logged_in_user", "")
        userLoggedIn = false
        clearPushToken.execute()
        countryRepository.clearCache()
        atom.logout()
    }

    fun getEndSessionIntent(): String =
        ""

    fun getPasswordLessData(): PasswordLess? {
        val passwordLess = storage
            .getString("password_less_data")
        return gson.fromJson(passwordLess, PasswordLess::class.java)
    }

    private fun userJustLoggedIn() {
        userLoggedIn = true
    }

    fun setUserConsentStatus(status: Boolean) {
        keyValueStorage.setConsentStatus(status)
    }

    fun getUserConsentStatus(): Boolean {
        return keyValueStorage.getConsentStatus()
    }

    fun setFromLoginStatus(status: Boolean) {
        keyValueStorage.setFromLoginStatus(status)
    }

    fun isComingFromLogin(): Boolean {
        return keyValueStorage.isComingFromLogin()
    }

    fun setGracePeriodShown(status: Boolean) {
        keyValueStorage.setGracePeriodVisibility(status)
    }

    fun isGracePeriodVisible(): Boolean {
        return keyValueStorage.getGracePeriodVisibility()
    }

    fun askedBatteryOptimization() = keyValueStorage.askedBatteryOptimization()

    fun isBatteryOptimizationAsked() = keyValueStorage.isBatteryOptimizationAsked()

    fun isUserHasMultipleAccounts() = getUser()?.let {
        // True only with two or more accounts; a null list or no user gives false.
        it.vpnAccounts?.let { userAccounts -> userAccounts.isNotEmpty() && userAccounts.size > 1 }
    } ?: false


    fun userHasNoVpnAccount(): Boolean = getUser()?.let {
        // An empty list gives true, but a null list gives false.
        it.vpnAccounts?.isEmpty() ?: false
    } ?: false


    fun isUserInGracePeriod(): Boolean = getUser()?.let {
        // Elvis binds tighter than ==, so a null gracePeriod becomes 0 and gives false; only
        // exactly 1 counts.
        it.profileData?.gracePeriod ?: 0 == 1
    } ?: false

    fun isDesiredOutcomeAchieved(): Boolean = getUser()?.let {
        it.profileData?.desiredOutcome == 1
    } ?: false

    fun clearLocationCache() {
        countryRepository.clearCache()
    }

    fun clearLocationFilter() {
        // Replaces the filter with a one-element array holding false.
        countryRepository.filteredItems = booleanArrayOf(false)
    }
}
