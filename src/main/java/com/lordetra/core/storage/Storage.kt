package com.lordetra.core.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * A string and boolean key-value store. An empty string means the key is absent.
 */
interface Storage {
    fun getString(key: String, default: String = ""): String
    fun setString(key: String, value: String)
    fun getBoolean(key: String): Boolean
    fun setBoolean(key: String, value: Boolean)
    fun remove(key: String)
}

/**
 * A Storage over one SharedPreferences file of its own; the stores differ only in the file name.
 */
abstract class PreferencesFileStorage(context: Context, fileName: String) : Storage {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    override fun getString(key: String, default: String): String =
        preferences.getString(key, default) ?: default

    override fun setString(key: String, value: String) = preferences.edit { putString(key, value) }

    override fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    override fun setBoolean(key: String, value: Boolean) = preferences.edit { putBoolean(key, value) }

    override fun remove(key: String) = preferences.edit { remove(key) }
}
