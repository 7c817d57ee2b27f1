/*
 * Handles push messages by action name and keeps the backend's FCM token in step with the
 * logged-in session. onMessageReceived routes "logout", "password_changed" and "profile_updated"
 * to a logout, a password-change prompt or a profile refresh, and ignores any other action. Token
 * creation, update and deletion each check the login state first, then collect a repository flow
 * only to log its results. The class is its own CoroutineScope, so plain launch calls use the
 * scope below. Both logout paths start token deletion before clearing the session, then open the
 * authentication screen one second later.
 */
package com.lordetra.service.push

import android.content.Intent
import android.util.Log
import com.app.push.notification.IMessaging
import com.lordetra.BtcApp
import com.lordetra.core.api.Result
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.notification.NotificationRepository
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.service.applaunch.AppLifecycleCallbacks
import com.lordetra.ui.authentication.ProfileSyncManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class PushNotificationMessaging @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val clientSessionController: ClientSessionController,
    private val dispatcherProvider: DispatchProvider,
    private val profileSyncManager: ProfileSyncManager
) : IMessaging, CoroutineScope {

    /**
     * MainScope brings a SupervisorJob with the Main dispatcher; adding io replaces that
     * dispatcher, so launches here run on io and one failing child does not cancel the others.
     */
    private val scope = MainScope() + dispatcherProvider.io
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Any action other than the three below has no effect.
     */
    override fun onMessageReceived(isSilent: Boolean, action: String) {
        when (action) {
            "logout" -> {
                Log.e("Push Notification", "Test Successful For LOGOUT")
                deleteAccountLogout()
            }

            "password_changed" -> {
                Log.e("Push Notification", "Test Successful For Password Changed")
                // A screen in front shows the change-password dialog (BaseActivity), whose only button logs out.
                if (AppLifecycleCallbacks.isAppInForeground) {
                    // In the background no screen can show the dialog, so the else branch logs out
                    // at once instead of recording the change and broadcasting.
                    clientSessionController.setPasswordChanged()
                    LocalBroadcastManager.getInstance(BtcApp.appRef).sendBroadcast(Intent("action_change_password_dialog"))
                } else passwordChangedLogout()
            }

            "profile_updated" -> {
                Log.e("Push Notification", "Test Successful For Profile Handle")
                handleProfileUpdate()

            }
        }
    }

    @Throws(InterruptedException::class)
    override fun onNewToken(token: String) {
        // runBlocking holds the calling thread until the update flow finishes, so the token is
        // sent before this method returns.
        runBlocking { updatePushToken(token) }

    }

    // A new token replaces the one the backend holds for a logged-in user.
    private suspend fun updatePushToken(fcm: String?) {
        // A null or empty token, or no logged-in user, sends no request.
        if (fcm.isNullOrEmpty() || !clientSessionController.isUserLoggedIn()) return
        // The collected results are only logged; no state changes on success or error.
        notificationRepository.updateFcmToken(fcm).onEach {
            when (it) {
                is Result.Loading -> Log.i("pushToken", "loading")
                is Result.Success -> Log.i("pushToken", "updated")
                is Result.Error -> Log.e("pushToken", "update:failed")
                else -> {}
            }
        }.collect()
    }

    /**
     * Only the login state is checked here; the token is passed on as given, without the empty
     * check that updatePushToken makes.
     */
    suspend fun registerPushToken(fcm: String) {
        if (!clientSessionController.isUserLoggedIn()) return
        notificationRepository.createFcmToken(fcm).onEach {
            when (it) {
                is Result.Loading -> Log.i("pushToken", "loading")
                is Result.Success -> Log.i("pushToken", "registered")
                is Result.Error -> Log.e("pushToken", "registration:failed")
                is Result.RefreshTokenExpired -> Unit
            }
        }.collect()
    }

    fun registerPushToken() {
        // The token arrives asynchronously; if the task fails, nothing is registered and nothing
        // is logged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            // The listener is not a coroutine, so registration, which suspends, is started in this
            // class's scope.
            launch(dispatcherProvider.io) {
                task.result?.let {
                    Log.d("FCMToken", "Token received")
                    registerPushToken(it)
                }
            }
        }
    }

    private suspend fun deletePushToken() {
        if (!clientSessionController.isUserLoggedIn()) return
        notificationRepository.deleteFcmToken().onEach {
            when (it) {
                is Result.Loading -> Log.i("pushToken", "loading")
                is Result.Success -> Log.e("pushToken", "Deleted Token")
                is Result.Error -> Log.e("pushToken", "Deleted Token:failed")
                is Result.RefreshTokenExpired -> Unit
            }
        }.collect()
    }

    fun deleteFcmToken() {
        // Undispatched: the login check and the customer id are read now, before a logout that follows clears them.
        launch(dispatcherProvider.io, CoroutineStart.UNDISPATCHED) {
            deletePushToken()
        }
    }

    private fun handleProfileUpdate() {
        // Without a stored user neither the grace-period flag nor the profile is touched.
        val user = clientSessionController.getUser() ?: return

        clientSessionController.setGracePeriodShown(false)

        profileSyncManager.fetchProfile(user, false, true)

    }

    private fun passwordChangedLogout() {
        deleteFcmToken()
        clientSessionController.logout()

        // A new scope on Dispatchers.IO starts the screen, not this class's scope. NEW_TASK is
        // needed because the application context has no task of its own. SINGLE_TOP stops a second
        // copy from being added if that screen is already on top.
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            val authIntent = Intent(BtcApp.appRef, AuthenticationActivity::class.java)
            authIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            BtcApp.appRef.startActivity(authIntent)
        }

    }

    /**
     * Performs the same steps as passwordChangedLogout, reached through the "logout" action.
     */
    private fun deleteAccountLogout() {
        deleteFcmToken()
        clientSessionController.logout()

        CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            val authIntent = Intent(BtcApp.appRef, AuthenticationActivity::class.java)
            authIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            BtcApp.appRef.startActivity(authIntent)
        }
    }
}
