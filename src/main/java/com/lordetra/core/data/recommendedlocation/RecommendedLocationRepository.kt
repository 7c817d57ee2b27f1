/*
 * A singleton facade that hands recommended-location requests straight to the remote data source
 * and returns its Result without caching or changing it.
 */
package com.lordetra.core.data.recommendedlocation

import com.lordetra.core.api.Result
import com.lordetra.core.model.RecommendedLocationResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RecommendedLocationRepository @Inject constructor(
    private val remoteDataSource: RecommendedLocationRemoteDataSource
) {
    suspend fun getRecommendedLocations(): Result<RecommendedLocationResponse> {
        return remoteDataSource.getRecommendedLocations()
    }
}
