/*
 * Keeps the access token and the refresh token in encrypted Storage as Gson JSON of
 * Expirable<AccessToken>, each under its own key. The save methods write these entries. The get
 * methods parse them back and unwrap value, so a token can only be read after it has been saved.
 */
package com.lordetra.core.data.authenticate.oauth

import com.lordetra.core.di.qualifiers.EncryptedStorage
import com.lordetra.core.model.AccessToken
import com.lordetra.core.model.Expirable
import com.lordetra.core.storage.Storage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class AccessTokenLocalDataSource @Inject constructor(
    @EncryptedStorage private val encryptedStorage: Storage,
    val gson: Gson
) {

    /**
     * These are the storage keys. The refresh entry also holds a whole AccessToken, and callers
     * read its refreshToken field.
     */
    private companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_ACCESS_TOKEN = "refresh_token"
    }


    /**
     * Returns null when nothing is stored, when value is null, or when reading or parsing throws.
     * The TypeToken keeps the generic type so Gson can rebuild Expirable<AccessToken> and not a
     * raw map.
     */
    fun getAccessToken(): AccessToken? {
        try {
            val type = object : TypeToken<Expirable<AccessToken>>() {}.type
            return gson.fromJson<Expirable<AccessToken>>(
                encryptedStorage.getString(
                    KEY_ACCESS_TOKEN
                ), type
            )?.value?.let { accessToken ->
                return accessToken
            }
        } catch (t: Exception) {
            // an unreadable stored token counts as no token
        }
        return null
    }

    fun getRefreshAccessToken(): AccessToken? {
        try {
            val type = object : TypeToken<Expirable<AccessToken>>() {}.type
            return gson.fromJson<Expirable<AccessToken>>(
                encryptedStorage.getString(
                    KEY_REFRESH_ACCESS_TOKEN
                ), type
            )?.value?.let { accessToken ->
                return accessToken
            }
        } catch (t: Exception) {
            // an unreadable stored token counts as no token
        }
        return null
    }

    fun saveAccessToken(accessToken: Expirable<AccessToken>) {
        val type = object : TypeToken<Expirable<AccessToken>>() {}.type
        encryptedStorage.setString(KEY_ACCESS_TOKEN, gson.toJson(accessToken, type))
    }

    fun saveRefreshToken(accessToken: Expirable<AccessToken>) {
        val type = object : TypeToken<Expirable<AccessToken>>() {}.type
        encryptedStorage.setString(KEY_REFRESH_ACCESS_TOKEN, gson.toJson(accessToken, type))
    }
}
