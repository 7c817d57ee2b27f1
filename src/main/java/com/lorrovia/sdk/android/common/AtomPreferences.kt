/*
 * Stores a few SDK values in one SharedPreferences file named after the app package, opened in
 * multi-process mode. init must run first. Until then every getter returns null or 0, and every
 * save does nothing without raising an error. The notification is kept as Gson JSON, and
 * unreadable JSON is read back as null instead of throwing.
 */
package com.lorrovia.sdk.android.common

import android.content.Context
import android.content.SharedPreferences

import com.lorrovia.core.models.AtomNotification
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal object AtomPreferences {

    private const val ATOM_NOTIFICATION = "atom_notification"
    private const val LAST_SUCCESSFUL_DIALED_PROTOCOL_TIMESTAMP =
        "last_successful_dialed_protocol_timestamp"
    private const val USER_LAST_COUNTRY = "user_last_country"
    private var preferences: SharedPreferences? = null
    private val gson = Gson()

    fun getAtomNotification(): AtomNotification? {
        return try {
            val type = object : TypeToken<AtomNotification>() {}.type
            // When nothing is stored, the string is null and Gson returns null.
            gson.fromJson<AtomNotification>(preferences?.getString(ATOM_NOTIFICATION, null), type)
        } catch (e: Exception) {
            null
        }
    }

    fun getLastSuccessfulDialedProtocolTimestamp(): Long {
        // Returns 0 both when the value was never saved and when init has not run.
        return preferences?.getLong(LAST_SUCCESSFUL_DIALED_PROTOCOL_TIMESTAMP, 0) ?: 0
    }

    fun getUserLastCountry(): String? {
        return preferences?.getString(USER_LAST_COUNTRY, null)
    }

    fun init(context: Context) {
        preferences = context.getSharedPreferences(
            "${context.packageName}_atom_common_pref",
            Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS
        )
    }

    fun saveAtomNotification(notification: AtomNotification) {
        try {
            val type = object : TypeToken<AtomNotification>() {}.type
            preferences?.edit()?.putString(ATOM_NOTIFICATION, gson.toJson(notification, type))
                ?.apply()
        } catch (e: Exception) {
        }
    }

    fun saveUserLastCountry(country: String?) {
        // Saving null for the country removes the stored entry.
        preferences?.edit()?.putString(USER_LAST_COUNTRY, country)?.apply()
    }

    fun updateLastSuccessfulDialedProtocolTimestamp(timestamp: Long) {
        preferences?.edit()?.putLong(LAST_SUCCESSFUL_DIALED_PROTOCOL_TIMESTAMP, timestamp)?.apply()
    }
}
