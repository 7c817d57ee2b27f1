package com.lordetra.ui.settings.ui.general.language

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.lordetra.R

 class LanguageManager(context: Context?) {

    /**
     * File name is the app name plus "-shared"; with a null context there is no storage, so saves
     * are dropped and reads fall back to "zh".
     */
    private val sharedPreferences: SharedPreferences? =
        context?.getSharedPreferences(
            context.getString(R.string.app_name) + "-shared",
            Context.MODE_PRIVATE,
        )

    fun updateLocale(
        appContext: Context,
        // Note: Base Activity Context should always be used to let screen update with locale
        activity: Activity? = null,
        language: String
    ) {
        // Saved before applying, so later reads in setLocale and setLocaleOnAppStart see the new
        // value.
        saveLanguage(language)
        // Initialize with app compat delegate, which supports per-app language selection
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))
        activity?.recreate()
    }


     fun setLocale(activity: Activity): Context {
        // Defaults to "zh" when nothing is saved; the activity is returned unchanged, only the
        // app-wide locales change.
        val lang = sharedPreferences?.getString(KEY_CURRENT_LANGUAGE, "zh") ?: "zh"
        // Initialize with app compat delegate, which supports per-app language selection
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang))
        return activity
    }


    private fun saveLanguage(language: String) {
        sharedPreferences?.edit()?.putString(KEY_CURRENT_LANGUAGE, language)?.apply()
    }

    /**
     * Same lookup as setLocale without an activity: the stored language, or "zh" if none.
     */
    fun setLocaleOnAppStart() {
        val lang = sharedPreferences?.getString(KEY_CURRENT_LANGUAGE, "zh") ?: "zh"
        // Initialize with app compat delegate, which supports per-app language selection
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang))

    }
    companion object{
        const val KEY_CURRENT_LANGUAGE = "current_language"
    }
}
