/*
 * Backs the account-details screen. It turns the stored logged-in user into an ordered list of
 * label/value rows and publishes VPN accounts, the delete-account ticket outcome and the
 * delete-account API response through LiveData. Screen events come in through setStateEvent, which
 * either posts the session's VPN accounts or rebuilds detailsList. Network work runs on the io
 * dispatcher and its results are posted from the main dispatcher. Logout, support-ticket and
 * migration checks read shared session state from clientSessionController and the current VPN
 * status from atom.
 */
package com.lordetra.ui.myprofile

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lordetra.R
import com.lordetra.core.api.Result
import com.lordetra.core.atom.Atom
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository
import com.lordetra.core.data.login.LoginRepository
import com.lordetra.core.data.zendesk.ZenDeskRepository
import com.lordetra.core.di.qualifiers.EncryptedStorage
import com.lordetra.core.model.AccountDetailsRowModel
import com.lordetra.core.model.BuildApi
import com.lordetra.core.model.DeleteAccountResponse
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.model.UserProfileResponse
import com.lordetra.core.model.UserResponse
import com.lordetra.core.notification.NotificationHelper
import com.lordetra.core.settings.UserConfigRepo
import com.lordetra.core.storage.Storage
import com.lordetra.core.util.DeviceUtil
import com.lordetra.service.push.PushNotificationMessaging
import com.lordetra.ui.authentication.ProfileSyncManager
import com.lordetra.ui.base.viewmodel.BaseViewModel
import com.lordetra.ui.main.ui.home.updateLocaleContext
import com.lordetra.util.SingleMutableLiveEvent
import com.lordetra.util.isAmazonTVDevice
import com.lordetra.util.isGooglePlayServicesAvailable
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class MyProfileViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    override val clientSessionController: ClientSessionController,
    override val atom: Atom,
    override val notificationHelper: NotificationHelper,
    private val dispatcherProvider: DispatchProvider,
    private val pushNotificationMessaging: PushNotificationMessaging,
    private val zenDeskRepository: ZenDeskRepository,
    private val loginRepository: LoginRepository,
    private val accessTokenRepository: AccessTokenRepository,
    private val profileSyncManager: ProfileSyncManager,
    val userConfigRepo: UserConfigRepo,
    @EncryptedStorage private val storage: Storage
) : BaseViewModel(
    atom,
    clientSessionController,
    notificationHelper
) {

    private val _userInfo: SingleMutableLiveEvent<Result<List<UserResponse.VpnAccount>>> =
        SingleMutableLiveEvent()

    val userInfo: LiveData<Result<List<UserResponse.VpnAccount>>>
        get() = _userInfo


    /**
     * Public and mutable: getProfileData clears and refills this same instance on every
     * FetchProfileData event, so a reader holding a reference sees each rebuild.
     */
    val detailsList = ArrayList<AccountDetailsRowModel>()

    private val _deleteAccountTicket: MutableLiveData<Boolean> = SingleMutableLiveEvent()
    val deleteAccountTicket: LiveData<Boolean>
        get() = _deleteAccountTicket

    /**
     * Both values are read once, when the ViewModel is constructed, so a language change made
     * later is not reflected in row labels until a new instance is created.
     */
    val userLocale = userConfigRepo.currentLanguage
    val localizedContext = context.updateLocaleContext(userLocale)

    private val _deleteAccountResponse =
        SingleMutableLiveEvent<Result<DeleteAccountResponse>>()
    val deleteAccountResponse: LiveData<Result<DeleteAccountResponse>>
        get() = _deleteAccountResponse


    /**
     * GetUserInfo posts synchronously and always as Result.Success, even when there is no user, in
     * which case the list is empty. FetchProfileData discards getProfileData's return value, so
     * callers read detailsList afterwards.
     */
    fun setStateEvent(event: AccountDetailsState) {
        when (event) {
            is AccountDetailsState.GetUserInfo -> {
                _userInfo.postValue(Result.Success(updateVpnAccounts(clientSessionController.getUser()?.vpnAccounts.orEmpty())))
            }

            is AccountDetailsState.FetchProfileData -> {
                getProfileData()
            }
        }
    }

    /**
     * Returns true when no user is logged in or when a logout has just been performed. Returns
     * false only for a logged-in user whose VPN status is anything other than the exact string
     * "DISCONNECTED", and in that case the session is left untouched.
     */
    fun logoutIfDisconnected(): Boolean {
        return if (clientSessionController.isUserLoggedIn()) {
            if (currentVpnStatus == "DISCONNECTED") {
                // Ensure we remove the fcm token
                pushNotificationMessaging.deleteFcmToken()
                logout()
                true
            } else {
                false
            }
        } else {
            true
        }
    }

    fun isUserInGracePeriod() = clientSessionController.isUserInGracePeriod()

    /**
     * Mutates the account objects in place. It sets checked only on the account whose username
     * equals the session's VPN username and never clears the flag on the others. The same list is
     * then written back to the session and returned.
     */
    private fun updateVpnAccounts(vpnAccounts: List<UserResponse.VpnAccount>): List<UserResponse.VpnAccount> {
        vpnAccounts.onEach {
            if (it.username == clientSessionController.getUser()?.vpnCredentials?.username) {
                it.checked = true
            }
        }
        clientSessionController.setVpnAccounts(vpnAccounts)
        return vpnAccounts
    }

    /**
     * A getter with no backing field, so every read asks atom again for the live status instead of
     * caching it.
     */
    val currentVpnStatus get() = atom.getCurrentVpnStatus()

    fun isUserDisconnected() = currentVpnStatus == "DISCONNECTED"

    fun hideNotification(id: Int) {
        notificationHelper.cancelNotification(id)
    }

    /**
     * Missing customer id, username or email are sent as empty strings rather than skipping the
     * ticket. The flow is collected in viewModelScope, so collection stops when the ViewModel is
     * cleared.
     */
    fun deleteAccountTicket(message: String, subject: String) = viewModelScope.launch(
        dispatcherProvider.io
    ) {
        zenDeskRepository.createTicketSupport(
            message,
            storage.getString("customer_id", ""),
            subject,
            clientSessionController.getUser()?.vpnCredentials?.username ?: "",
            clientSessionController.getUser()?.email ?: "",
            BuildApi.ANDROID_VERSION,
            BuildApi.VERSION_NAME,
            BuildApi.DEVICE_TYPE,
            BuildApi.DEVICE_MODEL
        ).onEach { response ->
            withContext(dispatcherProvider.main) {
                // Only Success and Error produce an event (true or false). Any other Result
                // variant posts nothing, so observers see one boolean per finished request.
                when (response) {
                    is Result.Success -> _deleteAccountTicket.postValue(true)
                    is Result.Error -> _deleteAccountTicket.postValue(false)
                    else -> {

                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    fun callDeleteAccountApi() {
        viewModelScope.launch(dispatcherProvider.io) {
            val sessionToken = accessTokenRepository.getAccessToken()
            // If the token lookup is not a Success, the cookie value is empty and the request is
            // still sent with a bare "session_token=" header value.
            val cookie = when (sessionToken) {
                is Result.Success -> sessionToken.data
                else -> ""
            }
            val cookieString = "session_token=$cookie"
            loginRepository.deleteAccount(cookieString).onEach { response ->
                withContext(dispatcherProvider.main) {
                    // Each emitted Result, whatever its variant, is forwarded unchanged to
                    // observers.
                    _deleteAccountResponse.postValue(response)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Rows are appended in a fixed order: VPN username, email, optional trial, subscription type,
     * subscription status, billing cycle, then expiry. The screen relies on that order. Values
     * that are missing show the "-----" placeholder. Labels come from localizedContext, while
     * action-button texts come from the application context.
     */
    private fun getProfileData(): ArrayList<AccountDetailsRowModel> {
        detailsList.clear()
        // A switch-user action is enabled only when there are two or more VPN accounts. Zero, one
        // or a null list all give false.
        val isMultipleAccount = user?.vpnAccounts?.let { it.count() > 1 } ?: false
        // The profile is parsed from JSON kept in encrypted storage, not fetched from the network.
        // If parsing yields null, every row falls back to placeholders.
        val user =
            Gson().fromJson(storage.getString("logged_in_user"), LoggedInUser::class.java)
        val profileData = user?.profileData

        if (profileData?.vpnusername.isNullOrEmpty()) {
            detailsList.add(
                AccountDetailsRowModel(
                    localizedContext.getString(R.string.account_details_items_vpn_username),
                    "-----", false,
                    context.getString(R.string.switch_user),
                    context.getString(R.string.switch_user), isMultipleAccount
                )
            )
        } else {

            detailsList.add(
                AccountDetailsRowModel(
                    localizedContext.getString(R.string.account_details_items_vpn_username),
                    profileData?.vpnusername, false,
                    context.getString(R.string.switch_user),
                    context.getString(R.string.switch_user), isMultipleAccount
                )
            )

        }

        detailsList.add(
            AccountDetailsRowModel(
                localizedContext.getString(R.string.account_details_items_email),
                user?.profileData?.email, false
            )
        )
        val trial = user?.isTrial
        val trial2 = user?.profileData?.isTrial

        Log.e("ProfileTrial", "$trial    $trial2")

        // The trial row is added only when the profile's isTrial field is exactly 1. Any other
        // value, or a null one, adds no row.
        if (user?.profileData?.isTrial == 1) {

            detailsList.add(
                AccountDetailsRowModel(
                    localizedContext.getString(R.string.trial),
                    localizedContext.getString(R.string.active), false,
                )
            )
        }

        if (profileData?.clientType.isNullOrEmpty()) {

            detailsList.add(
                AccountDetailsRowModel(
                    localizedContext.getString(R.string.account_details_items_subscription_type),
                    "-----", true
                )
            )

        } else {
            // Matching is case-sensitive. Any non-empty client type other than "Standard" or
            // "Free" produces a row with an empty value instead of the placeholder.
            val clientType =
                if (profileData?.clientType == "Standard") localizedContext.getString(R.string.client_type)
                else if (profileData?.clientType == "Free") {
                    localizedContext.getString(R.string.client_type_free)
                } else ""

            detailsList.add(
                AccountDetailsRowModel(
                    localizedContext.getString(R.string.account_details_items_subscription_type),
                    clientType, true
                )
            )
        }

        // The cancelled check comes first, so a cancelled Standard account shows the warning row
        // with a reactivate action instead of the "active" status row.
        if (isUsersAccountCancelled(profileData)) {

            detailsList.add(
                AccountDetailsRowModel(
                    localizedContext.getString(R.string.des_account_canceled),
                    profileData?.status?.capitalize(Locale.getDefault()) ?: "",
                    false, context.getString(R.string.reactivate),
                    context.getString(R.string.reactivate), true
                    , warning = true,
                    accountStatus = profileData?.status
                )
            )

        } else if (profileData?.clientType == "Standard") {

            detailsList.add(
                AccountDetailsRowModel(
                    localizedContext.getString(R.string.account_details_items_subscription_status),
                    localizedContext.getString(R.string.active), true
                )
            )

        } else {
            detailsList.add(
                AccountDetailsRowModel(
                    localizedContext.getString(R.string.account_details_items_subscription_status),
                    localizedContext.getString(R.string.inactive), true
                )
            )
        }
        Log.d("TEST", "${profileData?.billingCycle}${profileData?.billingPlan}")

        if (profileData?.billingCycle.isNullOrEmpty()) {
            detailsList.add(
                AccountDetailsRowModel(
                    localizedContext.getString(R.string.account_details_items_billing_cycle),
                    "-----", false,
                )
            )

        } else {

            // Only the exact lowercase values monthly, semiannually and annually are recognised.
            // Any other non-empty cycle adds no billing row, which shortens the list by one.
            if (profileData?.billingCycle == "monthly") {
                detailsList.add(
                    AccountDetailsRowModel(
                        localizedContext.getString(R.string.account_details_items_billing_cycle),
                        localizedContext.getString(R.string.billing_cycle_monthly), false,
                    )
                )
            } else if (profileData?.billingCycle == "semiannually") {
                detailsList.add(
                    AccountDetailsRowModel(
                        localizedContext.getString(R.string.account_details_items_billing_cycle),
                        "Semi-Annually", false,
                    )
                )
            } else if (profileData?.billingCycle == "annually") {
                detailsList.add(
                    AccountDetailsRowModel(
                        localizedContext.getString(R.string.account_details_items_billing_cycle),
                        "Annually", false,
                    )
                )
            }
        }

        if (profileData?.expiryDate.isNullOrEmpty()) {
            detailsList.add(
                AccountDetailsRowModel(
                    getExpirableRowTitle(profileData),
                    "-----", false,
                )
            )
        } else {
            // On the trial branches the TV and non-TV rows differ only in which title function is
            // called, and both of those return the same strings. Trial rows pass true as their
            // final argument and show the raw, unformatted expiry string.
            if (user?.profileData?.isTrial == 1) {

                if (DeviceUtil.isAndroidTVDevice(context) || isAmazonTVDevice(context)) {
                    detailsList.add(
                        AccountDetailsRowModel(
                            getExpirableRowTitleForTV(profileData),
                            profileData?.expiryDate,
                            false, context.getString(R.string.renew_now),
                            context.getString(R.string.renew_now),
                            false, false, true, true, false,
                            profileData?.status,
                            profileData?.gracePeriod ?: 0,
                            profileData?.daysRemaining ?: 0,
                            false,
                            true

                        )
                    )
                } else {
                    detailsList.add(
                        AccountDetailsRowModel(
                            getExpirableRowTitle(profileData),
                            profileData?.expiryDate, false,
                            context.getString(R.string.renew_now),
                            context.getString(R.string.renew_now), false, false, true,
                            true, false,
                            profileData?.status,
                            profileData?.gracePeriod ?: 0,
                            profileData?.daysRemaining ?: 0,
                            false,
                            true
                        )
                    )
                }

            } else {

                if (DeviceUtil.isAndroidTVDevice(context) || isAmazonTVDevice(context)) {
                    detailsList.add(
                        AccountDetailsRowModel(
                            getExpirableRowTitleForTV(profileData),
                            profileData?.expiryDate,
                            false, context.getString(R.string.renew_now),
                            context.getString(R.string.renew_now),
                            false, false, true, true, false,
                            profileData?.status,
                            profileData?.gracePeriod ?: 0,
                            profileData?.daysRemaining ?: 0,
                            false,
                        )
                    )
                } else {
                    // The non-empty check above means toString only returns the stored string
                    // itself. That string must be an ISO offset date-time, or the parse inside
                    // formatExpiryDate throws.
                    val formattedExpiry = formatExpiryDate(profileData?.expiryDate.toString())
                    // The status is passed as the literal "Active". The final flag is true only
                    // when the account is expired and not in its grace period: expired outside
                    // grace gives true, while expired inside grace gives false.
                    detailsList.add(
                        AccountDetailsRowModel(
                            getExpirableRowTitle(profileData),
                            formattedExpiry, false,
                            context.getString(R.string.renew_now),
                            context.getString(R.string.renew_now),
                            isUserInGracePeriod(),
                            isUsersAccountExpired(profileData), true,
                            true, false,
                            "Active",
                            profileData?.gracePeriod ?: 0,
                            profileData?.daysRemaining ?: 0,
                            !isUserInGracePeriod() && isUsersAccountExpired(profileData)
                        )
                    )
                }

            }
        }

        // The cancelled test runs again here, after the rows are built, so the same session
        // grace-period check decides both the warning row and this call.
        if (isUsersAccountExpired(profileData) || isUsersAccountCancelled(profileData)) {
            trackViewExpiryMessage()
        }

        return detailsList
    }

    /**
     * OffsetDateTime.parse requires an ISO-8601 value with an offset and throws
     * DateTimeParseException otherwise. The result is the day number with its ordinal suffix,
     * followed by the English short month name, a comma and the four-digit year, so day 22 starts
     * the output with "22nd".
     */
    fun formatExpiryDate(isoDate: String): String {
        val dateTime = OffsetDateTime.parse(isoDate)

        val day = dateTime.dayOfMonth
        val suffix = getDaySuffix(day)

        val formatter = DateTimeFormatter.ofPattern("MMM, yyyy", Locale.ENGLISH)
        val formattedMonthYear = dateTime.format(formatter)

        return "$day$suffix $formattedMonthYear"
    }

    /**
     * Day 11, 12 or 13 gives "th" before the last-digit rule applies. Otherwise the last digit
     * decides: 1 gives "st", 21 gives "st", 22 gives "nd", 23 gives "rd", and 30 gives "th".
     */
    fun getDaySuffix(day: Int): String {
        return if (day in 11..13) {
            "th"
        } else {
            when (day % 10) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
        }
    }

    /**
     * The grace-period check runs before the expiry status, and both lead to the same "expired"
     * title. Only an account that is in neither state gets the "expires on" label.
     */
    private fun getExpirableRowTitle(profileData: UserProfileResponse?): String {
        return when {
            isUserInGracePeriod() -> {
                localizedContext.getString(R.string.account_expired)
            }

            isUsersAccountExpired(profileData) -> {
                localizedContext.getString(R.string.account_expired)
            }

            else -> {
                localizedContext.getString(R.string.account_details_items_expires_on)
            }
        }
    }

    /**
     * Checks the same conditions in the same order as getExpirableRowTitle and returns the same
     * strings, so TV and phone rows currently share titles.
     */
    private fun getExpirableRowTitleForTV(profileData: UserProfileResponse?): String {
        return when {
            isUserInGracePeriod() -> {
                localizedContext.getString(R.string.account_expired)
            }

            isUsersAccountExpired(profileData) -> {
                localizedContext.getString(R.string.account_expired)
            }

            else -> {
                localizedContext.getString(R.string.account_details_items_expires_on)
            }
        }
    }


    /**
     * All four conditions must hold. Auto-recurring must be 0, with a null value also counted as
     * 0. A renewal invoice must have been generated (value 1). The status must be exactly
     * "active", case-sensitive. The session must not be in its grace period. For example,
     * autoRecurring null, invoice 1, status "active" and no grace period counts as cancelled.
     */
    private fun isUsersAccountCancelled(profileData: UserProfileResponse?) =
        (profileData?.paymentGateway?.autoRecurring
            ?: 0) == 0 && (profileData?.renewalInvoiceGenerated ?: 0) == 1 &&
                profileData?.status == "active" &&
                !clientSessionController.isUserInGracePeriod()

    /**
     * The status is trimmed and lowercased first, so " Expired " matches. A null status or null
     * profile never counts as expired.
     */
    private fun isUsersAccountExpired(profileData: UserProfileResponse?) =
        profileData?.status?.trim()?.lowercase(Locale.getDefault()) == "expired"

    /**
     * Returns false when there is no session user. Otherwise every check must pass. There must be
     * exactly one VPN account. The add-on list must be present and empty, so a null list fails.
     * Google Play services must be available. There must be no subscription id. The gateway name
     * must not be "playstore", and a missing name counts as "" and passes that last check.
     */
    fun canExpiredUserMigrate(): Boolean {
        val user = clientSessionController.getUser()

        return user?.let { user ->
            val paymentGateway = user.profileData?.paymentGateway?.name ?: ""

            val vpnAccounts = user.vpnAccounts?.count() ?: 0
            val isSingleDevice = vpnAccounts == 1
            (isSingleDevice) && user.profileData?.activeAddons?.isEmpty() == true &&
                    isGooglePlayServicesAvailable(context) &&
                    (user.profileData?.paymentGateway?.subscriptionId.isNullOrEmpty() &&
                            paymentGateway != "playstore")
        } ?: false

    }

    fun trackExpiryRenewClickedEvent(via: String, payVia: String, routeTo: String): String {
        return ""
    }

    fun trackExpiryPopupShownEvent(via: String) {
        clientSessionController.getUser()

    }

    fun trackManageSubscription(): String {
        return ""
    }

    private fun trackViewExpiryMessage() =
        user?.let { user ->
        }

    fun trackAppLogout(selectedInterfaceScreen: String, reason: String): String {

        return ""
    }

}
