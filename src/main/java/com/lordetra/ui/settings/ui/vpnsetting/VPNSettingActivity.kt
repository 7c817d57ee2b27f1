/*
 * Shows a three-row VPN settings screen whose rows open the system always-on VPN page, the split
 * tunneling app list or the protocol picker. onCreate registers two local broadcast receivers,
 * builds the row list and adapter, then fills the row subtitles through updateSummaries. One
 * receiver refreshes those subtitles and the other closes the screen; onDestroy unregisters both.
 * Subtitles are written straight into the settingsList items the adapter holds, so the list must
 * exist before any refresh. The protocol from GeneralViewModel decides both the always-on click
 * path and whether split tunneling is forced off.
 */
package com.lordetra.ui.settings.ui.vpnsetting

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordetra.R
import com.lordetra.core.model.SettingItem
import com.lordetra.databinding.ActivityVpnSettingsBinding
import com.lordetra.ui.settings.SettingsViewModel
import com.lordetra.ui.settings.ui.advanced.AdvancedFragmentViewModel
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelingAppsActivity
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolActivity
import com.lordetra.ui.settings.ui.general.GeneralViewModel
import com.lordetra.ui.settings.ui.myaccount.adapter.MyAccountAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VPNSettingActivity : Hilt_VPNSettingActivity() {

    private lateinit var binding: ActivityVpnSettingsBinding

    /**
     * Holds the display name from getProtocolName, not the raw view-model key, and is reassigned
     * on every refresh.
     */
    private lateinit var protocol: String
    private lateinit var splitTunnelingStatus: String

    private val viewModel: GeneralViewModel by viewModels()
    private val settingViewModel: SettingsViewModel by viewModels()
    private lateinit var settingsList: List<SettingItem>
    private val advancedFragmentViewModel: AdvancedFragmentViewModel by viewModels()
    /**
     * Both of these delegates use viewModels() with the same class and the default key, so they
     * resolve to one instance; the write and the read in updateSummaries therefore see the same
     * state.
     */
    private val viewModelAdvance: AdvancedFragmentViewModel by viewModels()


    /**
     * Refreshes the subtitles whenever an action_update_split_tunneling_status local broadcast
     * arrives while this screen exists.
     */
    private val splitTunnelingStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateSummaries()
        }
    }
    /**
     * Any lbm_settings_screen_coc local broadcast closes this screen.
     */
    private val settingsScreenCOCReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lbmRegister()
        binding = ActivityVpnSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar(binding.topBar)
        // initRecyclerView has to run before updateSummaries, which indexes settingsList and
        // notifies the adapter created there.
        initRecyclerView()
        updateSummaries()
    }

    private fun initRecyclerView() {
        // The ids 0 to 2 also equal the list positions. The click handler switches on id, while
        // updateSummaries addresses rows by index 1 and 2, so reordering rows means changing both
        // places.
        settingsList = mutableListOf(
            SettingItem(0,getString(R.string.vpn_always_on_title), getString(R.string.vpn_always_on_description)),
            SettingItem(1,getString(R.string.split_tunneling), getString(R.string.split_tunnel_description)),
            SettingItem(2,getString(R.string.connection_protocol_title), getString(R.string.connection_protocol_description)) // Connection protocol
        )
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = MyAccountAdapter(settingsList) { item ->
            when (item.id) {
                0 -> {
                    // The raw view-model value is compared here. Any protocol other than WireGuard
                    // or Proxy gets the always-on explanation; those two get a warning sheet whose
                    // proceed button leads to ProtocolActivity.
                    if (viewModel.protocol != "WireGuard"
                        && viewModel.protocol != "Proxy"){
                        showVpnAlwaysPopUp()
                    } else {
                        val view = layoutInflater.inflate(R.layout.layout_dialog, null)
                        val dialogTitle: TextView = view.findViewById(R.id.dialog_title)
                        val dialogMessage: TextView = view.findViewById(R.id.dialog_message)
                        val btnCancel: AppCompatButton = view.findViewById(R.id.btnNo)
                        val btnProceed: AppCompatButton = view.findViewById(R.id.btnProceed)
                        btnProceed.setText(getString(R.string.switch_protocol))
                        dialogTitle.text = getString(R.string.title_action_needed)
                        dialogMessage.text = getString(R.string.always_on_warning_msg)
                        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog_Rounded)
                        dialog.setContentView(view)
                        dialog.setCancelable(true)
                        dialog.show()
                        btnCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        btnProceed.setOnClickListener {
                            dialog.dismiss()
                            navigateToActivity(ProtocolActivity::class.java)
                        }

                    }
                }
                1 -> navigateToActivity(TunnelingAppsActivity::class.java)
                2 -> navigateToActivity(ProtocolActivity::class.java)
            }
        }
    }


    private fun navigateToActivity(activityClass: Class<*>) {
        val intent = Intent(this, activityClass)
        startActivity(intent)
    }
    private fun showVpnAlwaysPopUp() {
        val view: View = layoutInflater.inflate(R.layout.layout_dialog, null)
        val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
        val dialogMessage = view.findViewById<TextView>(R.id.dialog_message)
        val btnCancel = view.findViewById<AppCompatButton>(R.id.btnNo)
        val btnProceed = view.findViewById<AppCompatButton>(R.id.btnProceed)
        btnProceed.text = getString(R.string.android_settings)
        dialogTitle.text = getString(R.string.vpn_always_on_title)
        dialogMessage.text = getString(R.string.pop_up_des_vpn_always_on)
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog_Rounded)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.show()
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        btnProceed.setOnClickListener {
            dialog.dismiss()
            // The click is tracked before the launch attempt, so it is counted even when nothing
            // handles the intent.
            viewModel.trackClickAlwaysOnVpn()
            try {
                // Asks the system for its VPN settings page. If no activity resolves this action,
                // the exception is only printed and the user simply stays here with the sheet
                // closed.
                val intent = Intent("android.net.vpn.SETTINGS")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }
    private fun lbmRegister(){
        val intentConnectCOC = IntentFilter("lbm_settings_screen_coc")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(settingsScreenCOCReceiver, intentConnectCOC)

        val intentFilterSplitTunnelingStatus =
            IntentFilter("action_update_split_tunneling_status")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                splitTunnelingStatusReceiver,
                intentFilterSplitTunnelingStatus
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both receivers are registered in onCreate, so removing them here keeps the registrations
        // paired with this instance's lifetime.
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(splitTunnelingStatusReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(settingsScreenCOCReceiver)
    }

    private fun updateSummaries() {
        protocol = getProtocolName(viewModel.protocol)

        // With Proxy selected, the split tunneling status is overwritten before it is read back,
        // so the subtitle shown next reflects the forced value.
        if("Proxy" == protocol){
            advancedFragmentViewModel.setSplitTunnelingStatus("split_tunnel_status_off")
        }

        // getSplitTunnelingStatus returns a string resource id, which is resolved here to the
        // displayed text.
        splitTunnelingStatus = getString(viewModelAdvance.getSplitTunnelingStatus())

        // The items are mutated in place, so the adapter sees the new subtitles without receiving
        // a new list.
        settingsList[1].subtitle = splitTunnelingStatus
        settingsList[2].subtitle = protocol

        // Only rows 1 and 2 are rebound, because row 0 keeps its fixed description. The whole list
        // is passed along as the change payload.
        binding.recycler.adapter?.notifyItemChanged(1,settingsList)
        binding.recycler.adapter?.notifyItemChanged(2,settingsList)
    }

    /**
     * Known keys map to themselves. Any other key, for example "Auto", yields the localized
     * automatic-protocol label, which then also fails the Proxy check in updateSummaries.
     */
    private fun getProtocolName(key: String): String {
        return when (key) {
            "TCP" -> "TCP"
            "UDP" -> "UDP"
            "IKEV" -> "IKEV"
            "Proxy" -> "Proxy"
            "WireGuard" -> "WireGuard"
            else -> getString(R.string.automatic_protocol)
        }
    }
}
