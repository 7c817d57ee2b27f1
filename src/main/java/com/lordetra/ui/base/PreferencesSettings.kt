/*
 * Wraps one NavigationSettings value under a preferences-specific type.
 */
package com.lordetra.ui.base

data class PreferencesSettings(
    val navigation: NavigationSettings
)
