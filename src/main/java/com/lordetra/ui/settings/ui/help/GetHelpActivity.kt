/*
 * Hosts the support screen inside a help activity: it inflates the layout, passes the top bar to
 * setToolbar and places a SupportFragment into the fragment container.
 */
package com.lordetra.ui.settings.ui.help

import android.os.Bundle
import com.lordetra.databinding.ActivityHelpBinding
import com.lordetra.ui.settings.ui.support.SupportFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GetHelpActivity : Hilt_GetHelpActivity() {

    private lateinit var binding: ActivityHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbar(binding.topBar)

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it again would throw away that fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, SupportFragment())
                .commit()
        }
    }

}
