/*
 * Shows a settings menu as a vertical list of four entries and opens the matching screen when one
 * is tapped. onCreate registers a local-broadcast receiver first, then inflates the layout, sets
 * the toolbar and builds the list. The receiver closes this screen when the
 * "lbm_settings_screen_coc" action arrives, and onDestroy unregisters it.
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
import com.lordetra.databinding.ActivitySettingsMobileBinding
import com.lordetra.ui.base.activity.BaseActivity
import com.lordetra.ui.myprofile.MyProfileActivity
import com.lordetra.ui.settings.ui.myaccount.adapter.MyAccountAdapter
import com.lordetra.ui.settings.ui.appsettings.AppSettingsActivity
import com.lordetra.ui.settings.ui.help.GetHelpActivity
import com.lordetra.ui.settings.ui.vpnsetting.VPNSettingActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsActivityMobile : Hilt_SettingsActivityMobile() {

    private lateinit var binding: ActivitySettingsMobileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering before the layout is built means the close broadcast is caught from the
        // start of this screen's life until onDestroy unregisters it.
        lbmRegister()
        // Handling View binding
        binding = ActivitySettingsMobileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar(binding.topBar)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Each item's id (0 to 3) is the value the click handler below switches on, so ids and
        // branches must be changed together. Titles and subtitles come from string resources.
        val settingsList = listOf(
            SettingItem(
                0,
                getString(R.string.vpn_settings),
                getString(R.string.customize_your_vpn_connection_preferences)
            ),
            SettingItem(
                1,
                getString(R.string.app_settings),
                getString(R.string.manage_app_behavior_and_notifications)
            ),
            SettingItem(
                2,
                getString(R.string.my_account),
                getString(R.string.view_and_update_your_account_details)
            ),
            SettingItem(
                3,
                getString(R.string.get_help),
                getString(R.string.access_support_and_troubleshooting_resources)
            )
        )

        // Set layout manager
        binding.recycler.layoutManager = LinearLayoutManager(this)
        // The adapter calls this lambda with the tapped item. An id outside 0..3 matches no
        // branch, so the tap does nothing. For example, tapping the item with id 2 opens
        // MyProfileActivity.
        val adapter = MyAccountAdapter(settingsList) { selectedItem ->
            when (selectedItem.id) {
                0 -> navigateToActivity(VPNSettingActivity::class.java)
                1 -> navigateToActivity(AppSettingsActivity::class.java)
                2 -> navigateToActivity(MyProfileActivity::class.java)
                3 -> navigateToActivity(GetHelpActivity::class.java)
            }
        }
        binding.recycler.adapter = adapter
    }

    /**
     * Starts the given activity class with an explicit intent and no extras.
     */
    private fun navigateToActivity(activity: Class<*>) {
        val intent = Intent(this, activity)
        startActivity(intent)
    }

    /**
     * Closes this screen on any broadcast that matches its filter and ignores the intent's
     * contents.
     */
    private val settingsScreenCOCReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    /**
     * register the broadcast receivers
     */
    private fun lbmRegister() {
        val intentConnectCOC = IntentFilter()
        intentConnectCOC.addAction("lbm_settings_screen_coc")
        // LocalBroadcastManager delivers only within this app's process, so only in-app senders
        // using this exact action string reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(settingsScreenCOCReceiver, intentConnectCOC)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver that onCreate registered, so the manager no longer holds a
        // reference to this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(settingsScreenCOCReceiver)
    }
}
