/*
 * Runs the general settings screen as a preference fragment. It loads the preference XML, then
 * shows or hides entries based on login state and whether the device is a TV, and handles taps in
 * onPreferenceTreeClick. Taps on the always-on VPN entry and the clear-all entry share
 * lastClickTime, so a second tap on either within 500 ms is ignored. Each accepted tap opens a
 * Material dialog. Its buttons open system VPN settings, ask the activity-scoped SettingsViewModel
 * for the advanced screen, or clear preferences, send a local broadcast and show two snackbars in
 * turn.
 */
package com.lordetra.ui.settings.ui.general

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.Preference
import com.lordetra.BuildConfig
import com.lordetra.R
import com.lordetra.core.util.DeviceUtil
import com.lordetra.ui.settings.SettingsViewModel
import com.lordetra.util.CustomPreference
import com.lordetra.util.SingletonApp
import com.lordetra.util.extensions.launchInAppBrowser
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt uses this annotation to supply the view models declared below.
 */
@AndroidEntryPoint
class GeneralFragment : Hilt_GeneralFragment() {
    /**
     * Scoped to this fragment; holds login, protocol and connection state and performs clearing,
     * theme storage and tracking.
     */
    private val viewModel: GeneralViewModel by viewModels()
    /**
     * Scoped to the hosting activity, so screen-switch requests reach any other component of that
     * activity that asks for the same view model.
     */
    private val settingViewModel by activityViewModels<SettingsViewModel>()
    /**
     * Row preselected in the theme dialog; setTheme maps 0 to follow-system, 1 to light and 2 to
     * dark.
     */
    private var selectedThemeIndex = 0
    /**
     * Set to true by onClickTriggered and reset to false one second later.
     */
    private var isClicked = false

    /**
     * These are nullable because findPreference returns null when a key is not on the screen.
     */
    private var vpnAlwaysOnPreference: CustomPreference? = null
    private var clearAll: CustomPreference? = null
    private var version: CustomPreference? = null
    private var aboutUsPreference: CustomPreference? = null
    /**
     * Must be assigned before showSwitchThemePopUp runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var themes: Array<CharSequence>

    /**
     * Example: taps at 1000 ms and 1400 ms are 400 ms apart, so the second is dropped; a tap at
     * 1500 ms is 500 ms after the first and is accepted.
     */
    private val DOUBLE_CLICK_TIME_DELTA = 500L // Time threshold for double-click detection
    /**
     * Starts at 0, so the first tap always passes, since the current time is far beyond 500 ms.
     */
    private var lastClickTime = 0L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both branches set the same drawable and a 1-pixel height. The calls come after
        // super.onViewCreated so the preference list exists when they apply.
        if (DeviceUtil.isAndroidTVDevice(requireContext())) {
            // Set the custom drawable
            val dividerDrawable = ContextCompat.getDrawable(view.context, R.drawable.settings_divider_line)
            val dividerHeight = 1
            setDivider(dividerDrawable)
            setDividerHeight(dividerHeight)
        } else {
            // Set the custom drawable
            val mDivider = ContextCompat.getDrawable(view.context, R.drawable.settings_divider_line)
            val mDividerHeight = 1

            setDivider(mDivider)
            setDividerHeight(mDividerHeight)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Both branches load the same XML. Only logged-in users go through the TV check that can
        // remove the always-on entry.
        if (viewModel.isUserLoggedIn) {
            setPreferencesFromResource(
                R.xml.pref_general,
                rootKey
            )
            // Must run after setPreferencesFromResource, because it looks the entry up on the
            // screen just built.
            handlePreferenceForTV()
        } else {
            setPreferencesFromResource(R.xml.pref_general, rootKey)
        }

        aboutUsPreference = findPreference("preference_about_us")
        clearAll = findPreference("preference_clear_all")
        // On a TV with a logged-in user the entry has already been removed, so this lookup gives
        // null and the always-on calls below do nothing.
        vpnAlwaysOnPreference = findPreference("key_vpn_always_on")
        version = findPreference("version")
        version?.summary = BuildConfig.VERSION_NAME
        // Every found entry is enabled here; the login branch below decides visibility.
        clearAll?.isEnabled = true
        vpnAlwaysOnPreference?.isEnabled = true
        version?.isEnabled = true
        aboutUsPreference?.isEnabled = true

        if (viewModel.isUserLoggedIn) {
            clearAll?.setShouldDisableView(true)
            vpnAlwaysOnPreference?.setShouldDisableView(true)
            aboutUsPreference?.setShouldDisableView(true)

            // Visibility comes from a boolean resource, so it can vary by resource qualifier.
            // context!! throws if the fragment is detached.
            clearAll?.isVisible = context!!.resources.getBoolean(R.bool.preference_clear_all_is_visible)
            vpnAlwaysOnPreference?.isVisible = true
            // always on preference will be available as well
        } else {
            // Logged-out users see neither clear-all nor always-on; about-us stays visible.
            clearAll?.isVisible = false
            clearAll?.setShouldDisableView(false)
            vpnAlwaysOnPreference?.setShouldDisableView(false)
            aboutUsPreference?.setShouldDisableView(true)
            vpnAlwaysOnPreference?.isVisible = false
        }
    }

    /**
     * Removes the always-on entry only on TV devices, and does nothing while no activity is
     * attached.
     */
    private fun handlePreferenceForTV() {
        activity?.let {
            if (DeviceUtil.isAndroidTVDevice(it)) {
                findPreference<CustomPreference>("key_vpn_always_on")?.let { alwaysOnPreference ->
                    preferenceScreen?.removePreference(alwaysOnPreference)
                }
            }
        }
    }

    /**
     * Repeated calls within the one-second window do not queue extra resets, because the guard
     * skips them while isClicked is true.
     */
    fun onClickTriggered() {
        if (!isClicked) {
            isClicked = true
            Handler().postDelayed({
                isClicked = false
            }, 1000L)
        }
    }

    /**
     * Returns the superclass result, so default handling for the tapped preference still runs
     * after the branches below.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        onClickTriggered()
        when (preference.key) {
            "key_vpn_always_on" -> {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime >= DOUBLE_CLICK_TIME_DELTA) {
                    lastClickTime = currentTime
                    // The comparison is exact and case-sensitive. For these two protocols the user
                    // is offered a protocol switch instead of the system VPN settings.
                    if ("WireGuard" == viewModel.protocol || "Proxy" == viewModel.protocol) {
                        val dialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog_Theme_MyApp)
                            .setTitle(getString(R.string.title_oops))
                            .setMessage(R.string.always_on_warning_msg)
                            .setPositiveButton(getString(R.string.switch_protocol)) { dialog, _ ->
                                // Add a slight delay before navigation

                                Handler(Looper.getMainLooper()).postDelayed({
                                    // The dialog is dismissed at once. This switch request is
                                    // posted to the main looper and runs 200 ms later, after the
                                    // dialog has closed.
                                    settingViewModel.callScreenSwitch(
                                        SettingsViewModel.SettingsScreen.ADVANCED,
                                    )
                                }, 200)
                                dialog.dismiss()
                            }
                            .setNegativeButton(getString(R.string.text_cancel)) { dialog, _ -> dialog.dismiss() }

                        val alertDialog = dialogBuilder.create()
                        // Buttons are styled only once the dialog is shown, because getButton has
                        // no button to return before that.
                        alertDialog.setOnShowListener {
                            // Change font and text color for both buttons
                            val mediumFont = ResourcesCompat.getFont(requireContext(), R.font.public_sans_medium)

                            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                                .typeface = mediumFont
                            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                                .setTextColor(ContextCompat.getColor(requireContext(), R.color.popup_action_color))

                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(ContextCompat.getColor(requireContext(), R.color.popup_action_color))
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                .typeface = mediumFont
                        }

                        alertDialog.show()
                    } else {
                        showVpnAlwaysPopUp()
                    }
                }
            }
            "preference_clear_all" -> {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime >= DOUBLE_CLICK_TIME_DELTA) {
                    lastClickTime = currentTime
                    // Clearing is only offered while the VPN is disconnected; otherwise a warning
                    // is shown instead.
                    if (viewModel.isVPNConnected) {
                        showConnectedPopup()
                    } else {
                        showClearPrefPopup()
                    }
                }
            }

            "key_personalized_server" -> {
                // Flips the stored flag on every tap, with no debounce.
                viewModel.personalizedServerStatus = (
                    !viewModel.personalizedServerStatus
                )
            }
        }
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Shows a non-cancelable warning whose OK button only closes it.
     */
    private fun showConnectedPopup() {
        activity?.let {
            val builder = MaterialAlertDialogBuilder(it)
                .setTitle(getString(R.string.warning))
                .setMessage(getString(R.string.connected_msg))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok)) { dialog, which -> }

            val alertDialog = builder.create()
            val window = alertDialog.window
            val lp = window?.attributes
            // Darkens the background behind the dialog to 75 percent dim. lp!! throws if the
            // window gives no attributes.
            lp!!.dimAmount = 0.75f
            alertDialog.window?.attributes = lp

            alertDialog.show()
        }
    }

    /**
     * Shows a fixed "Clearing preferences" snackbar with the flag false. After 500 ms it sets the
     * flag true and shows msg. Each step is skipped if the view is gone by then.
     */
    private fun showSnackBar(msg: String) {
        view?.apply {
            SingletonApp.clearedPreferences = false
            Snackbar.make(this, "Clearing preferences", Snackbar.LENGTH_LONG)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                .setBackgroundTint(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.snackbar_background_color,
                    ),
                ).show()
        }

        Handler().postDelayed({
            view?.apply {
                SingletonApp.clearedPreferences = true
                Snackbar.make(this, msg, Snackbar.LENGTH_LONG)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    .setBackgroundTint(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.snackbar_background_color,
                        ),
                    ).show()
            }
        }, 500)
    }

    /**
     * OK runs clearPreferences; Cancel only closes the dialog. setCancelable(false) blocks closing
     * it any other way.
     */
    private fun showClearPrefPopup() {
        activity?.let {
            val alert = MaterialAlertDialogBuilder(it)
                .setTitle(getString(R.string.clear_my_preferences))
                .setMessage(getString(R.string.msg_clear_my_preferences))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok)) { dialog, which ->
                    clearPreferences()
                }
                .setNegativeButton(getString(R.string.lbl_cancel)) { dialog, which -> }
                .create()

            // Both buttons get the popup action color once the dialog is shown.
            alert.setOnShowListener {
                // Change text color for the negative button
                alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.popup_action_color))

                // Change text color for the positive button
                alert.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.popup_action_color))
            }

            alert.show()
        }
    }

    private fun showSwitchThemePopUp() {
        activity?.let {
            var checkedItem = 0
            val builder = MaterialAlertDialogBuilder(it)
                .setTitle(getString(R.string.title_set_theme))
                .setCancelable(false)

            // A tapped row is only stored in checkedItem. selectedThemeIndex and the theme change
            // only when OK is pressed.
            builder.setSingleChoiceItems(themes, selectedThemeIndex) { _, which ->
                checkedItem = which
            }.setPositiveButton(getString(R.string.okay)) { _, _ ->
                selectedThemeIndex = checkedItem
                updateThemeSummary()
                setTheme(selectedThemeIndex)
            }.setNegativeButton(getString(R.string.lbl_cancel)) { _, _ -> }.create().show()
        }
    }

    private fun showVpnAlwaysPopUp() {
        activity?.let {
            val alert = MaterialAlertDialogBuilder(it)
                .setTitle(getString(R.string.vpn_always_on_title))
                .setMessage(getString(R.string.pop_up_des_vpn_always_on))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.android_settings)) { _, _ ->
                    viewModel.trackClickAlwaysOnVpn()
                    // Opens the system VPN settings screen in a new task. The tap is tracked
                    // before the attempt, so it is counted even if no activity handles the intent.
                    val intent = Intent("android.net.vpn.SETTINGS").apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    try {
                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        ex.printStackTrace()
                    }
                }
                .setNegativeButton(getString(R.string.lbl_cancel)) { _, _ -> }
                .create()

            alert.setOnShowListener {
                // Change text color for the negative button
                alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.popup_action_color))

                // Change text color for the positive button
                alert.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.popup_action_color))
            }

            alert.show()
        }
    }

    /**
     * Applies the night mode app-wide, stores it through the view model and tracks a name. Indexes
     * other than 0 to 2 change nothing but still call trackChangeTheme.
     */
    private fun setTheme(index: Int) {
        var themeName = ""
        when (index) {
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                themeName = "system"
                viewModel.setTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }

            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                themeName = "light"
                viewModel.setTheme(AppCompatDelegate.MODE_NIGHT_NO)
            }

            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                themeName = "dark"
                viewModel.setTheme(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
        viewModel.trackChangeTheme(themeName)
    }

    private fun updateThemeSummary() {
    }

    private fun updateLanguageSummary() {
    }

    /**
     * Does nothing while no activity is attached.
     */
    private fun startInAppBrowser(url: String) {
        activity?.let {
            it.launchInAppBrowser(url)
        }
    }

    private fun clearPreferences() {
        // The order is: clear the stored values, notify listeners, then show the snackbars.
        viewModel.clearAllPreferences()
        broadCastRecentViewVisibility()
        showSnackBar(getString(R.string.msg_cleared_preferences))
    }

    /**
     * Sends an intent with action "action_clear_preference" that reaches only receivers registered
     * with LocalBroadcastManager in this process. Any exception is only logged.
     */
    private fun broadCastRecentViewVisibility() {
        try {
            val intent = Intent()
            intent.setAction("action_clear_preference")
            activity?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
