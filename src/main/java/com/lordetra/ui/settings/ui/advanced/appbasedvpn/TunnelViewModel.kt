package com.lordetra.ui.settings.ui.advanced.appbasedvpn

import com.lordetra.core.atom.Atom
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.notification.NotificationHelper
import com.lordetra.ui.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The split tunnelling screen's base view model; the lists themselves live in AppBasedVPNViewModel.
 */
@HiltViewModel
class TunnelViewModel @Inject constructor(
    override val atom: Atom,
    override val clientSessionController: ClientSessionController,
    override val notificationHelper: NotificationHelper
) : BaseViewModel(atom, clientSessionController, notificationHelper)
