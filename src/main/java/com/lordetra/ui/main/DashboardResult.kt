/*
 * Distinguishes two outcomes: a VPN permission result and a user consent result.
 */
package com.lordetra.ui.main

sealed class DashboardResult {
    object VpnPermission : DashboardResult()
    object UserConsent : DashboardResult()
}
