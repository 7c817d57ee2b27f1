/*
 * Hosts the language preference fragment under a toolbar. The fragment is added only on first
 * creation, and the toolbar's home button closes the screen.
 */
package com.lordetra.ui.settings.ui.general.language

import android.os.Bundle
import android.view.MenuItem
import com.lordetra.R
import com.lordetra.databinding.ActivityLanguageBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LanguageActivity : Hilt_LanguageActivity() {
    var binding: ActivityLanguageBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.topBar?.let { setToolbar(it) }

        // On recreation the fragment manager restores the existing fragment itself, so adding it
        // again would stack a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, LanguageFragment(), "language_fragment").commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
