package com.lordetra.ui.settings.ui.advanced.protocols

import android.os.Bundle
import com.lordetra.databinding.ActivityProtocolBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The connection protocol settings screen: a toolbar over ProtocolFragment.
 */
@AndroidEntryPoint
class ProtocolActivity : Hilt_ProtocolActivity() {

    private lateinit var binding: ActivityProtocolBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
}
