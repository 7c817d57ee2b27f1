/*
 * Immutable record of the app's platform, version, build and naming strings.
 */
package com.lordetra.ui.base

data class AppSettings(
    val platform: String,
    val version: String,
    val buildNumber: String,
    val appName: String,
    val orgName: String
)
