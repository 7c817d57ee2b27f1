/*
 * Publishes a location, which may be null, to recommended-location observers and keeps the same
 * value in recommendedCountry.
 */
package com.lordetra.ui.main.ui.home

import com.lordetra.core.atom.manager.AtomDataManager

internal class RecommendedLocationPost(private val model: HomeViewModel,
    private val location: AtomDataManager.Location?) {
    operator fun invoke() {
        model._recommendedLocation.postValue(location)
        model.recommendedCountry = location
    }
}
