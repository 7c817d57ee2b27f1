package com.lordetra.ui.permissions.consent

import android.os.Bundle
import androidx.activity.viewModels
import com.lordetra.databinding.ActivityPrivacyConsentBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the consent graph (PrivacyConsentFragment first) in fragment_container.
 */
@AndroidEntryPoint
class PrivacyConsentActivity : Hilt_PrivacyConsentActivity() {
    private lateinit var binding: ActivityPrivacyConsentBinding
    private val viewModel: PrivacyConsentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyConsentBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onResume() {
        baseViewModel = viewModel
        super.onResume()
    }
}
