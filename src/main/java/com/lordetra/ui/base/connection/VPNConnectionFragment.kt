/*
 * Turns login and connection results into UI reactions for VPN screens: it shows a loader,
 * dialogs, snackbars and screen changes, and sends follow-up events back to the view models.
 * Subclasses get their view model ready in initializeConnectionViewModel, which runs from
 * onViewCreated. They then pass each LoginResult to handleLoginResult and each ConnectionResult to
 * handleConnectionResult. Those two methods pick a popup or action by the result's type. The
 * button handlers then call back into ConnectionViewModel or LoginViewModel, start a renewal
 * through in-app purchase or the member area in the browser, or send a connect-over-connection
 * broadcast. The list selection in the account-switch dialog is kept in the shared
 * preSelectedIndex field.
 */
package com.lordetra.ui.base.connection

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.lordetra.R
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.data.analytics.Screen
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.model.FusionAuthError
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.model.UserResponse
import com.lordetra.core.util.DeviceUtil
import com.lordetra.core.util.extensions.setVisibleOrGone
import com.lordetra.databinding.FragmentCountriesBinding
import com.lordetra.databinding.FragmentHomeBinding
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.ui.authentication.login.AuthStateEvent
import com.lordetra.ui.authentication.login.LoginResult
import com.lordetra.ui.authentication.login.LoginStateEvent
import com.lordetra.ui.authentication.login.LoginViewModel
import com.lordetra.ui.base.VpnAccountsAdapter
import com.lordetra.ui.base.activity.BaseActivity
import com.lordetra.ui.base.fragment.BaseFragment
import com.lordetra.ui.main.MainActivity
import com.lordetra.ui.permissions.vpnpermission.VpnPermissionActivity
import com.lordetra.util.BroadcastHelper
import com.lordetra.util.isGooglePlayServicesAvailable
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

/**
 * Generic over the subclass's view binding, and the inflate lambda is passed straight to
 * BaseFragment. setLoader only acts when that binding is a FragmentCountriesBinding or a
 * FragmentHomeBinding.
 */
open class VPNConnectionFragment<VB : ViewBinding>(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) : BaseFragment<VB>(inflate), ConnectionView {

    /**
     * Set in onAttach and read later to check for a TV device and to cast to MainActivity. As a
     * lateinit it throws if read before the fragment is attached.
     */
    private lateinit var mContext: Context
    /**
     * Scoped to this fragment by viewModels(). Popups send it the migration, password-fetch and
     * user-info events, and it supplies the password-less code for member-area URLs.
     */
    protected val loginViewModel: LoginViewModel by viewModels()
    /**
     * Index of the account currently checked in the switch-account dialog, or -1 when none is.
     * showSwitchAccountPopup resets it each time it opens.
     */
    var preSelectedIndex: Int = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeConnectionViewModel()
    }

    /**
     * Empty hook that onViewCreated calls after the base setup. Subclasses override it to create
     * their connection view model and start observing it.
     */
    open fun initializeConnectionViewModel() {

    }

    protected fun handleLoginResult(loginResult: LoginResult, connectionViewModel: ConnectionViewModel) {
        // `when` takes the first branch that matches. The NoSubscription and MultipleSubscription
        // subtypes are therefore tested before the general LoginResult.Success branch, or they
        // would be caught by it.
        when (loginResult) {
            is LoginResult.Loading -> {
                // Only the Loading state passes false to toggleFields. Every other branch passes
                // true once a result arrives.
                toggleFields(false)
            }
            is LoginResult.Success.UnPaidUser.NoSubscription -> {
                toggleFields(true)
                connectionViewModel.setConnectionStateEvent(ConnectionStateEvent.NoSubscription)
            }
            is LoginResult.Success.PaidUser.MultipleSubscription -> {
                toggleFields(true)
                // A null account list becomes an empty list, so the dialog still opens with no
                // entries.
                showSwitchAccountPopup(
                    loginResult.data.vpnAccounts ?: listOf(),
                    connectionViewModel
                )
            }
            is LoginResult.Success -> {
                // A plain success refreshes the list through refreshList, which is empty here
                // unless a subclass overrides it, and then registers the user's super properties.
                toggleFields(true)
                refreshList()
                loginViewModel.registerUsersSuperProperties()
            }
            is LoginResult.Error.ApiError -> {
                toggleFields(true)
                // A null error text becomes an empty message, under the "unable to switch" title.
                showWarning(getString(R.string.title_unable_to_switch), loginResult.error ?: "")
            }
            is LoginResult.Error.FetchAccountInfoError -> {
                toggleFields(true)
                connectionViewModel.setConnectionStateEvent(ConnectionStateEvent.Logout(FusionAuthError.FailureFetchingUser.toString()))
            }
            is LoginResult.Error.MigrationRequired -> {
                toggleFields(true)
                connectionViewModel.setConnectionStateEvent(ConnectionStateEvent.MigrationRequired(loginResult.loginMethod, loginResult.loginVia))
            }
            is LoginResult.Error.MigrationFailed -> {
                toggleFields(true)
                // Logout ends the session through the hosting BaseActivity. Retry sends
                // LaunchMigrationFlow again with the same login method and source.
                showLogoutPopup(FusionAuthError.MigrationError.toString(), loginResult.errorMessage, { (requireActivity() as BaseActivity).logout() }, { loginViewModel.setStateEvent(LoginStateEvent.LaunchMigrationFlow(loginResult.loginMethod, loginResult.loginVia)) })

            }
            is LoginResult.Success.MigrationSucceed -> {
                toggleFields(true)
                displaySnackBar(getString(R.string.desc_migration_complete))
            }
            else -> {
                toggleFields(true)
            }
        }
    }

    /**
     * The result may be null. Null, and any type not tested below, fall through to the final else
     * branch.
     */
    protected fun handleConnectionResult(
        connectionResult: ConnectionResult?,
        connectionViewModel: ConnectionViewModel,
        finishActivityOnSuccess: Boolean
    ) {
        // Without VPN permission the user is sent to VpnPermissionActivity before anything else is
        // done.
        if (connectionResult is ConnectionResult.MissingVpnPermission) {
            redirectToActivity(VpnPermissionActivity::class.java)
        } else if (connectionResult is ConnectionResult.ShowLoader) {
            if (connectionResult.showLoader) {
                setLoader(true)
            } else {
                setLoader(false)
            }
        } else if (connectionResult is ConnectionResult.Error.ConnectionError) {
            // The error is chosen by its string resource id. An id not listed here is ignored and
            // nothing is shown.
            when {
                connectionResult.id == R.string.failure_network_connection -> {
                    showWarning(getString(R.string.network_error), getString(R.string.failure_network_connection))
                }
                connectionResult.id == R.string.error_user_not_logged_in -> {
                    startActivity(Intent(activity, AuthenticationActivity::class.java))
                }
                connectionResult.id == R.string.msg_disconnect_vpn_first -> {
                    view?.let {
                        Snackbar.make(
                            it,
                            R.string.msg_disconnect_vpn_first,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
                // The three session branches pass the result's via value on to their popups, which
                // carry it into the renewal redirect.
                connectionResult.id == R.string.error_session_expired -> {
                    showSessionExpirePopup(connectionViewModel, connectionResult.via)
                }
                connectionResult.id == R.string.error_account_disabled -> {
                    showSessionAccountDisabledPopup(connectionViewModel, connectionResult.via)
                }
                connectionResult.id == R.string.desc_user_unpaid -> {
                    showSessionUnPaidPopup(connectionViewModel, connectionResult.via)
                }
            }
        } else if (connectionResult is ConnectionResult.ProtocolNotSupported) {
                // This dialog turns the loader off itself before asking whether to continue with a
                // temporary session.
                showProtocolOverRidePopUp(connectionViewModel, connectionResult.connectParams, connectionResult.selectedProtocol)
        } else if (connectionResult is ConnectionResult.Warning.COC) {
            // Switching to the location already being connected is refused with a warning.
            // Otherwise a saved "remember" choice skips the confirmation popup. For example, if
            // rememberCOC was stored earlier, isRememberCOC returns true and the connection starts
            // at once.
            if (connectionViewModel.isConnectingSameLocation(connectionResult.location)) {
                showWarning(getString(R.string.title_oops), getString(R.string.msg_switch_location_failed))
            } else {
                when (connectionViewModel.isRememberCOC()) {
                    true -> {
                        connectionOverConnection(connectionResult.location, connectionResult.via, connectionViewModel, connectionResult.selectedScreen)
                    }
                    false -> {
                        showSwitchLocationPopUp(connectionResult.location, connectionViewModel, connectionResult.via, connectionResult.selectedScreen)
                    }
                }
            }
        } else if (connectionResult is ConnectionResult.Warning.AskForMigration) {
            showMigrationPopup(connectionResult.loginMethod, connectionResult.loginVia)
        } else if (connectionResult is ConnectionResult.Error.ImportTokenFailure) {
            // The reason and source given here are not part of the message. The dialog only shows
            // the stored token-migration error code.
            showImportTokenFailedPopup(FusionAuthError.MigrationError.toString(), connectionViewModel, "Dashboard")
        } else if (connectionResult is ConnectionResult.Error.LogoutOnFailure) {
            showLogoutPopup(connectionResult.reason, getString(R.string.desc_re_login), { (requireActivity() as BaseActivity).logout() }, {
                // Retry reads the user stored in the session controller. More than one VPN account
                // shows the multi-account picker, and exactly one restarts the password flow for
                // that account. With a null user, a null list or no accounts, Retry does nothing.
                val it = connectionViewModel.clientSessionController.getUser()
                it?.vpnAccounts?.let { accounts ->
                    if (accounts.size > 1) {
                        connectionViewModel.showMultiVpnAccountPopup(accounts)
                    } else if (accounts.isNotEmpty()) {
                        loginViewModel.setStateEvent(LoginStateEvent.FetchPasswordFlow(accounts[0].username, it, true))
                    }
                }
            })
        } else {
            // On an Android TV device the context is cast to MainActivity to change tabs. That
            // cast throws if the fragment is hosted by any other activity.
            if (DeviceUtil.isAndroidTVDevice(mContext)) {
                (mContext as MainActivity).changeTab()
            }
        }
    }

    /**
     * The progress bar is brought to the front so it draws over the list. toggleFields gets the
     * opposite of inProgress, so the loader and the fields are never active at the same time. Any
     * other binding type is left untouched.
     */
    private fun setLoader(inProgress: Boolean) {
        when (val binding = viewBinding) {
            is FragmentCountriesBinding -> {
                binding.progressBar.setVisibleOrGone(inProgress)
                binding.progressBar.bringToFront()
                toggleFields(!inProgress)
            }
            is FragmentHomeBinding -> {
                // The home layout's progress bar is nullable, so these calls are skipped when it
                // is absent.
                binding.progressBar?.setVisibleOrGone(inProgress)
                binding.progressBar?.bringToFront()
                toggleFields(!inProgress)
            }
        }
    }

    /**
     * Empty default for ConnectionView. The Success branch of handleLoginResult calls it, so
     * subclasses override it to reload their data.
     */
    override fun refreshList() {}

    private fun redirectToInAppPurchase(viewModel: ConnectionViewModel, email: String, via: String, payVia: String, uuid: String) {
        // Only runs when the attached context is a MainActivity. It opens AuthenticationActivity
        // with via and uuid as extras, and the caller has already replaced an empty uuid with "-".
        val main = mContext as? MainActivity
        main?.let {
            val intent = Intent(it, AuthenticationActivity::class.java)
            val bundle = bundleOf("via" to via, "uuid" to uuid)
            intent.putExtras(bundle)
            trackExpiryRenewClickedEvent(viewModel, via, payVia, "Payment screen")
            it.startActivity(intent)
        }
    }

    private fun showImportTokenFailedPopup(reason: String, connectionViewModel: ConnectionViewModel, via: String) {
        // When no migration error is stored, or it has no code, the message shows "-1". The only
        // button logs the user out, and the dialog cannot be cancelled.
        val tokenError = connectionViewModel.clientSessionController.isTokenMigrationFailed()
        MaterialAlertDialogBuilder(requireContext()).setTitle(getString(R.string.alert))
            .setCancelable(false).setMessage(
                getString(
                    R.string.desc_import_token_failed,
                    tokenError?.errorCode?.toString() ?: "-1"
                )
            )
            .setPositiveButton(getString(R.string.txt_logout)) { _, _ ->
                (requireActivity() as BaseActivity).logout()
            }.setCancelable(false).create().show()
    }

    /**
     * Both buttons pass the same reason string to their callback, so the caller decides what
     * logout and retry do.
     */
    private fun showLogoutPopup(reason: String, message: String, logOutCallBack: (String) -> Unit, retryCallBack: (String) -> Unit) {
        MaterialAlertDialogBuilder(requireContext()).setTitle(getString(R.string.alert))
            .setCancelable(false).setMessage(message)
            .setPositiveButton(getString(R.string.txt_logout)) { _, _ ->
                logOutCallBack.invoke(reason)
            }.setNegativeButton(getString(R.string.retry)) { _, _ ->
                retryCallBack.invoke(reason)
            }.setCancelable(false).create().show()
    }

    /**
     * Proceed starts the migration flow with the given method and source, and the negative button
     * logs out. The dialog cannot be dismissed any other way.
     */
    private fun showMigrationPopup(loginMethod: String, loginVia: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.title_migration_required)).setCancelable(false)
            .setMessage(
                getString(
                    R.string.desc_migration_required
                )
            )
            .setPositiveButton(getString(R.string.proceed)) { _, _ ->
                loginViewModel.setStateEvent(LoginStateEvent.LaunchMigrationFlow(loginMethod, loginVia))
            }.setNegativeButton(getString(R.string.txt_logout)) { _, _ ->
                (requireActivity() as BaseActivity).logout()
            }.setCancelable(false).create().show()
    }

    /**
     * Skipped when the fragment has no activity, since requireActivity would throw.
     */
    private fun showWarning(title: String, msg: String) {
        if (activity != null) {
            val alertDialog =
                MaterialAlertDialogBuilder(
                    requireActivity(),
                    R.style.MaterialAlertDialog_Theme_MyApp
                )
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setNegativeButton(activity?.getString(R.string.ok)) { dialog, which ->
                    }
                    .create()
            // AlertDialog only creates its buttons when it is shown, so the font and colour are
            // applied in the show listener instead of right after create.
            alertDialog.setOnShowListener(DialogInterface.OnShowListener {
                val customFont =
                    ResourcesCompat.getFont(requireContext(), R.font.public_sans_medium)
                (alertDialog.getButton(Dialog.BUTTON_NEGATIVE)).typeface = customFont
                (alertDialog.getButton(Dialog.BUTTON_NEGATIVE)).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.popup_action_color
                    )
                )
                (alertDialog.getButton(Dialog.BUTTON_POSITIVE)).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.popup_action_color
                    )
                )
                (alertDialog.getButton(Dialog.BUTTON_POSITIVE)).typeface = customFont
            })

            alertDialog.show()
        }
    }

    private fun showSessionExpirePopup(viewModel: ConnectionViewModel, via: String) {
        if (activity != null) {
            // Nothing is shown when no user is stored. More than one VPN account offers to switch
            // accounts, while a single account, none or a null list gets the plain expiry popup.
            val user = viewModel.clientSessionController.getUser()
            if (user != null) {
                if (user.vpnAccounts != null) {
                    user.vpnAccounts?.size?.let { size ->
                        if (size > 1) {
                            showExpirySwitchAccountPopup(viewModel, via)
                        } else {
                            showExpiryPopup(viewModel, via)
                        }
                    }
                } else {
                    showExpiryPopup(viewModel, via)
                }
                viewModel.getUserDetails()
            }
        }
    }

    private fun showSessionUnPaidPopup(connectionViewModel: ConnectionViewModel, via: String){
        if (activity != null) {
            // The email falls back to an empty string when no user is stored. The stored user is
            // read a second time for the uuid and payment gateway.
            val email = connectionViewModel.clientSessionController.getUser()?.email ?: ""
            val user = connectionViewModel.clientSessionController.getUser()
            if (user != null) {
                connectionViewModel.getUserDetails()
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(getString(R.string.migration_required))
                    .setMessage(getString(R.string.desc_user_unpaid))
                    .setCancelable(false)
                    .setPositiveButton(
                        activity?.getString(R.string.cta_user_unpaid)
                    ) { dialog, which ->
                        if (isGooglePlayServicesAvailable(requireContext())) {
                            // The uuid passed on is "-" when it is null or empty, so the
                            // AuthenticationActivity extra is never blank.
                            Log.d("showSessionUnPaid", ": ${user.uuid.toString()}")
                            redirectToInAppPurchase(
                                connectionViewModel, email, via, user.paymentGateway ?: "",
                                user.uuid?.ifEmpty {
                                    "-"
                                } ?: "-"
                            )
                        } else {
                            // Without Google Play Services, renewal goes through the member-area
                            // page in the in-app browser. The URL that was opened is then passed
                            // on as the route value.
                            val routeTo =
                                redirectToAutoLogin(connectionViewModel, user, "renew", via)
                            trackExpiryRenewClickedEvent(
                                connectionViewModel,
                                via,
                                user.paymentGateway ?: "",
                                routeTo
                            )
                        }
                    }
                    .setNegativeButton(activity?.getString(R.string.remind_later)
                    ) { dialog, which ->
                    }
                    .create()
                    .show()
            }
        }
    }

    private fun showExpirySwitchAccountPopup(viewModel: ConnectionViewModel, via: String) {
        // A null or empty expiry reason from the user details is replaced by the default
        // session-expired message before it goes into the switch-account text.
        val expiryReason = (viewModel.getUserDetails()?.expiryReason ?: "").ifEmpty {
            getString(R.string.error_session_expired_message)
        }
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(getString(R.string.error_session_expired))
            .setMessage(getString(R.string.msg_switch_account, expiryReason))
            .setCancelable(false)
            .setPositiveButton(activity?.getString(R.string.renew_this_account)) { _, _ ->
                viewModel.getUserDetails()?.let {
                    // The renew button does nothing when getUserDetails returns null at click
                    // time.
                    if (isGooglePlayServicesAvailable(requireContext())) {
                        redirectToInAppPurchase(
                            viewModel, it.profileData?.email ?: "", via, it.paymentGateway ?: "",
                            it.uuid?.ifEmpty { "-" } ?: "-"
                        )
                    } else {
                        val routeTo = redirectToAutoLogin(viewModel, it, "renew", via)
                        trackExpiryRenewClickedEvent(viewModel, via, it.paymentGateway ?: "", routeTo)
                    }
                }
            }
            .setNeutralButton(activity?.getString(R.string.title_switch_account)) { _, _ ->
                loginViewModel.setStateEvent(AuthStateEvent.GetUserInfo())
            }
            .setNegativeButton(activity?.getString(R.string.lbl_cancel)) { _, _ -> }
            .create()
            .show()
    }

    /**
     * Builds the member-area URL from the slug and the current password-less code. For example,
     * the renew paths pass "renew". The URL is returned even when the fragment is detached and no
     * browser is opened, because callers record it as the route.
     */
    fun redirectToAutoLogin(
        viewModel: ConnectionViewModel,
        loggedInUser: LoggedInUser,
        slug: String,
        via: String
    ): String {
        val url: String =
            getString(R.string.url_member_area, slug, loginViewModel.getPasswordLessCode())
        if (context != null) {
            startInAppBrowser(url, false)
        }
        return url
    }

    protected fun showSwitchAccountPopup(
        userVpnAccounts: List<UserResponse.VpnAccount>, viewModel: ConnectionViewModel
    ) {

        // Returns without a dialog when no user details are available. The account-switch request
        // needs them.
        val userDetails = viewModel.getUserDetails() ?: return
        // OK is disabled until a row is tapped, so this is always set by the click listener before
        // the OK handler can read it.
        lateinit var selectedAccount: UserResponse.VpnAccount
        lateinit var alertDialog: AlertDialog
        // The copy is a new list, but the account objects are shared with the caller, so changing
        // their checked flag also changes the caller's accounts.
        val vpnAccounts = ArrayList(userVpnAccounts)

        val inflater = LayoutInflater.from(requireActivity())
        val dialogView: View = inflater.inflate(R.layout.dialog_list, null)
        val vpnList = dialogView.findViewById<ListView>(R.id.lisView)

        val accountsAdapter = VpnAccountsAdapter(requireActivity(), vpnAccounts)
        vpnList.adapter = accountsAdapter
        // find returns null when no account is checked, and indexOf(null) then gives -1. That
        // value means every tap counts as a change of account.
        val selectedAccountIndex = vpnAccounts.indexOf(vpnAccounts.find {
            it.checked
        })
        preSelectedIndex = selectedAccountIndex

        vpnList.onItemClickListener = AdapterView.OnItemClickListener { p0, p1, index, p3 ->
            selectedAccount = vpnAccounts[index]
            selectedAccount.checked = true
            vpnAccounts[index] = selectedAccount
            if (preSelectedIndex > -1 && preSelectedIndex != index) {
                val oldAccount =
                    vpnAccounts[preSelectedIndex]
                oldAccount.checked = false
                vpnAccounts[preSelectedIndex] = oldAccount
            }
            preSelectedIndex = index
            // Only allow confirming when a different account than the current one is picked
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled =
                selectedAccountIndex != index
            // Sends the changed list to the adapter so the rows redraw their checked state.
            accountsAdapter.updateRecords(vpnAccounts)
        }

        // Assigned after the click listener is created but before the dialog is shown. The
        // listener reads this lateinit only on a tap, so it is always set by then.
        alertDialog =
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(getString(R.string.title_switch_account))
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok)) { _, _ ->
                    loginViewModel.setStateEvent(
                        LoginStateEvent.FetchPasswordFlow(
                            selectedAccount.username,
                            userDetails,
                            true
                        )
                    )
                    // Once the password flow for the chosen account is requested, toggleFields
                    // gets false.
                    toggleFields(false)
                }.create()
        alertDialog.show()
        // Done after show, because getButton returns no button until the dialog has been shown.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
    }

    private fun showExpiryPopup(viewModel: ConnectionViewModel, via: String) {
        // Users that canExpiredUserMigrate reports as able to migrate get the overload with a Play
        // Store renewal option. Everyone else gets a single "renew now" choice.
        if (viewModel.canExpiredUserMigrate()) {
            showMigrationPopup(viewModel, via)
        } else {
            viewModel.getUserDetails()
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(getString(R.string.error_session_expired))
                .setMessage(getString(R.string.error_session_expired_message))
                .setCancelable(false)
                .setPositiveButton(activity?.getString(R.string.renew_now)) { _, _ ->
                    val user = viewModel.clientSessionController.getUser()
                    // The payment gateway falls back to an empty string when the stored user or
                    // its gateway is null.
                    handleRenewAccount(viewModel, via, user?.paymentGateway ?: "")
                }
                .setNegativeButton(activity?.getString(R.string.ok)) { _, _ -> }
                .create()
                .show()
        }
    }

    private fun showMigrationPopup(viewModel: ConnectionViewModel, via: String) {
        viewModel.getUserDetails()
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(getString(R.string.error_session_expired))
            .setMessage(getString(R.string.error_session_expired_message))
            .setCancelable(false)
            .setPositiveButton(activity?.getString(R.string.renew_via_playstore)) { _, _ ->
                handleRenewAccount(viewModel, via, "playstore")
            }
            .setNeutralButton(activity?.getString(R.string.ok)) { _, _ -> }
            .setNegativeButton(activity?.getString(R.string.renew_now)) { _, _ ->
                val user = viewModel.clientSessionController.getUser()
                handleRenewAccount(viewModel, via, user?.paymentGateway ?: "")
            }
            .create()
            .show()
    }

    private fun handleRenewAccount(viewModel: ConnectionViewModel, via: String, payVia: String) {
        // Nothing happens without user details. Otherwise Play Services availability decides
        // between the in-app purchase screen and the member-area browser page, and a null or empty
        // uuid is sent as "-".
        val it = viewModel.getUserDetails() ?: return
        if (isGooglePlayServicesAvailable(requireContext())) {
            redirectToInAppPurchase(
                viewModel, it.profileData?.email ?: "", via, payVia,
                it.uuid?.ifEmpty { "-" } ?: "-"
            )
        } else {
            val routeTo = redirectToAutoLogin(viewModel, it, "renew", via)
            trackExpiryRenewClickedEvent(viewModel, via, payVia, routeTo)
        }
    }

    /**
     * Public entry point for expired-account errors shown outside this class. It uses the stored
     * user's payment gateway, or an empty string.
     */
    fun handleErrorPopupExpiredAccount(viewModel: ConnectionViewModel, via: String) {
        if (activity != null) {
            val user = viewModel.clientSessionController.getUser()
            handleRenewAccount(viewModel, via, user?.paymentGateway ?: "")
        }
    }

    private fun showSessionAccountDisabledPopup(
        connectionViewModel: ConnectionViewModel,
        via: String
    ) {
        if (activity != null) {
            // Both buttons only close the dialog, including the live-chat one.
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(getString(R.string.error_account_disabled))
                .setMessage(getString(R.string.error_account_disabled_message))
                .setCancelable(false)
                .setPositiveButton(activity?.getString(R.string.live_chat)) { _, _ -> }
                .setNegativeButton(activity?.getString(R.string.ok)) { _, _ -> }
                .create()
                .show()
        }
    }

    /**
     * The checkbox comes from the dialog_check_box layout. Its state is read only when the user
     * confirms with Yes.
     */
    private fun showSwitchLocationPopUp(location: AtomDataManager.Location?, viewModel: ConnectionViewModel, selectedInterfaceName: ItemType, selectedScreen: Screen) {
        if (activity != null) {

            var inflater: LayoutInflater = LayoutInflater.from(requireActivity())
            var dialogLayout: View = inflater.inflate(R.layout.dialog_check_box, null)
            var checkBox = dialogLayout.findViewById<MaterialCheckBox>(R.id.remember)

            val alertDialog =
                MaterialAlertDialogBuilder(
                    requireActivity(),
                    R.style.MaterialAlertDialog_Theme_MyApp
                )
                    .setTitle(getString(R.string.title_pop_up_coc))
                    .setMessage(getString(R.string.msg_switch_location))
                    .setCancelable(false)
                    .setView(dialogLayout)
                    .setPositiveButton(activity?.getString(R.string.yes)) { _, _ ->
                        connectionOverConnection(location, selectedInterfaceName, viewModel, selectedScreen)
                        // The choice is saved after the connection has started. It takes effect
                        // from the next COC warning, where isRememberCOC skips this popup.
                        when (checkBox.isChecked) {
                            true -> {
                                viewModel.rememberCOC()
                            }
                            else -> {

                            }
                        }
                    }
                    .setNegativeButton(activity?.getString(R.string.no)) { _, _ ->
                    }
                    .create()
            // The styling is applied in the show listener for the same reason as in showWarning:
            // the buttons only exist once the dialog is shown.
            alertDialog.setOnShowListener(DialogInterface.OnShowListener {
                var customFont =
                    ResourcesCompat.getFont(requireContext(), R.font.public_sans_medium)
                (alertDialog.getButton(Dialog.BUTTON_NEGATIVE)).typeface = customFont
                (alertDialog.getButton(Dialog.BUTTON_NEGATIVE)).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.popup_action_color
                    )
                )
                (alertDialog.getButton(Dialog.BUTTON_POSITIVE)).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.popup_action_color
                    )
                )
                (alertDialog.getButton(Dialog.BUTTON_POSITIVE)).typeface = customFont
            })

            alertDialog.show()
        }
    }

    private fun connectionOverConnection(location: AtomDataManager.Location?, selectedInterfaceName: ItemType, viewModel: ConnectionViewModel, selectedScreen: Screen) {
        // The connecting location is set on the view model before the broadcast, so
        // isConnectingSameLocation can check a later request against it.
        viewModel.setConnectingLocation(location)
        // isCOC is set to true so the receiver handles this as a connection made over the current
        // one.
        val connectParams = ConnectParams(location, false, selectedInterfaceName, selectedScreen, isCOC = true)
        BroadcastHelper.connectCOC(connectParams, true)
    }

    /**
     * Anchored on the activity's content view, so it works whatever layout the subclass uses. When
     * actionName or action is null, Snackbar shows no action button.
     */
    protected fun displaySnackBar(text: String, actionName: String? = null, action: View.OnClickListener? = null) {
        if (activity != null) {
            val v: View = requireActivity().findViewById(android.R.id.content)
            val snack: Snackbar = Snackbar.make(v, text, Snackbar.LENGTH_LONG).setAction(actionName, action)
            snack.show()
        }
    }

    private fun trackExpiryRenewClickedEvent(
        viewModel: ConnectionViewModel,
        via: String,
        payVia: String,
        routeTo: String,
    ) {
    }

    private fun proceedConnection(
        connectParams: ConnectParams,
        proceed: Boolean = false,
        connectionViewModel: ConnectionViewModel
    ) {
        // The location must not be null. The !! throws a NullPointerException otherwise.
        val location = connectParams.location!!
        connectionViewModel.connectWithLocationWithDedicatedConnection(
         connectParams, null, location, connectParams.selectedInterfaceName, connectParams.isCOC, connectParams.selectedScreen, proceed)
    }

    private fun showProtocolOverRidePopUp(
        connectionViewModel: ConnectionViewModel,
        connectParamsForDialog: ConnectParams,
        selectedProtocol: String
    ) {
        // The loader is hidden first so it does not cover the dialog while the user decides.
        setLoader(false)
        val title =
            getString(R.string.desc_popup_dedicate_ip, selectedProtocol)
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(getString(R.string.alert))
            .setMessage(title)
            .setCancelable(false)
            .setPositiveButton(requireContext().getString(R.string.proceed)) { _, which ->
                val connectParams = ConnectParams(
                    connectParamsForDialog.location,
                    false,
                    connectParamsForDialog.selectedInterfaceName,
                    connectParamsForDialog.selectedScreen,
                    connectParamsForDialog.isCOC,
                    temporarySession = true
                )
                proceedConnection(connectParams, connectionViewModel = connectionViewModel)
                setLoader(true)
            }
            .setNegativeButton(requireContext().getString(R.string.cta_no_thanks)) { _, which -> }
            .create()
            .show()
    }
}
