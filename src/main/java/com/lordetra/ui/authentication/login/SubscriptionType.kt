/*
 * Closed set of subscription kinds; Multiple is the only case declared.
 */
package com.lordetra.ui.authentication.login

sealed class SubscriptionType {
    object Multiple : SubscriptionType()
}
