package com.lordetra.ui.settings.ui.advanced.protocols

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import com.lordetra.R
import com.lordetra.util.CustomPreference
import com.lordetra.util.CustomSwitchPreference
import com.lordetra.util.RadioButtonPreference
import com.lordetra.util.showAlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProtocolFragment : Hilt_ProtocolFragment() {

    private val viewModel: ProtocolViewModel by viewModels()
    private lateinit var mContext: Context

    private var tcpPreference: CheckBoxPreference? = null
    private var udpPreference: CheckBoxPreference? = null
    private var ikevPreference: CheckBoxPreference? = null
    private var proxyPreference: CheckBoxPreference? = null
    private var wireGuardPreference: CheckBoxPreference? = null
    private var fallbackPreference: CustomSwitchPreference? = null
    private var protocolCategory: PreferenceCategory? = null
    private var switchAutoPreference: CustomSwitchPreference? = null
    private var manualAutoPreference: CheckBoxPreference? = null
    private var multiPortPreference: CustomPreference? = null
    private var switchAutoPortPreference: SwitchPreference? = null
    private var multiPortCategory: PreferenceCategory? = null
    private var isSavedState = false

    private var lastClickTime: Long = 0
    /**
     * This is the minimum gap in milliseconds between handled taps on the fallback and WireGuard
     * rows.
     */
    private val DOUBLE_CLICK_TIME_DELTA: Long = 500

    /**
     * Every listed protocol branch in `onViewCreated` but "Automatic" sets this false.
     */
    private var autoSelected = true // Whether automatic protocol selection is active

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // A recreated fragment starts with no preference screen, so the XML is loaded every time.
        isSavedState = savedInstanceState?.getBoolean("flag_restore_state", false) ?: false
        setPreferencesFromResource(R.xml.pref_protocol, rootKey)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("flag_restore_state", true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val diver = ContextCompat.getDrawable(mContext, R.drawable.settings_divider_line)
        setDivider(diver)
        setDividerHeight(1)

        //get protocol  from viewModel
        val protocol = viewModel.getProtocol()

        tcpPreference = findPreference("key_protocol_tcp")
        proxyPreference = findPreference("key_protocol_proxy")
        udpPreference = findPreference("key_protocol_udp")
        ikevPreference = findPreference("key_protocol_ikev")
        wireGuardPreference = findPreference("key_protocol_wireguard")
        fallbackPreference = findPreference("key_connect_to_fall_back")
        protocolCategory = findPreference("key_select_protocol")
        switchAutoPreference = findPreference("key_automatic_protocol")
        manualAutoPreference = findPreference<RadioButtonPreference>("key_manual_protocol")
        multiPortPreference = findPreference("key_multiport_range")
        switchAutoPortPreference = findPreference<CustomSwitchPreference>("key_automatic_port_status")
        multiPortCategory = findPreference("key_multiport_category")

        //initially cuztom switch preference switch is off
        switchAutoPreference?.isChecked = false

        // Initialize fallback preference with the stored value
        fallbackPreference?.isChecked = viewModel.getConnectToFallbackStatus()

        // With a null protocol, the view model picks the multi-port setup. The `checkProtocol`
        // calls below reconfigure it for the actual protocol.
        configureMultiPortPreferences()

        // Based on the protocol set preferences as checked and protocol category visibility
        when (protocol) {

            "Automatic" -> {
                // A stored "Automatic" opens in automatic mode: the switch is on, the protocol
                // list is hidden and the stored protocol is kept.
                checkProtocol("UDP")
                autoSelected = true
                manualAutoPreference?.isChecked = false
                switchAutoPreference?.isChecked = true
                activity?.let { setTitleColor(true, protocolCategory, it) }
                protocolCategory?.isVisible = false
                configureMultiPortPreferences("Automatic")
            }

            "TCP" -> {
                autoSelected = false
                manualAutoPreference?.isChecked = true
                protocolCategory?.isVisible = true
                switchAutoPreference?.isChecked = false
                checkProtocol("TCP")
            }

            "UDP" -> {
                autoSelected = false
                manualAutoPreference?.isChecked = true
                protocolCategory?.isVisible = true
                switchAutoPreference?.isChecked = false
                checkProtocol("UDP")
            }

            "IKEV" -> {
                autoSelected = false
                manualAutoPreference?.isChecked = true
                protocolCategory?.isVisible = true
                switchAutoPreference?.isChecked = false
                checkProtocol("IKEV")
            }

            "Proxy" -> {
                autoSelected = false
                manualAutoPreference?.isChecked = true
                protocolCategory?.isVisible = true
                switchAutoPreference?.isChecked = false
                checkProtocol("Proxy")
                // Proxy forces fallback off on every load, matching the rule applied when Proxy is
                // accepted.
                viewModel.setConnectToFallbackStatus(false)
                fallbackPreference?.isChecked = viewModel.getConnectToFallbackStatus()
            }

            "WireGuard" -> {
                autoSelected = false
                manualAutoPreference?.isChecked = true
                protocolCategory?.isVisible = true
                switchAutoPreference?.isChecked = false
                checkProtocol("WireGuard")

            }
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Apply protocol or fallback preconditions
        if (viewModel.isVPNConnected() && shouldPreferenceUpdate(preference.key) && preference.key != "key_manual_protocol"
            && !autoSelected && preference.key != "key_connect_to_fall_back"
        ) {
            // Ask to reconnect when a different protocol is chosen while connected
            if (getPreferenceKey(viewModel.getProtocol()) != preference.key && viewModel.getConnectionsDetails() != null) {

                // With a DedicatedIP connection, WireGuard is refused. `rejectConsent` first
                // unchecks the WireGuard box the tap just ticked, then the alert explains why.
                if (viewModel.getConnectionsDetails()?.fastestServerFindingMethod == "DedicatedIP" && preference.key == "key_protocol_wireguard") {
                    rejectConsent(preference.key)
                    dedicatedIpReconnectWithWireGaurdPopup(preference.key)
                } else {
                    reconnectPopup(preference.key)
                }
            }
            return super.onPreferenceTreeClick(preference)
        }

        when (preference.key) {
            // If automatic protocol is true and if user toggles the custom protocol then dialog appears
            "key_manual_protocol" -> {

                Log.e("manualAutoPreference", manualAutoPreference?.isChecked.toString())

                // Leaving automatic mode needs confirmation. Both switches are set back to manual
                // first, and the warning's Cancel restores automatic.
                if (autoSelected) {
                    switchAutoPreference?.isChecked = false
                    manualAutoPreference?.isChecked = true
                    activity?.let { showWarning(it) }
                }
            }

            // If automatic protocol is off, turning it on hides the manual protocol selection
            // else if automatic protocol is on and the user toggles it then dialog appears
            "key_automatic_protocol" -> {

                // Turning automatic on needs no confirmation. The manual protocol list is hidden,
                // and the protocol becomes "Automatic" with fallback forced on.
                if (!autoSelected) {
                    Log.e("switchAutoPreference", switchAutoPreference?.isChecked.toString())
                    autoSelected = true
                    switchAutoPreference?.isChecked = true
                    manualAutoPreference?.isChecked = false
                    protocolCategory?.isVisible = false
                    manualAutoPreference?.isVisible = false
                    setTitleColor(true, protocolCategory, requireContext())
                    setAutomaticProtocol(true)
                    broadcastSplitTunnelingStatus()

                } else if (autoSelected) {
                    switchAutoPreference?.isChecked = false
                    manualAutoPreference?.isChecked = true
                    activity?.let { showWarning(it) }
                }
            }

            "key_connect_to_fall_back" -> {
                val currentTime = System.currentTimeMillis()
                // Taps closer together than `DOUBLE_CLICK_TIME_DELTA` are ignored. For example,
                // taps at 1000 ms and 1400 ms handle only the first, while a tap at 1500 ms is
                // handled.
                if (currentTime - lastClickTime >= DOUBLE_CLICK_TIME_DELTA) {
                    lastClickTime = currentTime

                    fallbackPreference?.let {
                        // The checkbox has already flipped by the time this runs, so unchecked
                        // here means the user just turned fallback off. That needs consent; Cancel
                        // flips it back on through `rejectConsent`.
                        if (!it.isChecked) {
                            showConsentPopUp(
                                getString(R.string.fallback_dialog_title),
                                "key_connect_to_fall_back", R.string.proceed,
                                R.string.warning_connect_fall_back
                            )
                        } else {
                            // Consent popup for proxyProtocol
                            if ("Proxy" == viewModel.getProtocol()) {
                                // Fallback cannot stay on with Proxy. Both dialog buttons store
                                // false and uncheck the switch again.
                                showAlertDialog(
                                    requireContext(),
                                    getString(R.string.alert),
                                    getString(R.string.connect_to_fallback_warning_msg),
                                    getString(R.string.switch_protocol),
                                    {
                                        viewModel.setConnectToFallbackStatus(false)
                                        fallbackPreference?.isChecked = viewModel.getConnectToFallbackStatus()
                                    },
                                    getString(R.string.text_cancel),
                                    {
                                        viewModel.setConnectToFallbackStatus(false)
                                        fallbackPreference?.isChecked = viewModel.getConnectToFallbackStatus()
                                    }
                                )
                            } else {
                                // Track the fallback being turned on
                                viewModel.trackConnectToFallback(viewModel.getProtocol(), true)
                                // At this point the switch is checked, so this stores true.
                                viewModel.setConnectToFallbackStatus(it.isChecked)
                            }
                        }
                    }
                }
            }

            "key_protocol_tcp" -> {
                checkProtocol("TCP")
                viewModel.setProtocol("TCP")
                multiPortCategory?.isVisible = false
                broadcastSplitTunnelingStatus()
            }

            "key_protocol_udp" -> {
                checkProtocol("UDP")
                viewModel.setProtocol("UDP")
                broadcastSplitTunnelingStatus()
            }

            // Consent popup for ProxyProtocol
            "key_protocol_proxy" -> {
                // Proxy is applied only in `acceptConsent`. When it is already the current
                // protocol, the tap does nothing.
                if ("Proxy" != viewModel.getProtocol())
                    showConsentPopUp(
                        getString(R.string.title_heads_up),
                        "key_protocol_proxy", R.string.proceed, R.string.desc_proxy_consent
                    )
            }

            // Consent popup for WireGuardProtocol
            "key_protocol_wireguard" -> {
                val currentTime = System.currentTimeMillis()
                // This shares `lastClickTime` with the fallback switch, so a fallback tap within
                // 500 ms also suppresses a WireGuard tap.
                if (currentTime - lastClickTime >= DOUBLE_CLICK_TIME_DELTA) {
                    lastClickTime = currentTime
                    if ("WireGuard" != viewModel.getProtocol())
                        showConsentPopUp(
                            getString(R.string.title_heads_up),
                            "key_protocol_wireguard", R.string.proceed, R.string.desc_wireguard_consent
                        )
                }
            }

            "key_protocol_ikev" -> {
                checkProtocol("IKEV")
                viewModel.setProtocol("IKEV")
                broadcastSplitTunnelingStatus()
            }

            // Open port selection dialog
            "key_multiport_range" -> {
                showPortRangeDialog()
            }

            // Set the status of automatic port configuration
            "key_automatic_port_status" -> {
                // This is read after the switch flipped, so it is the new state. The manual port
                // row shows only while automatic ports are off.
                val isAutoPortEnabled = switchAutoPortPreference?.isChecked ?: false
                multiPortPreference?.isVisible = !isAutoPortEnabled
                viewModel.setAutomaticPortStatus(isAutoPortEnabled)
            }

            else -> super.onPreferenceTreeClick(preference)
        }

        return super.onPreferenceTreeClick(preference)
    }

    // Function to broadcast split tunneling status
    private fun broadcastSplitTunnelingStatus() {
        // The broadcast stays inside this app's process. It is sent after each protocol change so
        // split tunneling listeners can refresh.
        val intent = Intent("action_update_split_tunneling_status")
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    // Intentionally left empty
    private fun setTitleColor(
        isEnable: Boolean,
        preferenceCategory: PreferenceCategory?,
        context: Context
    ) {
    }

    // Function to check if a preference can be updated with a given protocol
    private fun shouldPreferenceUpdate(key: String): Boolean {
        // Fallback can change unless Proxy is active. The port range row never goes through the
        // reconnect path. Any other key is updatable when its protocol differs from the current
        // one. A non-protocol key maps to "", so for example "key_automatic_protocol" against
        // "UDP" returns true.
        if (key == "key_connect_to_fall_back") {
            return "Proxy" != viewModel.getProtocol()
        } else if (key == "key_multiport_range") {
            return false
        }
        return getProtocolName(key) != viewModel.getProtocol()

    }

    // Function to set the protocol and update related preferences for automatic protocol selection
    private fun setAutomaticProtocol(
        isEnable: Boolean,
    ) {
        // Set the protocol to automatic and ensure that the UDP protocol preference is checked
        if (isEnable) {
            // `checkProtocol("UDP")` configures ports for UDP. The "Automatic" call after it must
            // come last so its port setup wins.
            viewModel.setProtocol("Automatic")
            checkProtocol("UDP")
            configureMultiPortPreferences("Automatic")
        }
        // Set the protocol to the dialed one when connected, otherwise based on the checked state of the TCP protocol preference
        else {
            // When not connected, the fallback protocol is TCP if its box is checked, otherwise
            // UDP.
            var protocol = "UDP"
            if (this.tcpPreference?.isChecked == true) {
                protocol = "TCP"
            }
            if (viewModel.isVPNConnected())
                viewModel.setProtocol(viewModel.getDialedProtocol())
            else viewModel.setProtocol(protocol)
        }

        // Ensure fallback setting true for every protocol in automatic toggle
        if (fallbackPreference?.isChecked == false) {
            //track fallback toggle on event
            viewModel.trackConnectToFallback(viewModel.getProtocol(), true)

            fallbackPreference?.isChecked = true
            viewModel.setConnectToFallbackStatus(true)
        }
    }


    // Function to show a warning dialog when attempting to change the protocol
    private fun showWarning(context: Context) {
        val dialogView = layoutInflater.inflate(R.layout.layout_dialog, null)
        val title = dialogView.findViewById<TextView>(R.id.dialog_title)
        val message = dialogView.findViewById<TextView>(R.id.dialog_message)
        val btnCancel = dialogView.findViewById<AppCompatButton>(R.id.btnNo)
        val btnProceed = dialogView.findViewById<AppCompatButton>(R.id.btnProceed)

        // Set the dialog's button text and titles
        btnProceed.text = getString(R.string.proceed)
        title.text = getString(R.string.automatic_protocol_change)
        message.text = getString(R.string.des_warning_switch_protocol)
        val bottomSheetDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialog_Rounded)
        bottomSheetDialog.setContentView(dialogView)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.show()

        // Cancel undoes the switch changes made before the warning opened, so automatic mode stays
        // on.
        btnCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
            //If user click on cancel then change the toggle preference
            switchAutoPreference?.isChecked = true
            manualAutoPreference?.isChecked = false
        }

        // Leaving automatic mode: when connected, the list and ports follow the dialed protocol,
        // otherwise UDP.
        btnProceed.setOnClickListener {
            bottomSheetDialog.dismiss()
            protocolCategory?.isVisible = true
            autoSelected = false
            setTitleColor(false, protocolCategory, context)
            setAutomaticProtocol(false)
            if (viewModel.isVPNConnected()) {
                configureMultiPortPreferences(viewModel.getDialedProtocol())
                checkProtocol(viewModel.getDialedProtocol())
            } else configureMultiPortPreferences("UDP")
            broadcastSplitTunnelingStatus()
        }
    }

    // Function to show a reconnect popup dialog when the user changes protocols while connected
    private fun reconnectPopup(preference: String) {
        //track view reconnect event
        viewModel.trackViewReconnectPopup(getProtocolName(preference))

        val dialogView = layoutInflater.inflate(R.layout.layout_dialog, null)
        val title = dialogView.findViewById<TextView>(R.id.dialog_title)
        val message = dialogView.findViewById<TextView>(R.id.dialog_message)
        val btnCancel = dialogView.findViewById<AppCompatButton>(R.id.btnNo)
        val btnProceed = dialogView.findViewById<AppCompatButton>(R.id.btnProceed)

        // Set the text for the proceed button, title, and message
        btnProceed.text = getString(R.string.cta_reconnect)
        title.text = getString(R.string.title_reconnect)
        message.text = getString(R.string.desc_reconnect)
        val bottomSheetDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialog_Rounded)
        bottomSheetDialog.setContentView(dialogView)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.show()

        btnCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
            // The box ticked by the tap is unchecked again, so the previous protocol stays
            // selected.
            rejectConsent(preference) //here when cancel is pressed then he old consent status will be set the preference
        }

        btnProceed.setOnClickListener {
            bottomSheetDialog.dismiss()

            //track reconnect event
            viewModel.trackReconnectWithSelectedProtocol(getProtocolName(preference))
            // The protocol is stored before `reconnect` runs, so the new connection uses it.
            acceptConsent(preference) //here when proceed is pressed then he new consent status will be set the preference
            viewModel.reconnect()
            broadcastSplitTunnelingStatus()
        }
    }

    private fun dedicatedIpReconnectWithWireGaurdPopup(preference: String) {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(R.string.alert)
            .setMessage(getString(R.string.error_desc_popup_dedicate_ip))
            .setNegativeButton(getString(R.string.ok)) { _, _ ->
                rejectConsent(preference)
            }
            .setOnCancelListener {
                rejectConsent(preference)
            }

        val alertDialog = builder.create()
        alertDialog.setOnShowListener {
            // The buttons are styled in the show listener because the dialog creates them only
            // when it is shown.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(resources.getColor(R.color.dialog_light_btn_color))
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(resources.getColor(R.color.dialog_dark_btn_color))

            val faceLight = ResourcesCompat.getFont(requireContext(), R.font.public_sans_medium)
            val faceDark = ResourcesCompat.getFont(requireContext(), R.font.public_sans_semi_bold)

            (alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE) as TextView).textSize = 15F
            (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) as TextView).textSize = 15F

            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).typeface = faceLight
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).typeface = faceDark
        }
        alertDialog.show()
    }

    // Function to display a consent dialog for certain preferences
    private fun showConsentPopUp(title: String, preference: String, txtBtnPositive: Int, message: Int) {

        val dialogView = layoutInflater.inflate(R.layout.layout_dialog, null)
        val dialogTitle = dialogView.findViewById<TextView>(R.id.dialog_title)
        val dialogMessage = dialogView.findViewById<TextView>(R.id.dialog_message)
        val btnCancel = dialogView.findViewById<AppCompatButton>(R.id.btnNo)
        val btnProceed = dialogView.findViewById<AppCompatButton>(R.id.btnProceed)

        // Set the text for the proceed button, title, and message
        btnProceed.text = getString(txtBtnPositive)
        dialogTitle.text = title
        dialogMessage.text = getString(message)
        val bottomSheetDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialog_Rounded)
        bottomSheetDialog.setContentView(dialogView)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.show()

        btnCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
            rejectConsent(preference)
        }

        btnProceed.setOnClickListener {
            bottomSheetDialog.dismiss()
            acceptConsent(preference)
            broadcastSplitTunnelingStatus()
        }
    }

    // Function to handle user consent based on preference key
    private fun acceptConsent(preference: String) {

        // Update preferences and settings based on the user's consent, using the preference key as input
        when (preference) {

            "key_protocol_proxy" -> {
                // Enable the Proxy protocol and update fallback preference
                checkProtocol("Proxy")
                // Proxy and fallback are exclusive, so accepting Proxy always turns fallback off
                // and tracks that.
                viewModel.setProtocol("Proxy")
                viewModel.setConnectToFallbackStatus(false)
                fallbackPreference?.isChecked = viewModel.getConnectToFallbackStatus()

                // Track event to disable auto connect fallback
                viewModel.trackConnectToFallback(viewModel.getProtocol(), false)
                return
            }

            "key_automatic_port_status" -> {
                val isAutoPortEnabled = switchAutoPortPreference?.isChecked ?: false
                multiPortPreference?.isVisible = !isAutoPortEnabled
                viewModel.setAutomaticPortStatus(isAutoPortEnabled)
                return
            }

            "key_connect_to_fall_back" -> {
                // The fallback popup opens only when the user turns fallback off, so accepting it
                // stores false.
                viewModel.trackConnectToFallback(viewModel.getProtocol(), false)
                viewModel.setConnectToFallbackStatus(false)
                return
            }

            // If the preference is for automatic protocol selection, set the value
            "key_automatic_protocol" -> {
                val isAutoPreferenceEnabled = switchAutoPreference?.isChecked ?: false
                if (isAutoPreferenceEnabled) {
                    // This branch runs with the switch on, so the category is disabled.
                    protocolCategory?.isEnabled = !isAutoPreferenceEnabled
                    setTitleColor(isAutoPreferenceEnabled, protocolCategory, requireContext())
                    setAutomaticProtocol(isAutoPreferenceEnabled)
                } else {
                    protocolCategory?.isEnabled = true
                    setTitleColor(false, protocolCategory, requireContext())
                    setAutomaticProtocol(false)
                }
                return
            }

        }
        // Any other key selects the matching protocol
        checkProtocol(getProtocolName(preference))
        viewModel.setProtocol(getProtocolName(preference))
    }

    // Function to handle user rejection based on preference key
    private fun rejectConsent(preference: String) {

        // Check if the preference should be updated and return if it does not meet the criteria
        if (!shouldPreferenceUpdate(preference)) return

        // Update preferences based on the user's rejection, using the preference key as input
        when (preference) {

            // If the preference is for automatic protocol selection, revert its value
            "key_automatic_protocol" -> {
                // The tap already flipped the switch, so flipping it again restores the state from
                // before the tap.
                switchAutoPreference?.let { it.isChecked = !it.isChecked }
            }

            "key_connect_to_fall_back" -> {
                fallbackPreference?.let { it.isChecked = !it.isChecked }
            }

            "key_protocol_tcp" -> {
                // Uncheck the TCP preference
                tcpPreference?.isChecked = false
            }

            "key_protocol_udp" -> {
                // Uncheck the UDP preference
                udpPreference?.isChecked = false
            }

            "key_protocol_proxy" -> {
                // Uncheck the Proxy preference
                proxyPreference?.isChecked = false
            }

            "key_protocol_ikev" -> {
                // Uncheck the IKEv preference
                ikevPreference?.isChecked = false
            }

            "key_automatic_port_status" -> {
                switchAutoPortPreference?.let { it.isChecked = !it.isChecked }
            }

            "key_protocol_wireguard" -> {
                // Uncheck the WireGuard preference
                wireGuardPreference?.isChecked = false
            }
        }
    }

    private fun showPortRangeDialog() {
        // If there is no range, or it has no "-", both bounds stay 0 and only port 0 passes the
        // check below. For the range "1000-2000", the bounds are 1000 and 2000.
        var minPort = 0
        var maxPort = 0
        viewModel.getProtocolRange()?.let { range ->
            val parts = range.split("-")
            if (parts.size > 1) {
                minPort = parts[0].trim().toInt()
                maxPort = parts[1].trim().toInt()
            }
        }
        val dialogView = layoutInflater.inflate(R.layout.comment_edit_text_port, null)
        val btnCancel = dialogView.findViewById<AppCompatButton>(R.id.btnNo)
        val btnProceed = dialogView.findViewById<AppCompatButton>(R.id.btnProceed)
        btnProceed.text = getString(R.string.submit)
        val txtComment = dialogView.findViewById<TextView>(R.id.txt_comment)
        txtComment?.apply {
            inputType = android.text.InputType.TYPE_CLASS_NUMBER
            maxLines = 1
            setSingleLine()
            // Six digits cap input at 999999, so `toInt` below stays within Int range.
            filters = arrayOf(InputFilter.LengthFilter(6))
            setText(viewModel.getProtocolManualPort() ?: "")
        }

        val textInputLayout = dialogView.findViewById<TextInputLayout>(R.id.text_input_layout)
        textInputLayout?.hint = getString(R.string.txt_port_range, viewModel.getProtocolRange())

        val bottomSheetDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialog_Rounded)
        bottomSheetDialog.setContentView(dialogView)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.show()

        // Set OnClickListener for the cancel button
        btnCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        // Set OnClickListener for the proceed button
        btnProceed.setOnClickListener {
            val port = txtComment?.text.toString()
            if (port.isNotEmpty()) {
                val portValue = port.toInt()
                // Both bounds are inclusive. With 1000-2000, entering 1000 or 2000 is accepted and
                // 2500 shows the error.
                if (minPort <= portValue && portValue <= maxPort) {
                    setProtocolPort(port)
                    bottomSheetDialog.dismiss()
                    if (viewModel.isVPNConnected()) {
                        // A port change takes effect only after a reconnect, so the popup is
                        // offered for the current protocol.
                        reconnectPopup(getPreferenceKey(viewModel.getProtocol()))
                    }
                } else {
                    textInputLayout?.error = getString(R.string.error_port_out_of_range)
                }
            } else {
                // An empty field shows the same error as an out-of-range port.
                textInputLayout?.error = getString(R.string.error_port_out_of_range)
            }
        }
    }

    /**
     * Configures the preferences related to multi-port settings and automatic port status for the specified protocol.
     *
     * This function updates the visibility of the multi-port category, sets the port number in the multi-port preference,
     * and adjusts the state of the automatic port preference based on the specified protocol.
     *
     * @param protocol The protocol to configure, or null.
     */

    private fun configureMultiPortPreferences(protocol: String? = null) {
        // Check if the protocol supports multi-port functionality
        val isMultiPortSupported = viewModel.isMultiPortSupported(protocol)

        // Set the visibility of the multi-port category based on the support status
        multiPortCategory?.isVisible = isMultiPortSupported

        // Configure the multi-port preference content with the port number associated with the protocol
        multiPortPreferenceContent(viewModel.getProtocolManualPort(protocol), protocol)

        // Determine whether automatic port assignment is enabled for the protocol
        val isAutoPortEnabled = viewModel.getAutomaticPortStatus(protocol)

        // Update the state of the automatic port preference switch
        switchAutoPortPreference?.isChecked = isAutoPortEnabled

        // Update the visibility of the multi-port preference, making it hidden if automatic port is enabled
        multiPortPreference?.isVisible = !isAutoPortEnabled
    }

    // Set the port number for the selected protocol
    private fun setProtocolPort(port: String?) {
        // The snackbar is attached to the activity's content view.
        val rootView = requireActivity().findViewById<View>(android.R.id.content)
        val snackbar = Snackbar.make(
            rootView,
            getString(R.string.desc_set_up_port_range, port, viewModel.getProtocol()), Snackbar.LENGTH_SHORT)
        snackbar.show()
        // Update the port preference
        multiPortPreferenceContent(port)
    }

    private fun multiPortPreferenceContent(port: String? = null, protocol: String? = null) {
        val protocolName = protocol ?: viewModel.getProtocol()
        // If no port is given, the protocol's default port is shown. A non-empty value is written
        // back to the view model, so showing a default also stores it for the protocol.
        val portNumber = port ?: viewModel.getDefaultPort(protocolName)
        multiPortPreference?.title = getString(R.string.txt_port_number, portNumber)
        multiPortPreference?.summary = getString(R.string.desc_customize_port)

        // only set the port number if a non-empty port number is provided
        if (portNumber.isNotEmpty())
            viewModel.setProtocolPort(portNumber, protocolName)
    }

    // Function to activate a specific protocol preference
    private fun checkProtocol(protocol: String) {

        // Configure multi-port preference settings based on the selected protocol
        configureMultiPortPreferences(protocol)

        // Only one protocol box is left checked. A name outside these five changes no box.
        when (protocol) {
            "TCP" -> {
                // Enable TCP, disable others
                tcpPreference?.isChecked = true
                udpPreference?.isChecked = false
                ikevPreference?.isChecked = false
                proxyPreference?.isChecked = false
                wireGuardPreference?.isChecked = false
                multiPortCategory?.isVisible = false
            }

            "UDP" -> {
                // Enable UDP, disable others
                tcpPreference?.isChecked = false
                udpPreference?.isChecked = true
                ikevPreference?.isChecked = false
                proxyPreference?.isChecked = false
                wireGuardPreference?.isChecked = false
            }

            "IKEV" -> {
                // Enable IKEV, disable others
                tcpPreference?.isChecked = false
                udpPreference?.isChecked = false
                proxyPreference?.isChecked = false
                ikevPreference?.isChecked = true
                wireGuardPreference?.isChecked = false
            }

            "Proxy" -> {
                // Enable Proxy, disable others
                proxyPreference?.isChecked = true
                tcpPreference?.isChecked = false
                udpPreference?.isChecked = false
                ikevPreference?.isChecked = false
                wireGuardPreference?.isChecked = false
            }

            "WireGuard" -> {
                // Enable WireGuard, disable others
                tcpPreference?.isChecked = false
                udpPreference?.isChecked = false
                ikevPreference?.isChecked = false
                wireGuardPreference?.isChecked = true
                proxyPreference?.isChecked = false
            }
        }
    }

    // Function to get the protocol name from a preference key
    private fun getProtocolName(key: String): String {
        // This is the inverse of `getPreferenceKey`. An unknown key gives "".
        return when (key) {
            "key_protocol_tcp" -> "TCP"
            "key_protocol_udp" -> "UDP"
            "key_protocol_proxy" -> "Proxy"
            "key_protocol_ikev" -> "IKEV"
            "key_protocol_wireguard" -> "WireGuard"
            else -> ""
        }
    }

    // Function to get the preference key associated with a specific protocol
    private fun getPreferenceKey(protocol: String): String {
        // An unknown protocol, including "Automatic", gives "".
        return when (protocol) {
            "TCP" -> "key_protocol_tcp"
            "UDP" -> "key_protocol_udp"
            "IKEV" -> "key_protocol_ikev"
            "Proxy" -> "key_protocol_proxy"
            "WireGuard" -> "key_protocol_wireguard"
            else -> ""
        }
    }
}
