/*
 * Shows an account settings list with a profile entry and a privacy-policy entry, and drops the
 * profile entry when the user is not logged in. Clicks are dispatched by item id: id 0 opens
 * MyProfileActivity, and id 1 opens the privacy policy in an in-app browser. The Chinese policy
 * URL is used when the current language is "zh", and the default URL otherwise.
 */
package com.lordetra.ui.settings.ui.myaccount

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordetra.R
import com.lordetra.core.model.SettingItem
import com.lordetra.core.util.PRIVACY_POLICY_URL
import com.lordetra.core.util.PRIVACY_POLICY_URL_CH
import com.lordetra.databinding.ActivityMyAccountBinding
import com.lordetra.ui.myprofile.MyProfileActivity
import com.lordetra.ui.myprofile.MyProfileViewModel
import com.lordetra.ui.settings.ui.general.language.LanguageViewModel
import com.lordetra.ui.settings.ui.myaccount.adapter.MyAccountAdapter
import com.lordetra.util.extensions.launchInAppBrowser
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MyAccountActivity : Hilt_MyAccountActivity() {

    private lateinit var binding: ActivityMyAccountBinding

    private val myProfileViewModel: MyProfileViewModel by viewModels()
    private val languageViewModel: LanguageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbar(binding.topBar)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val settingsList = mutableListOf<SettingItem>()

        // Ids 0 and 1 are what the click handler below matches on, so they must stay in step with
        // its when branches.
        settingsList.add(SettingItem(0, getString(R.string.profile), getString(R.string.view_and_update_your_account_details)))
        settingsList.add(SettingItem(1, getString(R.string.privacy), getString(R.string.read_privacy_policy)))

        // removeAt(0) relies on the profile item being added first. For example, when logged out
        // the list becomes just [privacy (id 1)], and clicks still work because the handler keys
        // on id, not position.
        if (!myProfileViewModel.isUserLoggedIn()) {
            settingsList.removeAt(0)
        }

        binding.recycler.apply {
            layoutManager = LinearLayoutManager(this@MyAccountActivity)
            adapter = MyAccountAdapter(settingsList) { item ->
                when (item.id) {
                    0 -> {
                        navigateToActivity(MyProfileActivity::class.java)
                    }

                    1 -> {
                        // "en" and any other language both fall back to the default policy URL.
                        when (languageViewModel.currentLanguage) {
                            "en" -> startInAppBrowser(PRIVACY_POLICY_URL)
                            "zh" -> startInAppBrowser(PRIVACY_POLICY_URL_CH)
                            else -> startInAppBrowser(PRIVACY_POLICY_URL)
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the given activity class with a plain explicit intent and no extras.
     */
    private fun navigateToActivity(activity: Class<*>) {
        Intent(this, activity).apply {
            startActivity(this)
        }
    }

    private fun startInAppBrowser(url: String) {
        launchInAppBrowser(url)
    }

}
