/*
 * The result of an app inventory fetch: either sectioned app lists or a loading marker.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn.home

import com.lordetra.core.data.countries.Section
import com.lordetra.core.model.AppInfo

sealed class AppsResult {
    data class Success(val data: ArrayList<Section<AppInfo>>) : AppsResult()
    object Loading : AppsResult()
}
