/*
 * Sealed set of account-state events, so a when expression over them can be exhaustive.
 */
package com.lordetra.ui.base.connection

sealed class ConnectionStateEvent {

    object NoSubscription : ConnectionStateEvent()

    data class Logout(val reason: String) : ConnectionStateEvent()
    object ImportTokenFailure : ConnectionStateEvent()

    class MigrationRequired(
        val loginMethod: String,
        val loginVia: String
    ) : ConnectionStateEvent()

}
