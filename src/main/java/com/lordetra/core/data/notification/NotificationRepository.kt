/*
 * Picks one locally built banner at random for the dashboard, and wraps the remote push-token
 * calls as cold flows. The candidate banners depend on whether the client session reports a
 * logged-in user. Each token method emits Result.Loading, then the remote result, or Result.Error
 * if the call throws. Nothing runs until the flow is collected. The FCM calls key on a customer id
 * read from encrypted storage, while registerPushToken uses the session user's credentials
 * username and uuid.
 */
package com.lordetra.core.data.notification

import android.content.Context
import com.lordetra.btc_base.R
import com.lordetra.core.api.Result
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.di.qualifiers.EncryptedStorage
import com.lordetra.core.model.NotificationData
import com.lordetra.core.storage.Storage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NotificationRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val clientSessionController: ClientSessionController,
    private val remoteDataSource: NotificationRemoteDataSource,
    @EncryptedStorage private val storage: Storage
) {

    /**
     * All candidates are built, with their string lookups, on every call before one is picked
     * uniformly. nextInt's upper bound is exclusive, so with four logged-in candidates, indexes 0
     * to 3 each come up about a quarter of the time.
     */
    fun getDashboardNotification(): NotificationData{
        if(clientSessionController.isUserLoggedIn()){
            val notifLists = listOf(
                switchProtocolNotification(),
                setupDevicesNotification(),
                locationsNotification(),
                splitTunnelingNotification()
            )
            // Randomly notifications
            return notifLists[Random.nextInt(0, notifLists.size)]
        }else{
            // A logged-out user gets either the sign-up banner or the setup-devices banner, each
            // with probability one half.
            val notifLists = listOf(
                onBoardingNotification(),
                setupDevicesNotification()
            )
            return notifLists[Random.nextInt(0, notifLists.size)]
        }
    }

    /**
     * Each banner builder uses the same action "open-screen", type "banner" and origin "local".
     * They differ only in body text, destination and primary button title.
     */
    private fun switchProtocolNotification(): NotificationData {
        return NotificationData(
            body = context.getString(R.string.desc_try_proxy),
            action = "open-screen",
            destination = "protocol-screen",
            type = "banner",
            origin = "local",
            ctaPrimaryTitle = context.getString(R.string.cta_try_proxy)
        )
    }

    private fun onBoardingNotification(): NotificationData {
        return NotificationData(
            body = context.getString(R.string.des_sign_up_dashboard),
            action = "open-screen",
            destination = "on-boarding",
            type = "banner",
            origin = "local",
            ctaPrimaryTitle = context.getString(R.string.cta_sign_up_dashboard)
        )
    }

    private fun setupDevicesNotification(): NotificationData {
        return NotificationData(
            body = context.getString(R.string.desc_setup_device),
            action = "open-screen",
            destination = "setup-devices",
            type = "banner",
            origin = "local",
            ctaPrimaryTitle = context.getString(R.string.cta_see_all_apps)
        )
    }

    private fun locationsNotification(): NotificationData {
        return NotificationData(
            body = context.getString(R.string.desc_locations),
            action = "open-screen",
            destination = "locations",
            type = "banner",
            origin = "local",
            ctaPrimaryTitle = context.getString(R.string.cta_try_it_now)
        )
    }

    private fun splitTunnelingNotification(): NotificationData {
        return NotificationData(
            body = context.getString(R.string.desc_split_tunneling),
            action = "open-screen",
            destination = "split-tunneling",
            type = "banner",
            origin = "local",
            ctaPrimaryTitle = context.getString(R.string.cta_add_apps)
        )
    }

    /**
     * The session user is read when the flow is collected, not when this is called. With no user,
     * both username and uuid fall back to an empty string and the request is still sent.
     */
    suspend fun registerPushToken(pushToken: String): Flow<Result<Any>> = flow {

        try {
            // Loading goes out before the remote call, so a collector can show progress even if
            // the call then fails.
            emit(Result.Loading)

            val result = remoteDataSource.registerPushToken(
                username = clientSessionController.getUser()?.vpnCredentials?.username ?: "",
                uuid = clientSessionController.getUser()?.uuid ?: "",
                pushToken = pushToken
            )

            emit(result)
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    suspend fun createFcmToken(fcmToken: String): Flow<Result<Any>> = flow {
        try {
            emit(Result.Loading)
            // The customer id is read at collection time. If none was ever stored, the default
            // empty string is sent.
            val result = remoteDataSource.createFcmPushToken(
                fcmToken = fcmToken,
                customerId = storage.getString("customer_id","")
            )
            emit(result)
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    suspend fun updateFcmToken(fcmToken: String): Flow<Result<Any>> = flow {
        try {
            emit(Result.Loading)
            val result = remoteDataSource.updateFcmPushToken(
                fcmToken = fcmToken,
                customerId = storage.getString("customer_id","")
            )
            emit(result)
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    /**
     * Deletion identifies the record by customer id alone, so it takes no token argument.
     */
    suspend fun deleteFcmToken(): Flow<Result<Any>> = flow {
        try {
            emit(Result.Loading)
            val result = remoteDataSource.deleteFcmPushToken(
                customerId = storage.getString("customer_id","")
            )
            emit(result)
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }
}
