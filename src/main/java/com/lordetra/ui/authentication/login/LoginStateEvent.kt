/*
 * Lists the requests the login screen can send: start a login with credentials, continue with a
 * fetched user's password step, start a migration, or contact support.
 */
package com.lordetra.ui.authentication.login

import com.lordetra.core.model.FusionAuthMethod
import com.lordetra.core.model.LoggedInUser

sealed class LoginStateEvent {

    data class LaunchLoginFlow(
        var usernameOrEmail: String,
        var password: String
    ) : LoginStateEvent()

    /**
     * Unless the caller sets them, switchAccount and singleVpnAccount are false and method is
     * FusionAuthMethod.FAAlreadyLogin.
     */
    data class FetchPasswordFlow(
        var usernameOrEmail: String,
        var loggedInUser: LoggedInUser,
        var switchAccount: Boolean = false,
        var singleVpnAccount: Boolean = false,
        var method: FusionAuthMethod = FusionAuthMethod.FAAlreadyLogin
    ) : LoginStateEvent()

    data class LaunchMigrationFlow(
        val loginMethod: String, val loginVia: String
    ) : LoginStateEvent()

    object TalkToSupport : LoginStateEvent()
}
