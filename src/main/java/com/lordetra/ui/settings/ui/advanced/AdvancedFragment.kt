/*
 * Shows the advanced settings screen, with the connection protocol, split tunneling status and
 * language as preference summaries. Summaries are refreshed when the view is created, on every
 * resume, and whenever the local broadcast "action_update_split_tunneling_status" arrives. Taps on
 * language or split tunneling open other activities, and a one-second guard drops repeated taps.
 * While the protocol is "Proxy", split tunneling is forced off and its tap shows a warning
 * instead. The receiver is registered in onAttach and unregistered in onDestroy, so those two
 * calls bound its lifetime.
 */
package com.lordetra.ui.settings.ui.advanced

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.Preference
import com.lordetra.R
import com.lordetra.core.util.DeviceUtil
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelingAppsActivity
import com.lordetra.ui.settings.ui.general.GeneralViewModel
import com.lordetra.ui.settings.ui.general.language.LanguageActivity
import com.lordetra.ui.settings.ui.general.language.LanguageViewModel
import com.lordetra.util.CustomPreference
import com.lordetra.util.showAlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AdvancedFragment : Hilt_AdvancedFragment() {

    /**
     * All three view models are scoped to this fragment through viewModels().
     */
    private val viewModel: AdvancedFragmentViewModel by viewModels()
    private val viewModelLogin: GeneralViewModel by viewModels()
    private val languageViewModel: LanguageViewModel by viewModels()
    /**
     * Assigned in onCreatePreferences, but updateSummaries looks the preferences up again by key
     * instead of reading these fields.
     */
    private var connectionProtocolPreference: CustomPreference? = null
    private var splitTunnelingPreference: CustomPreference? = null
    /**
     * Set only by updateSummaries, so reading either lateinit value before its first run throws.
     */
    private lateinit var protocol: String
    private lateinit var splitTunnelingStatus: String
    /**
     * True for one second after a handled tap, then reset by the delayed task in onClickTriggered.
     */
    private var isClicked: Boolean = false
    private val splitTunnelingStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Re-reads every summary, because another screen may have changed the split tunneling
            // state.
            updateSummaries()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreatePreferences, so findPreference already resolves the keys used by
        // updateSummaries.
        updateSummaries()
        // Both branches set the same divider drawable and the same 1-pixel height.
        if (DeviceUtil.isAndroidTVDevice(requireContext())) {
            setDivider(ContextCompat.getDrawable(view.context, R.drawable.settings_divider_line))
            setDividerHeight(1)
        } else {
            setDivider(ContextCompat.getDrawable(view.context, R.drawable.settings_divider_line))
            setDividerHeight(1)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_advance, rootKey)
        // The cast throws if the preference under this key is not a CustomPreference, and gives
        // null if the key is absent.
        connectionProtocolPreference =
            findPreference<Preference>("preference_protocol") as CustomPreference?
        splitTunnelingPreference =
            findPreference<Preference>("preference_split_tunnelling") as CustomPreference?
    }

    override fun onResume() {
        super.onResume()
        updateSummaries()
    }

    private fun updateSummaries() {
        // Unknown keys map to the automatic label, so a stored key such as "OpenVPN" is shown with
        // the automatic_protocol string.
        protocol = getProtocolName(viewModel.getProtocol())
        // Split tunneling is turned off before the status is read, so while the protocol is
        // "Proxy" the summary always shows the off state.
        if ("Proxy" == protocol) {
            viewModel.setSplitTunnelingStatus("split_tunnel_status_off")
        }
        // getSplitTunnelingStatus returns a string resource id, which getString resolves to the
        // text shown.
        splitTunnelingStatus = getString(viewModel.getSplitTunnelingStatus())
        (findPreference<Preference>("preference_protocol") as CustomPreference?)?.summary =
            protocol
        (findPreference<Preference>("preference_split_tunnelling") as CustomPreference?)?.summary =
            splitTunnelingStatus

        // Index 0 shows the English label, and any other index shows the Chinese label.
        if (languageViewModel.currentLanguageIndex == 0) {
            (findPreference<Preference>("preference_language") as CustomPreference?)?.summary =
                getString(R.string.language_en)
        } else {
            (findPreference<Preference>("preference_language") as CustomPreference?)?.summary =
                getString(R.string.language_zh)
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // During the guard window the tap is consumed and no action runs.
        if (isClicked) return true
        onClickTriggered()
        when (preference.key) {
            "preference_language" -> {
                startActivity(Intent(activity, LanguageActivity::class.java))
            }
            "preference_protocol" -> {
            }
            "preference_split_tunnelling" -> {
                // This compares the raw stored key, not the display name from getProtocolName.
                if ("Proxy" == viewModel.getProtocol()) {
                    showAlertDialog(
                        requireContext(),
                        getString(R.string.title_uh_oh),
                        getString(R.string.split_tunneling_warning_msg),
                        getString(R.string.switch_protocol), {

                        }, getString(R.string.text_cancel)
                    )
                    // Returning true here keeps TunnelingAppsActivity from opening while the
                    // protocol is "Proxy".
                    return true
                } else {
                    startActivity(Intent(activity, TunnelingAppsActivity::class.java))
                }
            }
        }
        // Other keys, including "preference_protocol", fall through to the default preference
        // handling.
        return super.onPreferenceTreeClick(preference)
    }

    // Ignores repeated clicks for one second
    private fun onClickTriggered() {
        Log.e("isClicked", isClicked.toString())
        if (isClicked) return
        isClicked = true
        // The no-argument Handler posts to the calling thread's Looper, so the reset runs on the
        // UI thread 1000 ms later.
        Handler().postDelayed({
            isClicked = false
        }, 1000)
    }

    private fun showClearPrefPopup() {
        activity?.let {
            val alert = MaterialAlertDialogBuilder(it)
                .setTitle(getString(R.string.clear_my_preferences))
                .setMessage(getString(R.string.msg_clear_my_preferences))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok)) { dialog, whichButton ->
                    clearPreferences()
                }
                .setNegativeButton(getString(R.string.lbl_cancel)) { dialog, whichButton -> }
                .create()

            // The colours are applied in the show listener because getButton returns the buttons
            // only after the dialog has been shown.
            alert.setOnShowListener {
                alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.popup_action_color
                        )
                    )
                alert.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.popup_action_color
                        )
                    )
            }

            alert.show()

        }
    }

    private fun clearPreferences() {
        // Stored values are cleared before the broadcast, so listeners that react to
        // "action_clear_preference" read the cleared state.
        viewModelLogin.clearAllPreferences()
        broadCastRecentViewVisibility()
        val msg = getString(R.string.msg_cleared_preferences)
        showSnackBar(msg)
        // The summaries are refreshed last, so they reflect the reset values.
        updateSummaries()
    }

    private fun showSnackBar(msg: String) {
        // With no view, for example after onDestroyView, no snackbar is shown.
        view?.let {
            Snackbar.make(it, msg, Snackbar.LENGTH_SHORT)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                .setBackgroundTint(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.snackbar_background_color
                    )
                )
                .show()
        }
    }

    private fun broadCastRecentViewVisibility() {
        try {
            val intent = Intent()
            intent.action = "action_clear_preference"
            // If the fragment has no activity, nothing is sent.
            activity?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
        } catch (e: Exception) {
            // Failures are only printed, so clearing preferences carries on to the snackbar.
            e.printStackTrace()
        }
    }

    private fun getProtocolName(key: String): String {
        // Each known key is returned unchanged.
        return when (key) {
            "TCP" -> key
            "UDP" -> key
            "IKEV" -> key
            "Proxy" -> key
            "WireGuard" -> key
            else -> getString(R.string.automatic_protocol)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val intentFilterSplitTunnelingStatus =
            IntentFilter("action_update_split_tunneling_status")
        // If there is no activity here, the receiver is never registered.
        activity?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(splitTunnelingStatusReceiver, intentFilterSplitTunnelingStatus)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // LocalBroadcastManager keeps one instance per application, so this context reaches the
        // same manager the activity registered with in onAttach.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(splitTunnelingStatusReceiver)
    }

}
