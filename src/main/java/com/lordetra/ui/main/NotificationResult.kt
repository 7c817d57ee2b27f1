/*
 * Screen actions that MainViewModel emits after handling notifications or connect events, each
 * carrying any destination it needs.
 */
package com.lordetra.ui.main

sealed class NotificationResult {
    data class OpenUrl(val url: String) : NotificationResult()
    data class MemberArea(val slug: String, val via: String = "Dashboard") : NotificationResult()
    data class OpenScreen(val screen: String) : NotificationResult()
    object QuickConnect : NotificationResult()
    object SwitchProtocol : NotificationResult()
}
