/*
 * Returns a context whose configuration uses the given locale code for resources and layout
 * direction.
 */
@file:JvmName("HomeViewModelKt")

package com.lordetra.ui.main.ui.home

import android.content.Context
import java.util.Locale

fun Context.updateLocaleContext(localeCode: String): Context {
    val locale = Locale(localeCode)
    // This also changes the process-wide default locale, not only the returned context.
    Locale.setDefault(locale)

    val config = resources.configuration

    config.setLocale(locale)
    config.setLayoutDirection(locale)
    return createConfigurationContext(config)
}
