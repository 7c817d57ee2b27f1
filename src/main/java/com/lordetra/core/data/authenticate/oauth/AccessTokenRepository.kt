/*
 * Supplies an access token string. It prefers the stored token and otherwise refreshes remotely
 * with the stored refresh token. A refreshed response carries an encrypted code, which is
 * decrypted with GcmCryptoHelper and parsed into an AccessToken. That token is then saved back as
 * both entries before its accessToken is returned.
 */
package com.lordetra.core.data.authenticate.oauth

import com.lordetra.core.api.Result
import com.lordetra.core.model.AccessToken
import com.lordetra.core.model.expireAt
import com.lordetra.core.util.GcmCryptoHelper
import com.lordetra.core.util.Keys
import com.google.gson.Gson
import javax.inject.Inject

class AccessTokenRepository @Inject constructor(
    private val localDataSource: AccessTokenLocalDataSource,
    private val remoteDataSource: AccessTokenRemoteDataSource
) {

    fun getAccessToken(deviceCode: String? = null): Result<String>? {
        return localDataSource.getAccessToken()?.let { localAccessToken ->
            Result.Success(localAccessToken.accessToken ?: "")
        } ?: getRefreshToken()
    }

    /**
     * Without a stored refresh entry, the caller gets RefreshTokenExpired and no network call is
     * made.
     */
    private fun getRefreshToken(): Result<String>? {
        return if (localDataSource.getRefreshAccessToken() != null) {
            getRefreshedAccessToken()
        } else Result.RefreshTokenExpired

    }

    fun getRefreshedAccessToken(): Result<String>? {
       return when (val response = remoteDataSource.getRefreshToken("LORDETRA")) {
            is Result.Success -> {
                val code = response.data!!.body.code
                // Spaces in the code are turned back into '+' before it is decrypted with the key
                // and IV taken from Keys.
                val decryptString = GcmCryptoHelper().decryptUsingCipher(
                    code.replace(" ", "+")!!,
                    GcmCryptoHelper().HexToByte(Keys.hex),
                    GcmCryptoHelper().HexToByte(Keys.iv)
                )
                val responseData = Gson().fromJson(decryptString, AccessToken::class.java)
              saveAccessToken(responseData)
                Result.Success(responseData.accessToken ?: "")
            }
            is Result.Error -> {
                Result.Error(response.exception)
            }
            else -> null
        }
    }

    /**
     * Each entry gets its own lifetime: expiresIn for the access token and refreshExpiry for the
     * refresh entry.
     */
    fun saveAccessToken(accessToken: AccessToken) {
        accessToken?.let {
            localDataSource.saveAccessToken(it.expireAt(it.expiresIn.toLong()))
            localDataSource.saveRefreshToken(it.expireAt(it.refreshExpiry.toLong()))
        }
    }
}
