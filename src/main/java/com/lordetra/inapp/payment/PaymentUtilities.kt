package com.lordetra.inapp.payment

import com.android.billingclient.api.Purchase
import com.lordetra.inapp.SubscriptionStatus

// find the subscription status for the particular sku
// param subscriptions is a list of subscription statuses
fun subscriptionForSku(subscriptions: List<SubscriptionStatus>?, sku: String): SubscriptionStatus? {
    // The first status with a matching sku wins; a null list or no match gives null.
    subscriptions?.forEach { plan ->
        if (plan.sku == sku) {
            return plan
        }
    }
    return null
}

// find the purchase info for the particular sku
fun purchaseForSku(purchases: List<Purchase>?, sku: String): Purchase? {
    // Compares only the first sku of each purchase.
    purchases?.forEach { purchase ->
        if (purchase.skus[0] == sku) {
            return purchase
        }
    }
    return null
}

// determine if device has a sub in google play
// param purchases is a list of purchases from google play
fun deviceHasGooglePlaySubscription(purchases: List<Purchase>?, sku: String): Boolean {
    return purchaseForSku(purchases, sku) != null
}

// util to see if this sku has a matching subscription status
// param subscriptions is a list of subscription statuses
fun serverHasSubscription(subscriptions: List<SubscriptionStatus>?, sku: String): Boolean {
    return subscriptionForSku(subscriptions, sku) != null
}

// Entitlement is active, in grace period and not owned by another account
fun isGracePeriod(subscription: SubscriptionStatus?): Boolean {
    // Here and below, a null status gives false, and subAlreadyOwned rules the status out.
    return subscription?.let { ((it.isEntitlementActive) && (it.isGracePeriod) && (!it.subAlreadyOwned)) } ?: false
}

/**
 * Active entitlement that will not auto-renew.
 */
fun isSubscriptionRestore(subscription: SubscriptionStatus?): Boolean {
    return subscription?.let { ((it.isEntitlementActive) && (!it.willRenew) && (!it.subAlreadyOwned)) } ?: false
}

fun showSubscriptionContent(sku: String, subscription: SubscriptionStatus?): Boolean {
    // Also requires the status to belong to the given sku.
    return subscription?.let { ((it.isEntitlementActive) && (sku == it.sku) && (!it.subAlreadyOwned)) } ?: false
}

/**
 * Entitlement must be inactive while the account is on hold.
 */
fun isAccountHold(subscription: SubscriptionStatus?): Boolean {
    return subscription?.let { ((!it.isEntitlementActive) && (it.isAccountHold) && (!it.subAlreadyOwned)) } ?: false
}

/**
 * True whenever another account owns the subscription, whatever its other flags.
 */
fun isTransferRequired(subscription: SubscriptionStatus?): Boolean {
    return subscription?.let { it.subAlreadyOwned } ?: false
}
