/*
 * Gives injected callers a connectivity check through the application context, without their
 * needing to hold a Context themselves.
 */
package com.lordetra.core.base.network

import android.content.Context
import com.lordetra.core.util.extensions.networkAvailable
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkHandler @Inject constructor(@ApplicationContext private val context: Context) {
    fun isConnected() = context.networkAvailable
}
