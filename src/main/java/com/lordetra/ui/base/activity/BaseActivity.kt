/*
 * Shared base for the app's Android screens: it locks non-TV devices to portrait, applies the
 * user's language, and sets system bar styling and insets on each create. It also builds one
 * reusable non-cancelable loading dialog. The nullable baseViewModel connects most of the
 * behaviour: the change-password popup, the UTB listener, logout and auto-login all go through it
 * and quietly do nothing while it is null. Local broadcasts link screens: a receiver listens for
 * the change-password action only between onResume and onPause, and logout sends a
 * preference-clear broadcast before the authentication screen replaces the task. Links open in a
 * Custom Tab after tracking is appended.
 */
package com.lordetra.ui.base.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.utb.PingsStats
import com.lorrovia.sdk.android.utb.UtbListener
import com.lordetra.BtcApp
import com.lordetra.BuildConfig
import com.lordetra.R
import com.lordetra.core.util.DeviceUtil
import com.lordetra.core.util.debug
import com.lordetra.core.util.extensions.getColorResColor
import com.lordetra.databinding.LayoutToolbarBinding
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.ui.base.viewmodel.BaseViewModel
import com.lordetra.ui.countries.CountriesActivity
import com.lordetra.ui.permissions.consent.PrivacyConsentActivity
import com.lordetra.ui.permissions.vpnpermission.VpnPermissionActivity
import com.lordetra.ui.settings.SettingsActivity
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelingAppsActivity
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolActivity
import com.lordetra.ui.settings.ui.appsettings.AppSettingsActivity
import com.lordetra.ui.settings.ui.general.language.LanguageActivity
import com.lordetra.ui.settings.ui.help.GetHelpActivity
import com.lordetra.ui.settings.ui.myaccount.MyAccountActivity
import com.lordetra.ui.settings.ui.vpnsetting.VPNSettingActivity
import com.lordetra.util.extensions.addLinkTracking
import com.lordetra.util.extensions.launchInAppBrowser as launchFragmentInAppBrowser
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

open class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * One action string, used both by the onResume intent filter and by the receiver's match,
         * so any sender must use exactly this value.
         */
        private const val ACTION_CHANGE_PASSWORD_DIALOG = "action_change_password_dialog"
    }

    /**
     * Private and never assigned in this class, so CustomTabsIntent.Builder receives null and each
     * tab is launched without a session.
     */
    private var chromeSession: CustomTabsSession? = null
    /**
     * Built once in onCreate with setCancelable(false), so the back key cannot close it and only
     * loadingVisible(false) hides it.
     */
    private var loadingAlertDialog: AlertDialog? = null
    /**
     * Keeps the most recent change-password dialog so onPause can dismiss it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Not set here; if nothing assigns it, the password checks, the UTB listener, the view-model
     * logout and auto-login are all skipped (redirectToAutoLogin then returns "").
     */
    var baseViewModel: BaseViewModel? = null

    /* -- Broadcast Receiver for handling profile updated event -- */
    private val accountUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent1: Intent) {
        }
    }

    /* -- Broadcast Receiver for show change password event -- */
    private val onShowChangePasswordReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Matching ignores case, and a null action compares as false rather than throwing.
            if (intent.action.equals(ACTION_CHANGE_PASSWORD_DIALOG, true)) {
                baseViewModel?.let {
                    // The broadcast path needs both the logged-in and password-changed flags,
                    // while onResume checks only the password flag.
                    if (it.isUserLoggedIn() && it.isPasswordChanged()) {
                        showChangePasswordPopup()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // TV devices keep the system orientation; every other device is locked to portrait.
        if (!DeviceUtil.isAndroidTVDevice(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)

        /* Set app preferred language (user selected language) */
        BtcApp.languageManager.setLocale(this@BaseActivity)


        // On API 35 and up, content draws behind the system bars, so the listener pads the content
        // root by the system bar insets. Returning CONSUMED stops those insets from also reaching
        // child views. Light status-bar appearance is off, so icons are light over bg_color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        // Edge-to-edge for API 35+ with proper padding
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.isAppearanceLightStatusBars = false
            val root = findViewById<View>(android.R.id.content)
            window.decorView.setBackgroundColor(ContextCompat.getColor(window.context, R.color.bg_color))
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }
        } else {
            // Below API 35 only colours change: dark status and navigation icons, drawn over the
            // preferences status bar colour on the content root.
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            val root = findViewById<View>(android.R.id.content)
            root.setBackgroundColor(ContextCompat.getColor(this, R.color.preferences_status_bar_color))
            windowInsetsController.isAppearanceLightNavigationBars = true
            windowInsetsController.isAppearanceLightStatusBars = true
        }

        loadingAlertDialog =
            MaterialAlertDialogBuilder(this).setCancelable(false).create()

        // The consent and VPN permission screens skip this registration. onDestroy still
        // unregisters unconditionally, which LocalBroadcastManager ignores for a receiver it never
        // registered.
        if (this !is PrivacyConsentActivity && this !is VpnPermissionActivity) {
            // Register the receiver
            val intentFilterAccountReceiver = IntentFilter()
            intentFilterAccountReceiver.addAction("profile_updated")
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(accountUpdateReceiver, intentFilterAccountReceiver)
        }
    }

    /**
     * The title is chosen by the runtime type of this activity, and the first matching branch
     * wins; any other activity keeps whatever text the toolbar layout already has.
     */
    fun setToolbar(toolbar: LayoutToolbarBinding) {

        with(toolbar) {
            ivBack.isEnabled = true
            if (this@BaseActivity is CountriesActivity) {
                tvTitle.text = getString(R.string.server_list)
            } else if (this@BaseActivity is SettingsActivity) {
                tvTitle.text = getString(R.string.action_settings)
            } else if (this@BaseActivity is TunnelingAppsActivity) {
                tvTitle.text = getString(R.string.split_tunneling)
            } else if (this@BaseActivity is MyAccountActivity) {
                tvTitle.text = getString(R.string.my_account)
            } else if (this@BaseActivity is GetHelpActivity) {
                tvTitle.text = getString(R.string.get_help)
            } else if (this@BaseActivity is VPNSettingActivity) {
                tvTitle.text = getString(R.string.vpn_settings)
            } else if (this@BaseActivity is AppSettingsActivity) {
                tvTitle.text = getString(R.string.app_settings)
            }else if (this@BaseActivity is LanguageActivity) {
                tvTitle.text = getString(R.string.language)
            } else if (this@BaseActivity is ProtocolActivity) {
                tvTitle.text = getString(R.string.connection_protocol_title)
            }
            ivBack.setOnClickListener {
                onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(accountUpdateReceiver)
    }


    /**
     * Maps a route name to a screen, for example "locations" to CountriesActivity; an unrecognised
     * name leaves intentClass null and nothing starts.
     */
    fun navigateUsingExtra(name: String) {
        var intentClass: Class<*>? = null
        when (name) {
            "on-boarding" ->
                intentClass = AuthenticationActivity::class.java

            "split-tunneling" ->
                intentClass = TunnelingAppsActivity::class.java

            "locations" ->
                intentClass = CountriesActivity::class.java
        }
        intentClass?.let {
            val intent = Intent(this@BaseActivity, it)
            startActivity(intent)
        }
    }

    /**
     * Launch chrome custom tab with the provided url
     * @param url
     */
    fun launchInAppBrowser(context: Activity, url: String, isFirstParam: Boolean = true) {
        val activity = context as BaseActivity

        // Tracking is appended using this activity as the context, not the context argument; only
        // the tagged URL is opened.
        val urlWithTracking = url.addLinkTracking(
            this,
            isFirstParam,
        )

        if (BuildConfig.DEBUG) {
            Log.i("Open URL", urlWithTracking)
        }

        launchCustomTab(urlWithTracking)
    }


    /**
     * @param url is used for pass custom tab url
     */
    internal fun launchCustomTab(url: String) {
        // Any exception while building or launching the tab is logged and swallowed, so the caller
        // carries on with no browser shown.
        try {
            val builder = CustomTabsIntent.Builder(chromeSession)
            builder.addDefaultShareMenuItem()
            builder.setShowTitle(true)
            // The toolbar colour is resolved from the theme attribute colorPrimaryDark, not from a
            // fixed colour resource.
            builder.setToolbarColor(this.getColorResColor(R.attr.colorPrimaryDark))

            // Finally, building the intent and launching the URL.
            val customTabsIntent: CustomTabsIntent = builder.build()

            customTabsIntent.launchUrl(this, Uri.parse(url))
        } catch (e: Exception) {
            Log.e("launchInAppBrowser", e.message.toString())
        }
    }

    /*
     * Function to launch Authentication activity.
     */
    fun launchAuthActivity() {
        startActivity(Intent(this, AuthenticationActivity::class.java))
        // finishAffinity closes this activity and those below it in the task, so pressing back
        // from authentication cannot return to signed-in screens.
        finishAffinity()
    }

    /**
     * -- Function to show snackbar in bottom --
     * @params [view] where you want to show snackbar,
     *          [msg] message to show inside snackbar
     */
    fun showSnackBar(view: View, msg: String) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
            .setTextColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundTint(ContextCompat.getColor(this, R.color.snackbar_background_color))
            .show()
    }

    /**
     * Open so that subclasses can replace the shared dialog with their own loading indicator.
     */
    open fun loadingVisible(visible: Boolean) {
        if (visible) {
            loadingAlertDialog?.show()
        } else {
            loadingAlertDialog?.dismiss()
        }
    }

    fun logout() {
        // Order matters: view-model state is cleared first, then listeners are told to clear
        // preferences, then the task is replaced, and the fade applies to that last transition.
        baseViewModel?.logout()
        broadCastRecentViewVisibility()
        launchAuthActivity()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun showChangePasswordPopup() {
        val alertBuilder =
            MaterialAlertDialogBuilder(this)
        alertBuilder.setTitle(getString(R.string.title_change_pwd))
        alertBuilder.setMessage(getString(R.string.message_change_pwd))
        alertBuilder.setCancelable(false)
        alertBuilder.setPositiveButton(
            getString(R.string.txt_logout)
        ) { _, _ ->
            logout()
        }
        alertDialog = alertBuilder.create()
        alertDialog?.show()
    }

    override fun onResume() {
        super.onResume()
        val intentFilterShowChangePassword = IntentFilter()
        intentFilterShowChangePassword.addAction(ACTION_CHANGE_PASSWORD_DIALOG)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(onShowChangePasswordReceiver, intentFilterShowChangePassword)
        // This direct check covers a flag that was set while the receiver was unregistered during
        // pause.
        if (baseViewModel?.isPasswordChanged() == true) {
            showChangePasswordPopup()
        }
        // Registered again on each resume; both callbacks only write debug logs.
        setUTBListener()
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here means change-password broadcasts sent while paused are not received;
        // the check in onResume makes up for them.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onShowChangePasswordReceiver)
        // dismiss() releases the window. Each resume with the flag set creates a new dialog.
        alertDialog?.dismiss()
    }

    private fun setUTBListener() {
        baseViewModel?.setUTBListener(object : UtbListener {
            override fun onPingStats(
                pingStats: PingsStats,
                connectionDetails: ConnectionDetails
            ) {
                debug("UTB Ping stats: $pingStats")
            }

            override fun onUnableToAccessInternet(
                atomException: AtomException,
                packetLossDetails: PingsStats,
                connectionDetails: ConnectionDetails
            ) {
                debug("UTB onUnableToAccessInternet: $packetLossDetails")
            }
        })
    }

    /**
     * A function that redirects the user to auto login.
     *
     * @param slug The slug string used to construct the URL.
     * @param via The parameter representing the origin of the redirection.
     * @return The constructed URL for auto login as a string.
     */
    fun redirectToAutoLogin(slug: String, via: String): String {
        // Assigned only inside the let block. When baseViewModel or its user is null, the block is
        // skipped and the function returns "".
        var autoLoginURL: String
        baseViewModel?.user?.let { user ->
            autoLoginURL = if (via == "Notification") {
                getString(
                    R.string.url_member_area_dynamic_slug,
                    slug,
                    baseViewModel?.passwordLessCode,
                )
            } else if (via == "PushNotification") {
                getString(
                    R.string.url_member_area_dynamic_slug,
                    slug,
                    baseViewModel?.passwordLessCode,
                )
            } else {
                getString(
                    R.string.url_member_area,
                    slug,
                    baseViewModel?.passwordLessCode,
                )
            }
            if (BuildConfig.DEBUG) {
                Log.d("TAG URL>>>>>", autoLoginURL)
            }
            // Opens through the imported extension aliased as launchFragmentInAppBrowser, with
            // false as its second argument, before returning the same URL.
            launchFragmentInAppBrowser(autoLoginURL, false)
            return autoLoginURL
        }
        return ""
    }

    fun broadCastRecentViewVisibility(){
        try {
            val intent = Intent()
            // Sent locally with no extras; failures are printed and ignored, so logout still goes
            // on to the authentication screen.
            intent.action = "action_clear_preference"
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
