/*
 * Enumerates two navigation actions: account details and notification.
 */
package com.lordetra.core.model.navigation

enum class NavigationActions {
    ACCOUNT_DETAILS,
    NOTIFICATION
}
