/*
 * View model for the consent screen: Hilt passes in the session controller, Atom and notification
 * helper, and the same objects also go up to BaseViewModel. setConsentStatus writes the choice
 * through the controller and isVPNServicePrepared asks Atom about the given activity, so no state
 * is held here.
 */
package com.lordetra.ui.permissions.consent

import android.app.Activity
import com.lordetra.core.atom.Atom
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.notification.NotificationHelper
import com.lordetra.ui.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Stores the user's consent and tells whether the VPN permission is already granted.
 */
@HiltViewModel
class PrivacyConsentViewModel @Inject constructor(
    override val clientSessionController: ClientSessionController, override val atom: Atom,
    override val notificationHelper: NotificationHelper
) : BaseViewModel(atom, clientSessionController, notificationHelper) {

    fun trackAcceptTermsAndConditionsEvent() {
    }

    fun setConsentStatus(status: Boolean) {
        clientSessionController.setUserConsentStatus(status)
    }

    fun isVPNServicePrepared(activity: Activity): Boolean {
        return atom.isVPNServicePrepared(activity)
    }
}
