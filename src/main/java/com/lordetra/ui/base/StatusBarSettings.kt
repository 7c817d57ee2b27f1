/*
 * Status bar color string plus independent light and dark flags.
 */
package com.lordetra.ui.base

data class StatusBarSettings(
    val color: String,
    val isLight: Boolean,
    val isDark: Boolean
)
