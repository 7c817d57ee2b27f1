/*
 * Shows a preference screen with English and Chinese checkboxes that behave like radio buttons
 * through an indexed list. A tap checks the chosen box at once and asks for confirmation only if
 * the language differs from the stored one. Confirming stores the code through the view model,
 * applies the locale through the app's language manager, and restarts MainActivity in a fresh
 * task. Cancelling re-checks the stored language.
 */
package com.lordetra.ui.settings.ui.general.language

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.viewModels
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import com.lordetra.BtcApp
import com.lordetra.R
import com.lordetra.ui.main.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@AndroidEntryPoint
class LanguageFragment : Hilt_LanguageFragment() {

    @ApplicationContext
    @Inject
    lateinit var appContext: Context

    private var isSavedState: Boolean = false

    val viewModel: LanguageViewModel by viewModels()

    /**
     * List position is the language index: 0 is English and 1 is Chinese. This must match the
     * indices used on click and the view model's currentLanguageIndex.
     */
    private val languagePreferences: ArrayList<CheckBoxPreference?> = arrayListOf()
    val KEY_LANGUAGE_EN: String by lazy { getString(R.string.key_lang_en) }
    val KEY_LANGUAGE_CHINESE: String by lazy { getString(R.string.key_lang_zh) }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The flag is written only in onSaveInstanceState, so it is true only on restore; the
        // preference XML is inflated every time, since the screen is not retained.
        isSavedState = savedInstanceState?.getBoolean("flag_restore_state", false) ?: false
        setPreferencesFromResource(R.xml.pref_language, rootKey)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("flag_restore_state", true)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            // Index 0 is English's slot in languagePreferences, so its box is checked before the
            // dialog appears.
            KEY_LANGUAGE_EN -> {
                updateUIWithSelectedLanguage(0)
                showConfirmationPopup("en")
            }

            KEY_LANGUAGE_CHINESE -> {
                updateUIWithSelectedLanguage(1)
                showConfirmationPopup("zh")
            }

            else -> super.onPreferenceTreeClick(preference)

        }
        return super.onPreferenceTreeClick(preference)
    }

    private fun showConfirmationPopup(selectedIso: String) {
        // Picking the active language shows no dialog. For example, with "zh" stored, tapping
        // Chinese just leaves Chinese checked.
        if (selectedIso != viewModel.currentLanguage) {
            activity?.let {
                MaterialAlertDialogBuilder(it)
                    .setTitle(getString(R.string.title_change_language))
                    .setMessage(getString(R.string.msg_language_change))
                    .setPositiveButton(getString(R.string.ok)) { _, _ ->
                        viewModel.setCurrentLanguage(selectedIso)
                        // The choice is saved before the locale change, because updateLocale
                        // recreates the activity.
                        changeLanguageAndRestart(selectedIso)
                    }
                    .setNegativeButton(getString(R.string.lbl_cancel)) { _, _ ->
                        updateUIWithSelectedLanguage(viewModel.currentLanguageIndex)
                    }
                    .setCancelable(false)
                    .create()
                    .show()
            }

        }
    }

    private fun changeLanguageAndRestart(iso: String) {
        activity?.let {
            BtcApp.languageManager.updateLocale(
                requireContext(),
                it,
                iso
            )
        }
        // After 300 ms on the main thread, MainActivity is started with CLEAR_TASK and NEW_TASK so
        // the old back stack is replaced. The application context is used because this fragment's
        // activity may have been recreated by then, and NEW_TASK is required when starting from a
        // non-activity context.
        Handler(Looper.getMainLooper()).postDelayed({
            val context = appContext
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            activity?.finish()
        }, 300)
    }

    /**
     * Checks only the box at index and unchecks the rest. With index 1, English is unchecked and
     * Chinese checked. An index outside 0..1 unchecks both, and null entries are skipped.
     */
    private fun updateUIWithSelectedLanguage(index: Int) {
        languagePreferences.forEachIndexed { i, checkBoxPreference ->
            checkBoxPreference?.isChecked = i == index
        }
    }

    /**
     * The list is rebuilt on every resume so it holds the current preference instances. Clearing
     * first keeps entries from piling up and shifting the indices.
     */
    override fun onResume() {
        super.onResume()
        languagePreferences.run {
            clear()
            add((findPreference(KEY_LANGUAGE_EN) as CheckBoxPreference?))
            add((findPreference(KEY_LANGUAGE_CHINESE) as CheckBoxPreference?))
            updateUIWithSelectedLanguage(viewModel.currentLanguageIndex)
        }
    }
}
