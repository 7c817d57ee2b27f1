/*
 * Provides the view model for the authentication screens: its Hilt-injected constructor passes the
 * atom, session controller and notification helper straight to BaseViewModel and adds nothing
 * else.
 */
package com.lordetra.ui.authentication

import com.lordetra.core.atom.Atom
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.notification.NotificationHelper
import com.lordetra.ui.base.viewmodel.BaseViewModel
import javax.inject.Inject

class AuthenticationViewModel @Inject constructor(
    override val atom: Atom,
    override val clientSessionController: ClientSessionController,
    override val notificationHelper: NotificationHelper
) :
    BaseViewModel(atom, clientSessionController, notificationHelper)
