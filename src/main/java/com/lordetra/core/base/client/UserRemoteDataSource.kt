/*
 * Remote user data source that Hilt builds with the application context, the network handler and
 * the API service.
 */
package com.lordetra.core.base.client

import android.content.Context
import com.lordetra.core.api.ApiService
import com.lordetra.core.base.network.NetworkHandler
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class UserRemoteDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkHandler: NetworkHandler,
    private val apiService: ApiService
)
