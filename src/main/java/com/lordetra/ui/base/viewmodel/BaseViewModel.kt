/*
 * Shared base for screen view models that reads session state from ClientSessionController and VPN
 * state from Atom. Logout disconnects the VPN unless its status is DISCONNECTED, cancels
 * notification 10001, then clears the session. The user, passwordLessCode and the boolean checks
 * query the controller on every access instead of caching a value.
 */
package com.lordetra.ui.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrovia.sdk.android.utb.UtbListener
import com.lordetra.core.atom.Atom
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.notification.NotificationHelper
import kotlinx.coroutines.launch

abstract class BaseViewModel constructor(
    open val atom: Atom,
    open val clientSessionController: ClientSessionController,
    open val notificationHelper: NotificationHelper

) : ViewModel() {

    val user: LoggedInUser?
        get() = clientSessionController.getUser()

    fun logout() {
        if (atom.getCurrentVpnStatus() != "DISCONNECTED") {
            atom.disconnect()
        }
        notificationHelper.cancelNotification(10001)
        clientSessionController.logout()
    }

    val passwordLessCode: String
        get() {
            clientSessionController.getUser()?.let {
                // Auto-login must be allowed for the user before the stored code is returned. A
                // null user, a disallowed user or missing passwordless data all yield "".
                return (if (it.isMAAutoLoginAllowed) clientSessionController.getPasswordLessData()?.code else "")
                    ?: ""
            }
            return ""
        }

    fun isUserLoggedIn() = clientSessionController.isUserLoggedIn()

    fun isVPNConnected() = atom.getCurrentVpnStatus() == "CONNECTED"

    fun isPasswordChanged() = clientSessionController.getUser()?.isPasswordChanged == true

    fun setUTBListener(utbListener: UtbListener) {
        viewModelScope.launch {
            atom.setUTBListener(utbListener)
        }
    }
}
