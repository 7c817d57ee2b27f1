/*
 * Closed set of VPN account validation outcomes; each variant carries what it needs: nothing, a
 * list of VPN accounts, or the logged-in user.
 */
package com.lordetra.ui.base.connection

import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.model.UserResponse

sealed class VpnAccountValidationError {
    object UserInfoRequired : VpnAccountValidationError()

    data class AccountSelectionRequired(val userVpnAccounts: List<UserResponse.VpnAccount>) : VpnAccountValidationError()

    data class PasswordRequired(val loggedInUser: LoggedInUser) : VpnAccountValidationError()
}
