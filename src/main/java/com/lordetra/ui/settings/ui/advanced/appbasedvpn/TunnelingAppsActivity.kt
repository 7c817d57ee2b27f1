package com.lordetra.ui.settings.ui.advanced.appbasedvpn

import android.os.Bundle
import androidx.activity.viewModels
import com.lordetra.R
import com.lordetra.databinding.ActivityAppBasedVpnBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the split tunnelling graph (TunnelingFragment, then SearchAppsFragment); its fragments
 * reach the top bar and the search button through binding.
 */
@AndroidEntryPoint
class TunnelingAppsActivity : Hilt_TunnelingAppsActivity() {
    var binding: ActivityAppBasedVpnBinding? = null
    private val viewModel: TunnelViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppBasedVpnBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.tvTitle?.text = getString(R.string.split_tunneling)
        binding?.ivBack?.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        baseViewModel = viewModel
    }
}
