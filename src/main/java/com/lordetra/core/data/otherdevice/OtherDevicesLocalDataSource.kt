/*
 * Supplies the other-devices list from SharedPreferences and seeds it from the bundled
 * other_devices.json asset the first time. getData reads the stored JSON list; when that list is
 * empty, it parses the asset and saves it back, so later calls read from storage. Callers can also
 * use saveData to overwrite the cache.
 */
package com.lordetra.core.data.otherdevice

import android.content.Context

import com.lordetra.core.model.OtherDevice
import com.lordetra.core.model.OtherDevices
import com.lordetra.core.storage.SharedPreferencesStorage
import com.lordetra.core.util.extensions.loadJSONFromAsset
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class OtherDevicesLocalDataSource @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val storage: SharedPreferencesStorage,
    val  gson:Gson
) {

    fun getData(): ArrayList<OtherDevice> {
        val data = getSharedPrefData()
        return if (data.isNotEmpty())
            data
        else
            getDataFromLocalAssets()
    }

    private fun getSharedPrefData(): ArrayList<OtherDevice> {
        val list = ArrayList<OtherDevice>()
        val listType = object : TypeToken<ArrayList<OtherDevice?>?>() {}.type
        // A null parse result becomes an empty list, which makes getData fall back to the asset.
        list.addAll(gson.fromJson<MutableList<OtherDevice>?>(storage.getString("_other_devices"), listType) ?: emptyList())
        return list
    }

    private fun getDataFromLocalAssets(): ArrayList<OtherDevice> {
        val list = gson.fromJson(
            context.loadJSONFromAsset("other_devices.json"),
            OtherDevices::class.java
        )
        val plans = ArrayList(list.devices)
        saveData(plans)
        return plans
    }

    fun saveData(devices: List<OtherDevice>) {
        // This must use the same key and list type as getSharedPrefData so that the saved data
        // reads back correctly.
        val listType = object : TypeToken<ArrayList<OtherDevice?>?>() {}.type
        devices.let {
            val json = gson.toJson(it, listType)
            storage.setString("_other_devices", json)
        }
    }

}
