/*
 * Returns a context configured for the given language code. It also sets that locale as the
 * process-wide default and sets the layout direction to match, so "ar", for example, gives
 * right-to-left.
 */
@file:JvmName("LoginActivityKt")

package com.lordetra.ui.authentication.login

import android.content.Context
import java.util.Locale

fun Context.updateLocaleContext(localeCode: String): Context {
    val locale = Locale(localeCode)
    Locale.setDefault(locale)
    val config = resources.configuration
    config.setLocale(locale)
    config.setLayoutDirection(locale)
    return createConfigurationContext(config)
}
