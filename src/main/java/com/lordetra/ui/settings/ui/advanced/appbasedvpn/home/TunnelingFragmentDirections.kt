/*
 * Navigation directions out of the tunneling screen. The single action builds argument-free
 * directions to the app search screen, and the class cannot be instantiated.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lordetra.R

class TunnelingFragmentDirections private constructor() {
    companion object {
        fun actionSplitTunnelFragmentToSearchAppsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splitTunnelFragment_to_searchAppsFragment)
    }
}
