/*
 * Loads installed apps and protocols in a background coroutine as soon as it is constructed, and
 * exposes a one-shot event naming which settings section to show. callScreenSwitch is the only
 * place that sets that event.
 */
package com.lordetra.ui.settings

import androidx.lifecycle.viewModelScope
import com.lordetra.core.atom.Atom
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.base.splittunnel.SplitTunnelRepository
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.notification.NotificationHelper
import com.lordetra.ui.base.viewmodel.BaseViewModel
import com.lordetra.util.SingleMutableLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
@HiltViewModel
class SettingsViewModel @Inject constructor(
    override val atom: Atom,
    override val clientSessionController: ClientSessionController,
    override val notificationHelper: NotificationHelper,
    private val splitTunnelRepository: SplitTunnelRepository,
    private val dispatcherProvider: DispatchProvider,
    private val atomDataManager: AtomDataManager
) :
    BaseViewModel(atom, clientSessionController, notificationHelper) {

    private val _screenSwitch = SingleMutableLiveEvent<SettingsScreen>()
    /**
     * The getter returns the same object as _screenSwitch, still typed as the mutable event.
     */
    val screenSwitch: SingleMutableLiveEvent<SettingsScreen>
        get() = _screenSwitch

    init {
        // The two calls run one after the other on the io dispatcher, and their results are not
        // kept here. If the first throws, the second is skipped. The coroutine is cancelled when
        // viewModelScope ends.
        viewModelScope.launch(dispatcherProvider.io) {
            splitTunnelRepository.getInstalledAppsList()
            atomDataManager.getProtocols()
        }
    }

    fun callScreenSwitch(screen: SettingsScreen) {
        _screenSwitch.value = screen
    }

    /**
     * screenIndex holds 0, 1 and 2 for GENERAL, ADVANCED and SUPPORT, matching their declaration
     * order.
     */
    enum class SettingsScreen(val screenIndex: Int) {
        GENERAL(0), ADVANCED(1), SUPPORT(2)
    }
}
