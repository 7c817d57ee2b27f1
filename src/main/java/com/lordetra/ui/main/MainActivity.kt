/*
 * Hosts a single HomeFragment in the nav_host container and turns MainViewModel output into
 * navigation. onCreate sends the FetchUserProfile, ScheduleLocalPush and PerformChecks events.
 * Observers then open the consent or VPN-permission screens, a browser, auto-login, a quick
 * connect or another screen. Extras on the launching or a new intent become notification and
 * quick-connect events. Four local broadcasts, registered on each resume and removed in onDestroy,
 * trigger further checks or a logout. notificationCount and isComingFromVpnPermission are kept
 * across these callbacks.
 */
package com.lordetra.ui.main

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lordetra.BtcApp
import com.lordetra.R
import com.lordetra.core.notification.createNotificationChannel
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.core.util.DeviceUtil
import com.lordetra.databinding.ActivityMainBinding
import com.lordetra.inapp.payment.PaymentLifecycleManager
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.ui.base.activity.BaseActivity
import com.lordetra.ui.base.connection.ConnectParams
import com.lordetra.ui.main.ui.home.HomeFragment
import com.lordetra.ui.permissions.consent.PrivacyConsentActivity
import com.lordetra.ui.permissions.vpnpermission.VpnPermissionActivity
import com.lordetra.util.isAmazonTVDevice
import com.lordetra.util.isGooglePlayServicesAvailable
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Injection of persistenceStorage is complete once super.onCreate returns, so onCreate can read it
 * at its end.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    companion object {
        const val TAG_HOME = "TAG_HOME"

        /**
         * Being in the companion, this flag is shared by every instance and outlives activity
         * recreation within the process.
         */
        var hasPingFetched = false
    }

    lateinit var binding: ActivityMainBinding
    private val mainViewModel: MainViewModel by viewModels()
    /**
     * onCreate assigns this before anything can call switchFragment, which reads it first.
     */
    lateinit var activeFragment: Fragment

    @Inject
    lateinit var persistenceStorage: KeyValueStorage

    /**
     * Read once from the launching intent in onCreate and reused by appUpdateReceiver, so later
     * checks run with the same flag as the first one.
     */
    private var isComingFromVpnPermission: Boolean = false

    /**
     * Resolved on first access and then reused; if no fragment is registered under TAG_HOME at
     * that moment, a new instance is created.
     */
    private val homeFragment: HomeFragment by lazy {
        supportFragmentManager.findFragmentByTag(TAG_HOME) as HomeFragment? ?: HomeFragment()
    }

    /**
     * Only clearPreferenceReceiver changes it, resetting it to 0; onResume reports its current
     * value to the view model.
     */
    private var notificationCount = 0
    lateinit var paymentLifecycleManager: PaymentLifecycleManager
    /**
     * changeTab clears it before switching to the home fragment.
     */
    var hasFocusListenerInitialized = false

    /**
     * Hides and shows fragments instead of replacing them, so a hidden fragment keeps its view and
     * state; asking for the already active fragment returns without a transaction.
     */
    private fun switchFragment(fragment: Fragment, tag: String) {
        if (activeFragment == fragment) return

        val transaction = supportFragmentManager.beginTransaction()
        if (!fragment.isAdded) { // if the fragment is not added yet, add it!
            transaction.hide(activeFragment).add(R.id.nav_host, fragment, tag).commit()
        } else {
            transaction.hide(activeFragment).show(fragment).commit()
        }
        // The commit is asynchronous, so the field changes before the transaction has actually
        // run.
        activeFragment = fragment
    }

    fun changeTab() {
        hasFocusListenerInitialized = false
        switchFragment(homeFragment, TAG_HOME)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    private val PERMISSION_REQUEST_CODE = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When another activity sits below this one in the task, this instance closes at once. The
        // rest of onCreate is skipped, including the handling of its intent extras.
        if (!isTaskRoot) {
            finish()
            return
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // We are entering the app; so we make the first tab (Home) visible
        val fm = supportFragmentManager
        (fm.findFragmentByTag(TAG_HOME) as? HomeFragment)?.let {
            activeFragment = it
        } ?: run {
            activeFragment = HomeFragment()
            fm.beginTransaction().add(R.id.nav_host, activeFragment, TAG_HOME).commit()
        }

        // Gives the layout's data-binding expressions access to the view model.
        binding.viewModel = mainViewModel

        // The renew button is wired only off TV devices; the lookup is nullable, so a layout
        // without renewBtn is simply skipped.
        if (!DeviceUtil.isAndroidTVDevice(this@MainActivity) && !isAmazonTVDevice(this@MainActivity)) {
            binding.root.findViewById<TextView?>(R.id.renewBtn)?.setOnClickListener {
                // The dialog cannot be cancelled by tapping outside; only the renew button leads
                // to handleRenewAccount, while OK just dismisses it.
                MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.error_session_expired))
                    .setMessage(getString(R.string.error_session_expired_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.renew_now)) { _, _ ->
                        handleRenewAccount()
                    }
                    .setNegativeButton(getString(R.string.ok)) { _, _ ->
                    }
                    .create()
                    .show()
            }
        }

        // Create Channel ID and Notification Channel for app internal notifications
        val channelId = getString(R.string.vpn_alerts_notification_channel_id)
        val channelName = getString(R.string.vpn_alerts_notification_channel_name)
        val channelDesc = getString(R.string.vpn_alerts_notification_channel_desc)
        createNotificationChannel(channelId, channelName, channelDesc)

        // The payment manager belongs to the application object and observes this activity's
        // lifecycle from here on.
        paymentLifecycleManager = (application as BtcApp).paymentLifecycleManager
        lifecycle.addObserver(paymentLifecycleManager)

        // Missing intent or extras default to false.
        isComingFromVpnPermission = intent?.extras?.getBoolean("isComingFromVpnPermission") ?: false

        subscribeObservers()
        mainViewModel.setStateEvent(DashboardStateEvent.FetchUserProfile)
        mainViewModel.setStateEvent(DashboardStateEvent.ScheduleLocalPush)
        mainViewModel.setStateEvent(DashboardStateEvent.PerformChecks(isComingFromVpnPermission))
        // Only on a fresh start, so a configuration change does not replay a notification action
        // or quick connect; onNewIntent covers later intents.
        if (savedInstanceState == null) {
            handlePushNotification()
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission not granted, request it
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                PERMISSION_REQUEST_CODE
            )
        }

        // The emitted data is not shown; every emission opens the same fixed success message.
        mainViewModel.createTicketData.observe(this@MainActivity) { data ->
            val message = "Your feedback has been submitted successfully"
            val dialog = MaterialAlertDialogBuilder(this@MainActivity)
                .setTitle(getString(R.string.success_title))
                .setCancelable(false)
                .setMessage(message.toString())
                .setPositiveButton(R.string.ok) { d, _ ->
                }.create()
            // Buttons exist only once the dialog is shown, so styling happens in the show
            // listener.
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(resources.getColor(R.color.popup_action_color))
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(resources.getColor(R.color.dialog_dark_btn_color))
                val fontSemibold = ResourcesCompat.getFont(
                    this,
                    R.font.public_sans_medium
                )
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).typeface = fontSemibold
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).typeface = fontSemibold

                val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The margin is in raw pixels, not dp; at a density of 3.0 these 24 px are 8 dp.
                layoutParams.setMargins(0, 0, 24, 0) // Set right margin to 24
                positiveButton.layoutParams = layoutParams
            }
            dialog.show()
        }
        // Written only while false, so from the first launch on the flag stays true.
        val isNotLaunchFirst = persistenceStorage.isAppNotLaunchFirst
        if (!isNotLaunchFirst) {
            persistenceStorage.isAppNotLaunchFirst = true
        }
    }

    /**
     * When isGooglePlayServicesAvailable is false, tapping renew does nothing.
     */
    private fun handleRenewAccount() {
        if (isGooglePlayServicesAvailable(this)) {
            redirectToInAppPurchase()
        }
    }

    private fun redirectToInAppPurchase() {
        val iAuthenticateActivity = Intent(this, AuthenticationActivity::class.java)
        // A null user or an empty uuid both become "-"; for example, a uuid of "" is sent as "-".
        val bundle = bundleOf(
            "via" to "Dashboard",
            "uuid" to (baseViewModel?.user?.uuid?.ifEmpty { "-" } ?: "-")
        )
        iAuthenticateActivity.putExtras(bundle)
        startActivity(iAuthenticateActivity)

    }


    /** Handles the notification and quick-connect extras of the current intent. */
    private fun handlePushNotification() {
        // The two extras are checked independently, so an intent carrying both sends
        // HandleNotificationIntent and then ConnectVpn.
        intent?.extras?.let { bundle ->
            bundle.getString("mp_notification_data")?.let {
                mainViewModel.setStateEvent(DashboardStateEvent.HandleNotificationIntent(it))
            }
            bundle.getString("key_quick_vpn_connect")?.let {
                mainViewModel.setStateEvent(DashboardStateEvent.ConnectVpn(it))
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later intent reads, including handlePushNotification, see the new
        // extras.
        setIntent(intent)
        handlePushNotification()
    }

    private fun subscribeObservers() {
        mainViewModel.gracePeriod.observe(this) {
        }
        // Consent results clear the task via redirectToDashboardActivity; VPN-permission results
        // use redirectToActivity, which also calls finish().
        mainViewModel.result.observe(this) { result ->
            when (result) {
                is DashboardResult.UserConsent -> {
                    redirectToDashboardActivity(PrivacyConsentActivity::class.java)
                }
                is DashboardResult.VpnPermission -> {
                    redirectToActivity(VpnPermissionActivity::class.java)
                }
            }
        }
        mainViewModel.notificationResult.observe(this) { result ->
            when (result) {
                is NotificationResult.OpenUrl -> {
                    this@MainActivity.launchInAppBrowser(this@MainActivity, result.url)
                }
                is NotificationResult.MemberArea -> {
                    redirectToAutoLogin(slug = result.slug, via = result.via)
                }
                is NotificationResult.QuickConnect -> {
                    // Status is compared as a string; any value other than "DISCONNECTED" ignores
                    // the quick connect.
                    if (mainViewModel.getCurrentVpnStatus() == "DISCONNECTED") connect()
                }
                is NotificationResult.OpenScreen -> {
                    navigateUsingExtra(result.screen)
                }
                else -> {}
            }
        }
    }

    /**
     * Acts only when the fragment found in nav_host is a HomeFragment; otherwise the request is
     * dropped.
     */
    private fun connect(connectParams: ConnectParams? = null) {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host)
        if (fragment is HomeFragment) {
            fragment.connectVPN(connectParams)
        }
    }

    /**
     * With NEW_TASK, CLEAR_TASK empties the current task before the target starts, so this
     * activity is finished as well.
     */
    private fun redirectToDashboardActivity(activity: Class<*>) {
        Intent(this, activity).apply {
            this.flags =
                FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_CLEAR_TASK or FLAG_ACTIVITY_NEW_TASK
        }.run {
            startActivity(this)
        }
    }

    /**
     * Same flags as redirectToDashboardActivity, plus an explicit finish() of this activity.
     */
    private fun redirectToActivity(activity: Class<*>) {
        Intent(
            this,
            activity
        ).apply {
            this.flags =
                FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_CLEAR_TASK or FLAG_ACTIVITY_NEW_TASK
        }.run {
            startActivity(this)
            finish()
        }
    }


    /**
     * An "action_update_app" broadcast reruns PerformChecks with the flag captured in onCreate.
     */
    private val appUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent1: Intent) {
            mainViewModel.setStateEvent(
                DashboardStateEvent.PerformChecks(
                    isComingFromVpnPermission
                )
            )
        }
    }

    /**
     * A "profile_updated" broadcast triggers a grace-period check.
     */
    private val accountUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent1: Intent) {
            mainViewModel.setStateEvent(DashboardStateEvent.CheckGracePeriod)
        }
    }

    /**
     * Resets the count so the next onResume reports 0, rechecks the grace period and tells
     * HomeFragment to clear its preferences if it is the fragment in nav_host.
     */
    private val clearPreferenceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent1: Intent) {
            notificationCount = 0
            mainViewModel.setStateEvent(DashboardStateEvent.CheckGracePeriod)
            val fragment = supportFragmentManager.findFragmentById(R.id.nav_host)
            if (fragment is HomeFragment) {
                fragment.clearPreference()
            }
        }
    }


    /**
     * An "action_password_changed_preference" broadcast logs the user out.
     */
    private val changePasswordPreferenceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent1: Intent) {
            logout()
        }
    }

    override fun onResume() {
        // Assigned before super.onResume so base-class code running during resume already uses
        // this view model.
        baseViewModel = mainViewModel
        super.onResume()

        // Receivers stay registered while paused, so earlier registrations are dropped before
        // registering again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(appUpdateReceiver)
        // LocalBroadcastManager ignores receivers it does not hold, so on the first resume these
        // calls do nothing.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(accountUpdateReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(clearPreferenceReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changePasswordPreferenceReceiver)

        // Action strings must match the senders' actions exactly, or the broadcast never arrives.
        val filterAccount = IntentFilter("profile_updated")

        val appUpdateFilter = IntentFilter("action_update_app")
        LocalBroadcastManager.getInstance(this).registerReceiver(appUpdateReceiver, appUpdateFilter)

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(accountUpdateReceiver, filterAccount)

        val clearPreferenceFilter = IntentFilter("action_clear_preference")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(clearPreferenceReceiver, clearPreferenceFilter)

        val changePasswordPreferenceFilter =
            IntentFilter("action_password_changed_preference")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(changePasswordPreferenceReceiver, changePasswordPreferenceFilter)

        // Runs on every resume, so returning to the screen refreshes the grace-period state.
        mainViewModel.setStateEvent(DashboardStateEvent.CheckGracePeriod)

        mainViewModel.setStateEvent(DashboardStateEvent.HandleReadCountChange(notificationCount))
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Removes all four receivers, which onResume left registered across pauses.
     */
    override fun onDestroy() {
        super.onDestroy()
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(accountUpdateReceiver)
        localBroadcastManager.unregisterReceiver(clearPreferenceReceiver)
        localBroadcastManager.unregisterReceiver(appUpdateReceiver)
        localBroadcastManager.unregisterReceiver(changePasswordPreferenceReceiver)
    }
}
