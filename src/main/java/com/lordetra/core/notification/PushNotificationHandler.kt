/*
 * Sends this device's push token to the backend through NotificationRepository, either only while
 * a user session exists or regardless of login. The parameterless methods fetch the token from
 * Firebase Messaging, and on success they launch a coroutine in this class's own scope. Each
 * registration collects the repository's result flow to completion and logs the loading, success
 * and error states.
 */
package com.lordetra.core.notification

import android.util.Log

import com.lordetra.core.api.Result
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.notification.NotificationRepository
import com.google.firebase.messaging.FirebaseMessaging

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@Singleton
class PushNotificationHandler @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val clientSessionController: ClientSessionController,
    private val dispatcherProvider: DispatchProvider
):CoroutineScope {

    /**
     * MainScope supplies a SupervisorJob, so one failed registration does not cancel the others.
     * Adding the provider's io dispatcher replaces the main dispatcher.
     */
    private val scope = MainScope() + dispatcherProvider.io

    suspend fun registerPushToken(fcm: String){
        // Returns without calling the repository when no user is logged in, so a token fetched
        // while logged out is dropped.
        if (!clientSessionController.isUserLoggedIn()) return
        notificationRepository.registerPushToken(fcm)
            .onEach {
                when(it){
                    is Result.Loading -> Log.i("pushToken", "loading")
                    is Result.Success -> Log.i("pushToken", "registered")
                    is Result.Error -> Log.e("pushToken", "registration:failed")
                    is Result.RefreshTokenExpired -> Unit
                }
            }
            .collect()
    }

    /**
     * Fetches the device's push token and registers it for the logged-in user.
     */
    fun registerPushToken(){
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            // A successful task with a null token launches nothing. The suspend overload runs
            // inside launch because this listener is not a coroutine.
            task.result?.let { fcm -> launch { registerPushToken(fcm) } }
        }
    }

    /**
     * Registers the device's push token without a user; the backend gets empty username and uuid.
     */
    fun registerPushTokenForLoggedOutState(){
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            task.result?.let { fcm ->
                launch {
                    notificationRepository.registerPushToken(fcm)
                        .onEach {
                            when(it){
                                is Result.Loading -> Log.i("pushToken", "loading")
                                is Result.Success -> Log.i("pushToken", "registered")
                                is Result.Error -> Log.e("pushToken", "registration:failed")
                                else -> {}
                            }
                        }
                        .collect()
                }
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
