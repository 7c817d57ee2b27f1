/*
 * Thin view model that sends VPN permission requests and always-on checks to the injected Atom and
 * passes its three dependencies to BaseViewModel.
 */
package com.lordetra.ui.permissions.vpnpermission

import android.app.Activity
import com.lordetra.core.atom.Atom
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.notification.NotificationHelper
import com.lordetra.ui.base.viewmodel.BaseViewModel
import javax.inject.Inject

class VpnPermissionViewModel @Inject constructor(
    override val clientSessionController: ClientSessionController, override val atom: Atom,
    override val notificationHelper: NotificationHelper
) : BaseViewModel(atom, clientSessionController, notificationHelper) {

    /**
     * Needs the calling activity, since Atom starts the permission request from it.
     */
    fun requestVpnPermission(activity: Activity) {
        atom.requestVpnPermission(activity)
    }

    fun isVpnAlwaysOn(): Boolean {
        return atom.isVpnAlwaysOn()
    }
}
