/*
 * Bundles theme, title and color strings with nested status bar settings.
 */
package com.lordetra.ui.base

data class NavigationSettings(
    val theme: String,
    val title: String,
    val color: String,
    val statusBar: StatusBarSettings
)
