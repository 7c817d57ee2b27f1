/*
 * Backs a String property of RecentConnection with Storage under key, keeping the last value in
 * field as a cache.
 */
package com.lordetra.core.base.network

import com.lordetra.core.storage.Storage
import com.google.gson.annotations.SerializedName
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StoragePropertyDelegate(
    @SerializedName("storage")
    val storage: Storage,
    @SerializedName("key")
    val key: String
) : ReadWriteProperty<RecentConnection, String> {
    var field = ""

    override fun setValue(thisRef: RecentConnection, property: KProperty<*>, value: String) {
        field = value
        // An empty value removes the key rather than storing an empty string.
        if (field.isNotEmpty()) {
            storage.setString(key, value)
        } else {
            storage.remove(key)
        }
    }

    override fun getValue(thisRef: RecentConnection, property: KProperty<*>): String {
        // An empty cache falls back to Storage and caches that result, so an empty stored value is
        // fetched again on every read.
        return field.takeIf { it.isNotEmpty() } ?: storage.getString(key).run {
            field = this
            field
        }
    }
}
