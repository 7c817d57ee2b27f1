/*
 * Keeps server filter lists in memory, keyed by name, in a single shared instance. Reads return a
 * fresh copy, and an unknown name yields an empty list instead of null.
 */
package com.lordetra.core.data.switchserver

import com.lordetra.core.atom.manager.AtomDataManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SwitchServerRepository @Inject constructor() {

    private val cache = HashMap<String, ArrayList<AtomDataManager.ServerFilter>>()

    fun getServerFilter(name: String): ArrayList<AtomDataManager.ServerFilter> {
        // Return a copy to avoid modification
        return ArrayList(cache[name] ?: emptyList())
    }

    /**
     * The list is kept as passed in, and any earlier entry under the same name is replaced.
     */
    fun setServerFilter(name: String, serverFilter: ArrayList<AtomDataManager.ServerFilter>) {
        cache[name] = serverFilter
    }

    fun clearCache() {
        cache.clear()
    }
}
