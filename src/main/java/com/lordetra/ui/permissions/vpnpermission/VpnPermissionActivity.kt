/*
 * Runs the screen that asks the user to grant VPN permission and acts on the outcome. The allow
 * button passes this activity to VpnPermissionViewModel's request call. onActivityResult handles
 * request code 1001: result 1002 sends the user to MainActivity with a marker extra, and result
 * 1003 shows one of two dialogs, chosen by whether an always-on VPN is set. The view model is
 * published as baseViewModel on each resume, and back navigation ends in the same dashboard
 * redirect.
 */
package com.lordetra.ui.permissions.vpnpermission

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.lordetra.R
import com.lordetra.core.util.DeviceUtil
import com.lordetra.databinding.ActivityVpnPermissionBinding
import com.lordetra.ui.main.MainActivity
import com.lordetra.util.toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint

/**
 * Key of the extra that redirectToDashboard sets to true on the intent it sends to MainActivity.
 */
const val ARG_COMING_FROM_VPN_PERMISSION = "isComingFromVpnPermission"

@AndroidEntryPoint
class VpnPermissionActivity : Hilt_VpnPermissionActivity() {
    private lateinit var binding: ActivityVpnPermissionBinding
    private val viewModel: VpnPermissionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVpnPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnAllow.setOnClickListener {
            viewModel.requestVpnPermission(this)
        }

        // The binding exposes cancel as nullable, so the finish listener is attached only when the
        // inflated layout has that view.
        binding.cancel?.setOnClickListener {
            finish()
        }

        if (DeviceUtil.isAndroidTVDevice(this)) {
            // On TV devices the allow button swaps between the focused and black backgrounds as it
            // gains and loses focus.
            binding.btnAllow.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.btnAllow.background =
                        ContextCompat.getDrawable(this, R.drawable.btn_bg_tv_focused)
                } else {
                    binding.btnAllow.background =
                        ContextCompat.getDrawable(this, R.drawable.btn_bg_black)
                }
            }
        }
    }

    override fun onResume() {
        // Assigned before super.onResume, so any use of baseViewModel during the superclass's
        // resume already finds this screen's view model.
        baseViewModel = viewModel
        super.onResume()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the VPN permission request
        when (requestCode) {
            // Only request code 1001 is handled. Within it, 1002 redirects and 1003 picks a
            // dialog, and any other result code is ignored.
            1001 -> {
                when (resultCode) {
                    1002 -> {
                        redirectToDashboard()
                    }

                    1003 -> {
                        // When an always-on VPN is already configured, the dialog points to the
                        // system VPN settings instead of offering a retry.
                        if (viewModel.isVpnAlwaysOn()) {
                            showVpnAlwaysOnAlreadyEnabledPopUp()
                        } else {
                            showVpnPermissionCancelledPopUp()
                        }
                    }
                }
            }
        }
    }

    private fun showVpnPermissionCancelledPopUp() {
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.title_vpn_permission_failed))
            .setMessage(getString(R.string.message_vpn_permission_cancelled))
            .setPositiveButton(getString(R.string.cta_try_again)) { _, _ ->
                viewModel.requestVpnPermission(this)
            }
            .setNegativeButton(getString(R.string.cancel)) { _, _ ->
            }.create().show()
    }

    private fun showVpnAlwaysOnAlreadyEnabledPopUp() {
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.title_vpn_permission_failed))
            .setMessage(getString(R.string.msg_vpn_already_always_on))
            .setPositiveButton(getString(R.string.android_settings)) { _, _ ->
                try {
                    // If no activity handles ACTION_VPN_SETTINGS, the catch below shows a toast
                    // instead of crashing.
                    val intent = Intent(Settings.ACTION_VPN_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                    toast(this, getString(R.string.unsupported_vpn_configuration)
                    ) }
            }
            .setNegativeButton(getString(R.string.cta_contact_support)) { _, _ -> }
            .create().show()
    }

    private fun redirectToDashboard() {
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK plus CLEAR_TASK replaces the whole back stack with MainActivity, and finish()
        // ends this activity as well.
        intent.flags =
            (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val extras = bundleOf(
            ARG_COMING_FROM_VPN_PERMISSION to true
        )
        intent.putExtras(extras)
        startActivity(intent)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so leaving with back still lands on MainActivity.
        redirectToDashboard()
    }
}
