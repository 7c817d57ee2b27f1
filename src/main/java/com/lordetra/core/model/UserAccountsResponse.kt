package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

/**
 * Model representing the response containing a list of user accounts.
 *
 * @param vpnAccounts List of VPN accounts.
 */
data class UserAccountsResponse(
    @SerializedName("vpn_usernames")
    val vpnAccounts: List<UserResponse.VpnAccount>
)
