/*
 * Wraps one NavigationSettings value under a profile-specific type.
 */
package com.lordetra.ui.base

data class ProfileSettings(
    val navigation: NavigationSettings
)
