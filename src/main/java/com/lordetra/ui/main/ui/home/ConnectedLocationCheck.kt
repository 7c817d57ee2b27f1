package com.lordetra.ui.main.ui.home

import com.lordetra.core.atom.manager.AtomDataManager

/**
 * Needs a non-null location; it reads the view model but never changes it.
 */
internal class ConnectedLocationCheck(private val connectedLocation: AtomDataManager.Location, private val model: HomeViewModel) {
    operator fun invoke() {
        // Only inspects the active connection's NAS identifier when the location has none; no action is taken
        if (connectedLocation.nasIdentifier.isNullOrEmpty()) {
            if (model.getConnectionDetails()?.nasIdentifier?.isNotEmpty() == true) {
            }
        }
    }
}
