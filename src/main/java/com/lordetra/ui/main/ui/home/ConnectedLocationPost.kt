/*
 * Wraps the connected location in a HomeResult.ConnectedLocation and posts it to the view model's
 * result stream.
 */
package com.lordetra.ui.main.ui.home

import com.lordetra.core.atom.manager.AtomDataManager

internal class ConnectedLocationPost(private val model: HomeViewModel,
    private val connectedLocation: AtomDataManager.Location) {
    operator fun invoke() {
        model._result.postValue(HomeResult.ConnectedLocation(connectedLocation))
    }
}
