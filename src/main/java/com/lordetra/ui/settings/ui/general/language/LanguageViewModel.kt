/*
 * Wraps UserConfigRepo for the language screen. The stored ISO code and its index are read live
 * through getters, and setCurrentLanguage writes the chosen code back.
 */
package com.lordetra.ui.settings.ui.general.language

import androidx.lifecycle.ViewModel
import com.lordetra.core.settings.UserConfigRepo
import javax.inject.Inject

class LanguageViewModel @Inject constructor(private val userConfigRepo: UserConfigRepo) :
    ViewModel() {

    /**
     * Set Current language
     * @param selectedLanguageIso ISO Code of the language which is selected by user.
     */
    fun setCurrentLanguage(selectedLanguageIso: String) {
        val oldLanguageName: String = userConfigRepo.getLanguageName(userConfigRepo.currentLanguage)
        val currentLanguageName: String = userConfigRepo.getLanguageName(selectedLanguageIso)
        // Only this assignment changes the stored state.
        userConfigRepo.currentLanguage = selectedLanguageIso
    }

    val currentLanguage: String
        get() = userConfigRepo.currentLanguage
    /**
     * The fragment uses this value as a position in its checkbox list, 0 for English and 1 for
     * Chinese.
     */
    val currentLanguageIndex: Int
        get() = userConfigRepo.currentLanguageIndex
}
