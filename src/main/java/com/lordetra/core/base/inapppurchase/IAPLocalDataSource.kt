/*
 * Supplies in-app purchase store plans from three tiers: an in-memory StorePlansResponse, a JSON
 * list saved in shared preferences under "_store_plans", and the bundled store_plans.json asset.
 * On first use getStorePlans reads the saved list and seeds preferences from the asset when that
 * list is empty. It then fills the in-memory copy that later calls return.
 */
package com.lordetra.core.base.inapppurchase

import android.content.Context
import com.lordetra.core.model.StorePlan
import com.lordetra.core.model.StorePlansResponse
import com.lordetra.core.storage.SharedPreferencesStorage
import com.lordetra.core.util.extensions.loadJSONFromAsset
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IAPLocalDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val storage: SharedPreferencesStorage,
    val gson: Gson) {

    private var cachedStorage: StorePlansResponse = StorePlansResponse(arrayListOf())

    fun getStorePlans(): StorePlansResponse {
        // Once the in-memory copy holds any plan, storage is not read again.
        if(cachedStorage.plans.isEmpty()) {
            val plans = getLocalStorePlans()
            if (plans.isEmpty()){
                val listType = object : TypeToken<ArrayList<StorePlan>>() {}.type
                val storage = gson.fromJson<ArrayList<StorePlan>>(loadJSONFromAsset(context, "store_plans.json"), listType)
                // The asset list goes both into the returned plans and back to preferences, so the
                // next cold start reads it from storage.
                plans.addAll(storage)
                setStoresPlans(storage)
            }
            cachedStorage.plans.addAll(plans)

        }
        return cachedStorage
    }

    fun setStoresPlans(list: ArrayList<StorePlan>){
        val listType = object : TypeToken<ArrayList<StorePlan>>() {}.type
        val plansJson = gson.toJson(list, listType)
        storage.setString("_store_plans", plansJson)
    }

    fun getLocalStorePlans(): ArrayList<StorePlan> {
        val storePlans = ArrayList<StorePlan>()
        val listType = object : TypeToken<ArrayList<StorePlan>>() {}.type
        // A null parse result becomes an empty list, which is what triggers the asset fallback in
        // getStorePlans.
        val plans = gson.fromJson<List<StorePlan>>(storage.getString("_store_plans"), listType) ?: listOf()
        storePlans.addAll(plans)
        return storePlans
    }
}
