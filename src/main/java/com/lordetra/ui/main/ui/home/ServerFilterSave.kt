/*
 * Names the server filter after the connected city, or else the country, then stores it on the
 * recent connection.
 */
package com.lordetra.ui.main.ui.home

import com.lorrovia.sdk.android.ConnectionDetails
import com.lordetra.core.atom.manager.LocationServerFilter

internal class ServerFilterSave(private val connectionDetails: ConnectionDetails,
    private val serverFilterMap: LocationServerFilter?, private val model: HomeViewModel) {
    operator fun invoke() {
        if (connectionDetails.city != null) {
            // A city with a null name gives an empty name; it does not fall back to the country.
            serverFilterMap?.locationName = connectionDetails.city.name ?: ""
        } else if (!connectionDetails.country.isNullOrEmpty()) {
            serverFilterMap?.locationName = connectionDetails.country
        }
        // This runs even when the filter is null, so it stores null.
        model.recentConnection.locationServerFilter = serverFilterMap
    }
}
