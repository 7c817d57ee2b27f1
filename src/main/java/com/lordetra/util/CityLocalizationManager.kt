/*
 * Reads cities.json from assets once and maps a city name to its translation; lookups before load,
 * or with an unknown city or language, return the input city unchanged.
 */
package com.lordetra.util

import android.content.Context

import org.json.JSONObject

object CityLocalizationManager {
    private var cityJson: JSONObject? = null
    fun load(context: Context) {
        if (cityJson != null)
            return // Already loaded
        val json = context.assets.open("cities.json").bufferedReader().use { it.readText() }
        cityJson = JSONObject(json)
    }

    fun getLocalizedCity(city: String, languageCode: String): String {
        return cityJson?.optJSONObject(city)?.optString(languageCode, city) ?: city
    }
}
