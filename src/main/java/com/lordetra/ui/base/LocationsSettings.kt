/*
 * Wraps one NavigationSettings value under a locations-specific type.
 */
package com.lordetra.ui.base

data class LocationsSettings(
    val navigation: NavigationSettings
)
