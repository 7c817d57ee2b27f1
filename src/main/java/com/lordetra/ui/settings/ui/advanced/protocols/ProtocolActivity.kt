/*
 * Shows the connection protocol settings: it registers a local broadcast receiver, inflates the
 * layout, sets the toolbar, and adds ProtocolFragment on first creation. The receiver stays
 * registered from onCreate to onDestroy.
 */
package com.lordetra.ui.settings.ui.advanced.protocols

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lordetra.databinding.ActivityProtocolBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The connection protocol settings screen: a toolbar over ProtocolFragment.
 */
@AndroidEntryPoint
class ProtocolActivity : Hilt_ProtocolActivity() {

    /**
     * lateinit: it is set in onCreate, before any other use.
     */
    private lateinit var binding: ActivityProtocolBinding

    /**
     * Closes this screen when the reconnect broadcasts lbm_settings_screen_coc, as the other settings screens do.
     */
    private val settingsScreenCOCReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before inflation, so the broadcast can close the screen as soon as it exists.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(settingsScreenCOCReceiver, IntentFilter("lbm_settings_screen_coc"))
        binding = ActivityProtocolBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbar(binding.topBar)

        // After recreation the fragment manager restores ProtocolFragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, ProtocolFragment())
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so LocalBroadcastManager no longer holds this
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(settingsScreenCOCReceiver)
    }
}
