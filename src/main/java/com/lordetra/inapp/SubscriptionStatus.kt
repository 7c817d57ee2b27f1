package com.lordetra.inapp

/**
 * The server's view of one subscription, by sku.
 */
data class SubscriptionStatus(
    val sku: String = "",
    val isEntitlementActive: Boolean = false,
    val isGracePeriod: Boolean = false,
    val subAlreadyOwned: Boolean = false,
    val willRenew: Boolean = false,
    val isAccountHold: Boolean = false
)
