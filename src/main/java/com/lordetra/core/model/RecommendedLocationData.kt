/*
 * Wraps the recommended_locations list that Gson fills from the JSON object.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

data class RecommendedLocationData(
    @SerializedName("recommended_locations")
    val recommendedLocations: List<RecommendedLocationItem>
)
