/*
 * Reads the stored logged-in user JSON from encrypted storage once, at construction, and exposes
 * three profile values as nullable strings. They are not refreshed while this view model lives.
 */
package com.lordetra.ui.refer

import androidx.lifecycle.ViewModel
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.di.qualifiers.EncryptedStorage
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.model.UserProfileResponse
import com.lordetra.core.storage.Storage
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReferAFriendViewModel @Inject constructor(
    clientSessionController: ClientSessionController, @EncryptedStorage private val storage: Storage
) : ViewModel() {

    val json = storage.getString("logged_in_user")
    /**
     * Gson returns null for null JSON, so a missing user leaves user, profile and all three values
     * null instead of throwing.
     */
    val user: LoggedInUser? = Gson().fromJson(json, LoggedInUser::class.java)
    val profile: UserProfileResponse? = user?.profileData

    val referralCode: String? = profile?.referralCode
    val successfulRedemption: String? = profile?.successfulRedemption
    val discountClaim: String? = profile?.discountClaimed
}
