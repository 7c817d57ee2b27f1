/*
 * Settings hub listing five entries, each of which opens a separate activity. onCreate registers a
 * local broadcast receiver before inflating the layout, then sets the toolbar and fills the
 * RecyclerView with SettingItem rows. A click is routed by the row's id in the adapter listener.
 * Receiving a local broadcast with the action lbm_settings_screen_coc finishes the screen, and
 * onDestroy unregisters that receiver.
 */
package com.lordetra.ui.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordetra.R
import com.lordetra.core.model.SettingItem
import com.lordetra.databinding.ActivitySettingsBinding
import com.lordetra.ui.myprofile.MyProfileActivity
import com.lordetra.ui.refer.ReferAFriendActivity
import com.lordetra.ui.settings.ui.myaccount.adapter.MyAccountAdapter
import com.lordetra.ui.settings.ui.appsettings.AppSettingsActivity
import com.lordetra.ui.settings.ui.help.GetHelpActivity
import com.lordetra.ui.settings.ui.vpnsetting.VPNSettingActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    private lateinit var binding: ActivitySettingsBinding
    /**
     * The intent's contents are ignored. Receiving the broadcast at all is what closes this
     * activity, whichever screen is showing above it.
     */
    private val settingsScreenCOCReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Register the LBM
        lbmRegister()
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar(binding.topBar)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // The ids 0 to 4 here must match the when branches below. An id with no branch makes its
        // row do nothing on click, and reordering the list changes only the display order, not
        // where each row leads.
        val settingsList = listOf(
            SettingItem(
                id = 0, title = getString(R.string.vpn_settings), subtitle = getString(
                    R.string.customize_your_vpn_connection_preferences
                )
            ),
            SettingItem(
                id = 1,
                title = getString(R.string.app_settings),
                subtitle = getString(R.string.manage_app_behavior_and_notifications)
            ),
            SettingItem(
                id = 2,
                title = getString(R.string.my_account),
                subtitle = getString(R.string.view_and_update_your_account_details)
            ),
            SettingItem(
                id = 3,
                title = getString(R.string.refer_a_friend),
                subtitle = getString(R.string.invite_friends_subtitle)
            ),
            SettingItem(
                id = 4,
                title = getString(R.string.get_help),
                subtitle = getString(R.string.access_support_and_troubleshooting_resources)
            )
        )
        binding.recycler.layoutManager = LinearLayoutManager(this)
        // The listener routes by the tapped item's id alone, never by title, so changing
        // translated strings does not affect navigation.
        binding.recycler.adapter = MyAccountAdapter(settingsList, listener = { item ->
            when (item.id) {
                0 -> {
                    // VPN settings click handler
                    navigateToActivity(VPNSettingActivity::class.java)
                }

                1 -> {
                    // App settings click handler
                    navigateToActivity(AppSettingsActivity::class.java)
                }

                2 -> {
                    // My account click handler
                    navigateToActivity(MyProfileActivity::class.java)
                }

                3 -> {
                    // Refer a friend click handler
                    navigateToActivity(ReferAFriendActivity::class.java)
                }

                4 -> {
                    // Get help click handler
                    navigateToActivity(GetHelpActivity::class.java)
                }
            }
        })
    }

    /**
     * Starts the given activity with an explicit intent and no extras. This screen is not
     * finished, so it stays beneath the new one on the back stack.
     */
    private fun navigateToActivity(activity: Class<*>) {
        Intent(this, activity).also { intent ->
            startActivity(intent)
        }
    }

    /**
     * The LocalBroadcastManager instance is shared by the whole app process. Only broadcasts sent
     * through it with exactly this action reach the receiver.
     */
    private fun lbmRegister() {
        val intentConnectCOC = IntentFilter("lbm_settings_screen_coc")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(settingsScreenCOCReceiver, intentConnectCOC)
    }

    /**
     * This unregister pairs with the registration in onCreate. Without it, the shared manager
     * would keep a reference to the destroyed activity and could call finish on it later.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Unregister the LBM
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(settingsScreenCOCReceiver)
    }
}
