/*
 * Two requests the profile view model handles: fetch user info, or fetch profile data.
 */
package com.lordetra.ui.myprofile

sealed class AccountDetailsState {
    data class GetUserInfo(var via: String) : AccountDetailsState()
    object FetchProfileData : AccountDetailsState()
}
