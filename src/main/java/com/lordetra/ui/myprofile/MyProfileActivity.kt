/*
 * Shows the signed-in user's account details as a list and runs the account actions behind it:
 * switching VPN accounts, deleting the account, logging out, renewing, and managing a
 * subscription. onCreate builds the screen and subscribes to the profile and login view models.
 * populateProfileData fills the list from the profile view model's detailsList and routes row
 * actions, which arrive as action-slug strings matched against string resources. Switching,
 * deleting and logging out all require the VPN to be disconnected. toggleFields blocks back
 * navigation while a request is pending, and a "profile_updated" local broadcast reloads the list.
 */
package com.lordetra.ui.myprofile

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.lordetra.BtcApp
import com.lordetra.R
import com.lordetra.core.api.Result
import com.lordetra.core.model.AccountDetailsRowModel
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.model.UserResponse
import com.lordetra.core.util.DeviceUtil
import com.lordetra.core.util.extensions.setVisibleOrGone
import com.lordetra.databinding.ActivityMyProfileBinding
import com.lordetra.inapp.payment.PaymentLifecycleManager
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.ui.authentication.login.LoginResult
import com.lordetra.ui.authentication.login.LoginStateEvent
import com.lordetra.ui.authentication.login.LoginViewModel
import com.lordetra.ui.base.activity.BaseActivity
import com.lordetra.ui.base.VpnAccountsAdapter
import com.lordetra.ui.myprofile.adapter.MyProfileAdapter
import com.lordetra.util.CustomDividerItemDecoration
import com.lordetra.util.isGooglePlayServicesAvailable
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

const val EVENT_RENEW_VIA_PROFILE = "profile"

@AndroidEntryPoint
class MyProfileActivity : Hilt_MyProfileActivity() {

    /**
     * Assigned inside the launch block in onCreate, so anything reading it must run after that
     * block.
     */
    private lateinit var binding: ActivityMyProfileBinding
    /**
     * Replaced on every populateProfileData call; the delayed Play Store query notifies whichever
     * adapter is current when it finishes.
     */
    private var myProfileAdapter: MyProfileAdapter? = null
    private val myProfileViewModel: MyProfileViewModel by viewModels()
    private val loginViewModel: LoginViewModel by viewModels()
    /**
     * Points at whatever myProfileViewModel.detailsList returned in populateProfileData. The
     * adapter is built on this same reference, so a row appended here shows up after
     * notifyItemInserted.
     */
    private var accountDetailsData = arrayListOf<AccountDetailsRowModel>()
    /**
     * Index of the checked row in the switch-account dialog, or -1 when none is checked;
     * showSwitchAccountPopup resets it each time it opens.
     */
    var preSelectedIndex: Int = -1
    /**
     * False while toggleFields reports loading; back presses and the home button are ignored
     * during that time.
     */
    private var navigateAble: Boolean = true
    private lateinit var paymentLifecycleManager: PaymentLifecycleManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // lifecycleScope dispatches on Main.immediate, so when called on the main thread this
        // block runs to completion before launch returns, since it never suspends. That is why
        // binding is already set when the TV focus code below reads it.
        lifecycleScope.launch {
            binding = ActivityMyProfileBinding.inflate(layoutInflater)
            setContentView(binding.root)
            paymentLifecycleManager = (application as BtcApp).paymentLifecycleManager
            // Registers the app-wide payment manager for this activity's lifecycle callbacks; its
            // billing client is queried later for Play Store subscriptions.
            lifecycle.addObserver(paymentLifecycleManager)
            // Lets LiveData used in the layout's binding expressions update views while this
            // activity is active.
            binding.lifecycleOwner = this@MyProfileActivity

            // ivBack is nullable in the binding, so the back arrow exists only in some layout
            // variants, and the listener is skipped where it is absent.
            binding.ivBack?.setOnClickListener { finish() }
            // Loads the rows before the observers below are attached; login success and the
            // profile_updated broadcast call it again.
            populateProfileData()
            // Carries the result of the GetUserInfo request sent by the switch_user row action.
            // Loading shows progress and blocks navigation. Success opens the account picker only
            // when the view model has a logged-in user. Error reports the failure.
            myProfileViewModel.userInfo.observe(this@MyProfileActivity) { dataState ->
                when (dataState) {
                    is Result.Loading -> {
                        toggleFields(true)
                    }
                    is Result.Success -> {
                        toggleFields(false)
                        myProfileViewModel.user?.let { loggedInUser ->
                            showSwitchAccountPopup(
                                dataState.data, loggedInUser
                            )
                        }
                    }
                    is Result.Error -> {
                        toggleFields(false)
                        // The exception message can be null; the failure dialog then shows only
                        // its title.
                        showSwitchAccountFailed(dataState.exception.message)
                    }
                    else -> {}
                }
            }
            // A true value means the delete request was accepted and shows a non-cancelable notice
            // with a single OK button. A false value only hides the loader.
            myProfileViewModel.deleteAccountTicket.observe(this@MyProfileActivity) {
                loadingVisible(false)
                if (it) {
                    val message: String = getString(R.string.delete_account_msg)
                    val builder = MaterialAlertDialogBuilder(
                        this@MyProfileActivity,
                        R.style.MaterialAlertDialog_Theme_MyApp
                    )
                    builder.setTitle(getString(R.string.request_received))
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok) { _, _ ->
                        }

                    val alertDialog = builder.create()
                    // Dialog buttons exist only once the dialog is shown, so colours, fonts and
                    // margins are applied in the show listener rather than right after create().
                    alertDialog.setOnShowListener {
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            this@MyProfileActivity.resources.getColor(
                                R.color.popup_action_color
                            )
                        )
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                            this@MyProfileActivity.resources.getColor(
                                R.color.dialog_dark_btn_color
                            )
                        )

                        val publicSansMediumFont = ResourcesCompat.getFont(
                            this@MyProfileActivity,
                            R.font.public_sans_medium
                        )
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).typeface =
                            publicSansMediumFont
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).typeface =
                            publicSansMediumFont

                        // Adjust the margin- space between positive and negative button in alert box
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // setMargins takes pixels; this puts a 24 px gap to the right of the
                        // positive button.
                        layoutParams.setMargins(0, 0, 24, 0)
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).layoutParams = layoutParams
                    }

                    alertDialog.show()
                }
            }
            // Success shows a non-cancelable notice whose OK button logs the user out. Error shows
            // a generic snack bar. Either way the loader is hidden first.
            myProfileViewModel.deleteAccountResponse.observe(this@MyProfileActivity) {
                loadingVisible(false)
                when (it) {
                    is Result.Success -> {
                        val message: String = getString(R.string.account_delete_msg)
                        val builder = MaterialAlertDialogBuilder(
                            this@MyProfileActivity,
                            R.style.MaterialAlertDialog_Theme_MyApp
                        )
                        builder.setTitle(getString(R.string.request_received))
                            .setCancelable(false)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok) { _, _ ->
                                binding.logout.let { it1 -> logout(it1) }
                            }
                        val alertDialog = builder.create()
                        alertDialog.setOnShowListener {
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                                this@MyProfileActivity.resources.getColor(
                                    R.color.popup_action_color
                                )
                            )
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                this@MyProfileActivity.resources.getColor(
                                    R.color.dialog_dark_btn_color
                                )
                            )

                            val publicSansMediumFont = ResourcesCompat.getFont(
                                this@MyProfileActivity,
                                R.font.public_sans_medium
                            )

                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).typeface =
                                publicSansMediumFont
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).typeface =
                                publicSansMediumFont
                        }
                        alertDialog.show()
                    }
                    is Result.Error -> {
                        showSnackBar(binding.logout, getString(R.string.something_went_wrong))
                    }
                    else -> {}
                }
            }
            // Receives the outcome of the FetchPasswordFlow request sent from the switch-account
            // dialog. Success rebuilds the list for the new account, registers the user's
            // properties and broadcasts recent-view visibility. An ApiError is shown in the
            // switch-failed dialog. Other results are ignored.
            loginViewModel.loginResult.observe(this@MyProfileActivity) { loginResult: LoginResult? ->
                when (loginResult) {
                    is LoginResult.Success -> {
                        populateProfileData()
                        toggleFields(false)
                        loginViewModel.registerUsersSuperProperties()
                        broadCastRecentViewVisibility()
                    }
                    is LoginResult.Error.ApiError -> {
                        toggleFields(false)
                        showSwitchAccountFailed(loginResult.error)
                    }
                    else -> {
                    }
                }
            }
            // deleteAccount is nullable in the binding, as ivBack is. Deleting requires a
            // disconnected VPN. Confirming shows the loader and calls the API, and the outcome
            // arrives through the two delete observers above.
            binding.deleteAccount?.setOnClickListener {
                if (myProfileViewModel.isUserDisconnected()) {

                    val builder = MaterialAlertDialogBuilder(
                        this@MyProfileActivity,
                        R.style.ThemeOverlay_Theme_Logout_MyApp_MaterialAlertDialog
                    )
                    builder
                        .setTitle(getString(R.string.delete_account_permanently))
                        .setMessage(getString(R.string.you_won_t_be_able_to_recover_your_vpn_account_and_associated_personal_preferences_after_it_has_been_deleted_using_the_internet_without_vpn_is_always_a_privacy_risk_are_you_sure_you_want_to_proceed))

                        // Add customize buttons
                        .setPositiveButton(getString(R.string.delete)) { _, _ ->
                            loadingVisible(true)
                            myProfileViewModel.callDeleteAccountApi()
                        }
                        .setNegativeButton(getString(R.string.lbl_cancel)) { _, _ ->
                            // Respond to negative button press
                        }
                    builder.create().also { dialog ->
                        dialog.setOnShowListener {
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                                ContextCompat.getColor(
                                    this@MyProfileActivity, R.color.popup_action_color
                                )
                            )
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                                ContextCompat.getColor(
                                    this@MyProfileActivity, R.color.popup_action_color
                                )
                            )
                        }
                    }.show()
                } else {
                    // Uses the tapped view as the snack bar anchor.
                    it.let { it1 -> showSnackBar(it1, getString(R.string.msg_disconnect_vpn_first)) }
                }
            }
            // Logout asks for confirmation in a bottom sheet, but only when the VPN is
            // disconnected; otherwise a snack bar asks the user to disconnect first.
            binding.logout.setOnClickListener {
                if (myProfileViewModel.isUserDisconnected()) {
                    val dialogView = layoutInflater.inflate(R.layout.layout_dialog, null)
                    val title = dialogView.findViewById<TextView>(R.id.dialog_title)
                    val message = dialogView.findViewById<TextView>(R.id.dialog_message)
                    val btnCancel = dialogView.findViewById<AppCompatButton>(R.id.btnNo)
                    val btnProceed = dialogView.findViewById<AppCompatButton>(R.id.btnProceed)

                    title.text = getString(R.string.alert_new)
                    btnProceed.text = getString(R.string.txt_logout)
                    message.text = getString(R.string.msg_logout)
                    val bottomSheetDialog = BottomSheetDialog(
                        this@MyProfileActivity,
                        R.style.BottomSheetDialog_Rounded
                    )
                    bottomSheetDialog.setContentView(dialogView)
                    bottomSheetDialog.setCancelable(true)
                    bottomSheetDialog.show()

                    btnCancel.setOnClickListener { bottomSheetDialog.dismiss() }
                    // Dismisses the sheet before logging out; logout checks the disconnected state
                    // again.
                    btnProceed.setOnClickListener {
                        bottomSheetDialog.dismiss()
                        logout(binding.logout)
                    }
                } else {
                    showSnackBar(it, getString(R.string.msg_disconnect_vpn_first))
                }
            }


            // Gives the layout's binding expressions the profile view model; this happens after
            // all observers and listeners are set.
            binding.viewmodel = myProfileViewModel
        }

        // On TV the logout button has no touch feedback, so focus swaps its background tint
        // between a highlight colour and a transparent one.
        if (DeviceUtil.isAndroidTVDevice(this)) {
            binding.logout.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.logout.backgroundTintList =
                        ContextCompat.getColorStateList(this, R.color.onboarding_bullets_unselected_color)
                } else {
                    binding.logout.backgroundTintList =
                        ContextCompat.getColorStateList(this, R.color.profile_transparent)
                }
            }
        }
    }

    /**
     * A logout pass. The recent-view broadcast happens only if the VPN is already disconnected.
     * The sign-out, hiding the notification and tracking happen only when logoutIfDisconnected
     * returns true. Otherwise a snack bar is anchored to view, and nothing is shown when view is
     * null.
     */
    private fun logout(view: View? = null) {
        if (myProfileViewModel.isUserDisconnected()) {
            broadCastRecentViewVisibility()
        }
        if (myProfileViewModel.logoutIfDisconnected()) {
            logout()
            // Hides the notification registered under the fixed id 10003.
            myProfileViewModel.hideNotification(10003)
            myProfileViewModel.trackAppLogout("profile","profile")
        } else {
            view?.let { showSnackBar(it, getString(R.string.msg_disconnect_vpn_first)) }
        }
    }

    /**
     * Adds a "Manage subscription" row when the user pays through the Play Store and holds a
     * matching active subscription. The query runs 500 ms after the call, on the main looper. The
     * try covers only building and sending the query; the purchases callback runs later, outside
     * it.
     */
    private fun getPlayStoreSubscription(){
        Handler().postDelayed({
            try {
                val user = myProfileViewModel.user
                user?.let {
                    paymentLifecycleManager.getBillingClient().queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                    ) { _, purchaseList ->
                        var sku = it.profileData?.paymentGateway?.sku
                        // Only each purchase's first product id is compared. With sku "a" and
                        // purchases holding ["b"] and ["a"], the second one is picked. A null sku
                        // matches nothing, so no row is added.
                        var playStoreSub:Purchase? = purchaseList.firstOrNull {
                            it.products[0] == sku
                        }
                        // Both conditions must hold: the stored gateway must equal the literal
                        // "playstore", and a matching purchase must exist.
                        if (user.paymentGateway == "playstore" && playStoreSub != null) {
                            accountDetailsData.add(
                                AccountDetailsRowModel(
                                    actionTitle = getString(R.string.title_manage_subscription),
                                    value = getString(R.string.desc_manage_subscription),
                                    title = getString(R.string.title_manage_subscription),
                                    actionSlug = getString(R.string.title_manage_subscription),
                                    actionButtonVisibility = true
                                )
                            )
                            // The row is appended at the end. With 5 rows the list grows to 6, and
                            // position 5 is reported as inserted.
                            myProfileAdapter?.notifyItemInserted(accountDetailsData.size - 1)
                        }
                    }
                }
            } catch (e: Exception){
                e.printStackTrace()
            }
        }, 500L)
    }

    /**
     * Opens a single-choice list of VPN accounts. OK becomes enabled only when the selection
     * differs from the account checked on open. Pressing OK asks the login view model to switch to
     * the chosen username and shows progress.
     */
    private fun showSwitchAccountPopup(
        vpnAccountStatus: List<UserResponse.VpnAccount>,
        loggedInUser: LoggedInUser
    ) {
        // Assigned below before any item can be tapped, so the click listener can safely refer to
        // it.
        lateinit var dialog: AlertDialog
        // Set only by an item tap. OK stays disabled until a tap, so this is always set before the
        // OK handler reads it.
        lateinit var vpnAccount: UserResponse.VpnAccount
        // The copy holds the same account objects, so toggling checked below also changes the
        // objects in vpnAccountStatus.
        val vpnAccounts = ArrayList(vpnAccountStatus)
        val inflator = LayoutInflater.from(this)
        val view = inflator.inflate(R.layout.dialog_list, null)
        val listView = view.findViewById<ListView>(R.id.lisView)
        val vpnAccountsAdapter = VpnAccountsAdapter(this, vpnAccounts)
        listView.adapter = vpnAccountsAdapter

        // get initial selection index
        val selectedAccountIndex = vpnAccounts.indexOfFirst {
            it.checked
        }
        preSelectedIndex = selectedAccountIndex

        listView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                vpnAccount = vpnAccounts[position]
                // Checks the tapped row and unchecks the previous one. Starting from 0 checked,
                // tapping 2 unchecks 0, checks 2, sets preSelectedIndex to 2 and enables OK.
                // Tapping 0 again disables OK.
                vpnAccount.checked = true
                vpnAccounts[position] = vpnAccount

                // revert pre-selected index
                if (preSelectedIndex > -1 && preSelectedIndex != position) {
                    val preAccount = vpnAccounts[preSelectedIndex]
                    preAccount.checked = false
                    vpnAccounts[preSelectedIndex] = preAccount
                }
                preSelectedIndex = position
                // Compared with the selection from when the dialog opened, not the previous tap.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled =
                    selectedAccountIndex != position
                vpnAccountsAdapter.updateRecords(vpnAccounts)
            }
        // The result of FetchPasswordFlow comes back through the loginResult observer in onCreate.
        dialog = MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.title_switch_account))
            .setView(view)
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                loginViewModel.setStateEvent(
                    LoginStateEvent.FetchPasswordFlow(vpnAccount.username, loggedInUser, true)
                )
                toggleFields(true)
            }
            .create()
        dialog.show()
        // getButton needs the dialog to be shown, so OK is disabled right after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
    }

    /**
     * Sends FetchProfileData and then reads detailsList at once, so the rows shown are whatever
     * the view model holds at that moment. The user name is taken from the first row's value,
     * which is null when the list is empty.
     */
    private fun populateProfileData() {
        myProfileViewModel.setStateEvent(AccountDetailsState.FetchProfileData)
        accountDetailsData = myProfileViewModel.detailsList
        binding.tvUserName.text = accountDetailsData.firstOrNull()?.value
        getPlayStoreSubscription()
        // Every row action first queries Play Store subscriptions and then picks a flow from the
        // slug inside the callback. Nothing happens when there is no logged-in user. A slug
        // matching none of the four strings does nothing.
        myProfileAdapter = MyProfileAdapter(accountDetailsData) { action ->
            val user = myProfileViewModel.user
            user?.let {
                paymentLifecycleManager.getBillingClient().queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                ) { _, purchaseList ->
                    var sku = it.profileData?.paymentGateway?.sku
                    var playStoreSub:Purchase? = purchaseList.firstOrNull {
                        it.products[0] == sku
                    }
                    when (action) {
                        // Needs a disconnected VPN. GetUserInfo leads to the userInfo observer,
                        // which opens the account picker.
                        getString(R.string.switch_user) -> {
                            if (myProfileViewModel.isUserDisconnected()) {
                                myProfileViewModel.setStateEvent(AccountDetailsState.GetUserInfo("account detail"))
                            } else {
                                showSnackBar(binding.rvProfile, getString(R.string.msg_disconnect_vpn_first))
                            }
                        }
                        // In the grace period the user goes to Play subscription management when
                        // Play services are available and a matching purchase exists, otherwise to
                        // the web "update-payment-info" route. Outside the grace period, an in-app
                        // purchase is offered when Play services are available. Without them,
                        // users who may migrate see the migration popup and the rest go to the web
                        // "renew" route.
                        getString(R.string.renew_now) -> {
                            if (myProfileViewModel.isUserInGracePeriod()) {
                                if (canPayViaGoogle() && playStoreSub != null) {
                                    redirectToManageSubscription(user)
                                } else {
                                    val routeTo = "update-payment-info"
                                    val from = "Account details"
                                    // redirectToAutoLogin runs first, and the string it returns is
                                    // recorded as the tracked destination.
                                    trackExpiryRenewClickedEvent(user.paymentGateway, redirectToAutoLogin(routeTo, from))
                                }
                            } else {
                                if (canPayViaGoogle()) {
                                    redirectToInAppPurchase(user.paymentGateway, user.uuid)
                                } else {
                                    if (myProfileViewModel.canExpiredUserMigrate()) {
                                        showMigrationPopup()
                                    } else {
                                        val routeTo = "renew"
                                        val from = "Account details"
                                        trackExpiryRenewClickedEvent(user.paymentGateway, redirectToAutoLogin(routeTo, from))
                                    }
                                }
                            }
                        }
                        // The row added by getPlayStoreSubscription uses this same string as its
                        // actionSlug, so tapping it lands here.
                        getString(R.string.title_manage_subscription) -> {
                            redirectToManageSubscription(user)
                        }
                        // Uses the same choice as renewing in the grace period: Play management if
                        // possible, else the web payment-info route.
                        getString(R.string.reactivate) -> {
                            if (canPayViaGoogle() && playStoreSub != null) {
                                redirectToManageSubscription(user)
                            } else {
                                val routeTo = "update-payment-info"
                                val from = "Account details"
                                trackExpiryRenewClickedEvent(user.paymentGateway, redirectToAutoLogin(routeTo, from))
                            }
                        }

                    }
                }
            }
        }
        binding.rvProfile.isNestedScrollingEnabled = false
        binding.rvProfile.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        binding.rvProfile.adapter = myProfileAdapter
        // populateProfileData runs again after login and on broadcasts; this check keeps dividers
        // from stacking.
        if (binding.rvProfile.itemDecorationCount == 0) {
            binding.rvProfile.addItemDecoration(
                CustomDividerItemDecoration(
                    this,
                    2, ContextCompat.getColor(this,R.color.divider_line),
                    16, 16
                )
            )
        }
    }
    /**
     * Play Store paths are offered only when Google Play services are available on the device.
     */
    private fun canPayViaGoogle(): Boolean = isGooglePlayServicesAvailable(this)


    /**
     * A null gateway is tracked as an empty string.
     */
    private fun trackExpiryRenewClickedEvent(payVia: String?, routeTo: String) {
        myProfileViewModel.trackExpiryRenewClickedEvent("profile", payVia.orEmpty(), routeTo)
    }

    /**
     * Opens Play Store subscription management. The link carries the product sku and this app's
     * package when the profile has a sku, and points to the general subscriptions list when it
     * does not. The click and the manage-subscription event are both tracked before the view
     * intent starts.
     */
    private fun redirectToManageSubscription(user: LoggedInUser) {
        val productSKU = user.profileData?.paymentGateway?.sku.orEmpty()
        val url = if (productSKU.isEmpty()) {
            "https://play.google.com/store/account/subscriptions"
        } else {
            String.format(
                "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                productSKU,
                packageName
            )
        }
        trackExpiryRenewClickedEvent(user.paymentGateway, "Manage Subscription")
        myProfileViewModel.trackManageSubscription()

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * Offers an expired user three choices: renew through the Play Store, renew on the web, or
     * dismiss. The shown event is tracked before the check. If canExpiredUserMigrate is false the
     * dialog is never built or shown, and the only caller checks it first.
     */
    private fun showMigrationPopup() {
        myProfileViewModel.trackExpiryPopupShownEvent("profile")
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(getString(R.string.error_session_expired))
            .setMessage(getString(R.string.error_session_expired_message))
            .setCancelable(false)

        if (myProfileViewModel.canExpiredUserMigrate()) {
            builder.setPositiveButton(getString(R.string.renew_via_playstore)) { _, _ ->
                redirectToInAppPurchase("playstore", myProfileViewModel.user?.uuid ?: "-")
            }.setNeutralButton(getString(R.string.ok)) { _, _ ->
            }.setNegativeButton(getString(R.string.renew_now)) { _, _ ->
                val routeTo = "renew"
                val from = "Account details"
                val paymentGateway = myProfileViewModel.user?.paymentGateway
               trackExpiryRenewClickedEvent(paymentGateway ?: "", redirectToAutoLogin(routeTo, from))
            }.create().show()
        }
    }

    /**
     * Shows why switching accounts failed; a null error leaves only the title.
     */
    private fun showSwitchAccountFailed(error: String?) {
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.title_unable_to_switch))
            .setMessage(error)
            .setPositiveButton(getString(R.string.ok)) { _, _ -> }
            .create().show()
    }
    /**
     * The home button is always consumed, but it closes the screen only when no load is pending.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (navigateAble) {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * loading true shows the progress bar and loader and blocks back navigation; false reverses
     * all three.
     */
    private fun toggleFields(loading: Boolean) {
        binding.progressBar.setVisibleOrGone(loading)
        navigateAble = !loading
        if (navigateAble) {
            loadingVisible(false)
        } else {
            loadingVisible(true)
        }
    }

    /**
     * Starts the authentication screen with via "profile" and the user's uuid for the in-app
     * purchase, and tracks the click as going to "Payment screen".
     */
    private fun redirectToInAppPurchase(payVia: String?, uuid: String) {
        val activity = AuthenticationActivity::class.java
        val intent = Intent(this, activity)
        val bundle = bundleOf("via" to "profile", "uuid" to uuid)
        trackExpiryRenewClickedEvent(payVia, "Payment screen")
        intent.putExtras(bundle)
        startActivity(intent)
    }
    /**
     * Rebuilds the profile list whenever a profile_updated broadcast arrives.
     */
    private val accountUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
           populateProfileData()
        }
    }

    override fun onResume() {
        // listen for profile updates
        val intentFilterAccountReceiver = IntentFilter(
            "profile_updated"
        )

        // Unregistering first keeps repeated resumes from registering the receiver twice;
        // unregistering one that is not registered does nothing.
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(accountUpdateReceiver)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(accountUpdateReceiver, intentFilterAccountReceiver)

        // Set on every resume, before super.onResume() runs.
        baseViewModel = myProfileViewModel

        super.onResume()
    }
    /**
     * While a request is pending, back presses are swallowed.
     */
    override fun onBackPressed() {
        if (navigateAble) {
            super.onBackPressed()
        }
    }

    /**
     * The receiver is removed only here, so broadcasts that arrive while the screen is paused
     * still reload the list.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(accountUpdateReceiver)
    }
}
