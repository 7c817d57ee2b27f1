/*
 * Exposes the app version check as a singleton that passes each call unchanged to the remote data
 * source and returns its Result, including offline errors.
 */
package com.lordetra.core.data.appversion

import com.lordetra.core.api.Result
import com.lordetra.core.model.AppVersionResponse

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppVersionRepository @Inject constructor(
    private val appVersionRemoteDataSource: AppVersionRemoteDataSource
) {
    suspend fun checkAppVersion(
        appVersion: String,
        channel: String
    ): Result<AppVersionResponse> {
        return appVersionRemoteDataSource.checkAppVersion(appVersion, channel)
    }
}
