/*
 * Backs the general settings screen by forwarding each read and write to an injected collaborator
 * and keeping no state of its own. Every property getter therefore reads the current value when it
 * is called. Login state comes from the session controller and theme changes go to the user config
 * repo. The personalized-server flag and protocol live in key-value storage, and VPN state comes
 * from atom.
 */
package com.lordetra.ui.settings.ui.general

import android.content.Context
import androidx.lifecycle.ViewModel
import com.lordetra.core.atom.Atom
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.base.splittunnel.SplitTunnelRepository
import com.lordetra.core.data.countries.LocationRepository
import com.lordetra.core.settings.UserConfigRepo
import com.lordetra.core.storage.KeyValueStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class GeneralViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val atom: Atom,
    private val clientSessionController: ClientSessionController,
    private val countryRepository: LocationRepository,
    private val keyValueStorage: KeyValueStorage,
    private val userConfigRepo: UserConfigRepo,
    private val splitTunnelRepository: SplitTunnelRepository
) : ViewModel() {

    val isUserLoggedIn: Boolean
        get() = clientSessionController.isUserLoggedIn()

    fun trackChangeTheme(theme: String): String {
        return ""
    }

    fun setTheme(theme: Int) {
        userConfigRepo.setTheme(theme)
    }

    /**
     * Clears only location preferences and then split-tunnel preferences; the theme and the
     * personalized-server flag are left as they are.
     */
    fun clearAllPreferences() {
        countryRepository.clearPreferences()
        splitTunnelRepository.clearTunnelPreferences()
    }

    var personalizedServerStatus: Boolean
        get() = keyValueStorage.personalizedServerStatus
        set(isPersonalizedServerOn) {
            keyValueStorage.setPersonalizedServerStatus(isPersonalizedServerOn)
        }


    fun trackClickAlwaysOnVpn(): String {
        return ""
    }

    val protocol: String
        get() = keyValueStorage.getProtocol()
    /**
     * The match is exact and case-sensitive, so any other status string reads as not connected.
     */
    val isVPNConnected: Boolean
        get() = atom.getCurrentVpnStatus() == "CONNECTED"
}
