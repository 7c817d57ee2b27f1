/*
 * Loads the signed-in user's profile and then the account's VPN password, and stores both in the
 * client session. fetchProfile collects the profile flow on the IO dispatcher. On success it
 * resets stored purchases and plans, saves the profile, and hands the VPN username to
 * fetchPasswordFlow. That method starts a second coroutine that collects account info; a success
 * is decrypted into the user's credentials and re-registered in the session. Both steps mutate the
 * passed LoggedInUser and the shared session held by clientSessionController.
 */
package com.lordetra.ui.authentication

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lordetra.core.api.Result
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.login.LoginRepository
import com.lordetra.core.model.AccountInfo
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.model.StorePlan
import com.lordetra.core.notification.PushNotificationHandler
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.core.util.DecryptKey
import com.lordetra.core.util.DeviceUtil
import com.lordetra.util.BroadcastHelper

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * MainScope supplies a SupervisorJob, so one failed launch does not cancel the others; the IO
 * dispatcher replaces Main as the default.
 */
@Singleton
class ProfileSyncManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val loginRepository: LoginRepository,
    private val clientSessionController: ClientSessionController,
    private val pushNotificationHandler: PushNotificationHandler,
    private val dispatcherProvider: DispatchProvider,
    private val decryptKey: DecryptKey,
    private val keyValueStorage: KeyValueStorage,
) : CoroutineScope by MainScope() + dispatcherProvider.io {

    private var retryCount: Int = 0
    private val TAG: String = "PROFILE API"
    private val maxRetry: Int = 2

    /**
     * Returns at once, because all work runs in a launched coroutine. Nothing happens if no user
     * is logged in.
     */
    fun fetchProfile(
        loggedInUser: LoggedInUser,
        registerToken: Boolean = true,
        isPushUpdate: Boolean = false
    ) {
        launch(dispatcherProvider.io) {
            if(clientSessionController.isUserLoggedIn()) {
                // A missing vpnCredentials falls back to an empty username. collect() keeps the
                // coroutine alive until the repository flow completes, handling each emission in
                // turn.
                loginRepository.getUserProfile(loggedInUser.vpnCredentials?.username ?: "", loggedInUser.uuid).onEach { result ->
                    when (result) {
                        is Result.Success -> {
                            // Every successful profile result clears stored purchases and replaces
                            // the store plans with a fresh defaultPlan before the profile is
                            // saved.
                            keyValueStorage.savePurchase(listOf())
                            keyValueStorage.saveStorePlans(defaultPlan)
                            // On the push-update path, registerToken is ignored and no profile
                            // broadcast is sent; checkUserStatus is called before the profile is
                            // stored.
                            if (isPushUpdate) {
                                BroadcastHelper.checkUserStatus()
                                clientSessionController.setProfileData(result.data.user)
                                Log.e("PROFILE-DATA", result.data.user.toString())
                                fetchPasswordFlow(result.data.user.vpnusername.toString(), loggedInUser)
                            } else {
                                clientSessionController.setProfileData(result.data.user)
                                Log.e("PROFILE-DATA", result.data.user.toString())
                                if (registerToken) {
                                    pushNotificationHandler.registerPushToken()
                                }
                                // Sent after setProfileData, so receivers reacting to the
                                // broadcast can read the new profile.
                                broadCastProfileUpdate()
                                fetchPasswordFlow(result.data.user.vpnusername.toString(), loggedInUser)
                            }
                        }

                        Result.Loading -> {
                            Log.e(TAG, "loading")
                        }

                        else -> {
                            Log.e(TAG, "failed")
                        }
                    }
                }.collect()
            }
        }
    }

    /**
     * The broadcast stays inside the app process. Any exception is printed and swallowed, so the
     * profile sync continues.
     */
    private fun broadCastProfileUpdate(){
        try {
            val intent = Intent()
            intent.action = "profile_updated"
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * The order matters: the profile is read first, registration runs, and then setProfileData
     * restores it on top of the newly registered user. User consent is then marked as given.
     */
    private fun registerUser(loggedInUser: LoggedInUser) {
         // The account's copy carries no profile: the one that the sync stored just before is kept.
         val profileData = clientSessionController.getUser()?.profileData
         clientSessionController.registerUser(DeviceUtil.isAndroidTVDevice(context), loggedInUser)
         clientSessionController.setProfileData(profileData!!)
         clientSessionController.setUserConsentStatus(true)
    }

    /**
     * A getter, so each access builds a new StorePlan instance.
     */
    val defaultPlan: StorePlan
        get() {
            return StorePlan(
                "0",
                "0",
                "0",
                "",
                "",
                "-",
                "",
                "",
                "--",
                "",
                "",
                0,
                "10",
                false,
                "",
                false,
                0,
                0
            )
        }


    /**
     * The username is written into loggedInUser before launching, so the request below and later
     * callers see it. Callers in this class never pass singleVpnAccount, so handleFetchPassword
     * takes its else branch.
     */
    private fun fetchPasswordFlow(usernameOrEmail: String, loggedInUser: LoggedInUser, singleVpnAccount : Boolean = false) {
        loggedInUser.vpnCredentials?.username = usernameOrEmail
        launch(dispatcherProvider.io) {
            // This runs in its own coroutine, independent of the profile collector that started
            // it.
            loginRepository.getAccountInfo(loggedInUser.uuid, loggedInUser.vpnCredentials?.username ?: "").onEach { result ->
                handleFetchPassword(result, loggedInUser, usernameOrEmail,singleVpnAccount)
            }.collect()
        }
    }

    private fun handleFetchPassword(
        result: Result<AccountInfo>, loggedInUser: LoggedInUser,
        usernameOrEmail: String,
        singleVpnAccount: Boolean
    ) {
        // Only a success acts. Loading and error results are dropped without logging.
        when (result) {
            is Result.Success -> {
                try {
                    // Builds the account user from the passed loggedInUser, whose username
                    // fetchPasswordFlow has already set to usernameOrEmail.
                    if(singleVpnAccount){
                        handleFetchAccountInfo(result, loggedInUser.createLoggedInUserForVpnAccount(loggedInUser.vpnCredentials?.username ?: ""),loggedInUser.vpnCredentials?.username ?: "")
                    }else {
                        handleFetchAccountInfo(
                            result,
                            // The session as it stands now: what the screens stored since the sync began stays.
                            (clientSessionController.getUser() ?: loggedInUser).createLoggedInUserForVpnAccount(usernameOrEmail),
                            usernameOrEmail
                        )
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "account user registration failed", e)
                }
            }

            is Result.Loading -> {
            }

            is Result.Error -> {
            }

            else -> {}
        }
    }

    /**
     * If decrypting or registering throws, the exception is logged. The user is then not
     * registered, and the password may already have been overwritten.
     */
    private fun handleFetchAccountInfo(
        result: Result.Success<AccountInfo>,
        loggedInUser: LoggedInUser,
        usernameOrEmail: String
    ) {
        // The password and username are written into the credentials before registerUser, so the
        // registered user carries both.
        try {
            val passwordDecrypted = decryptKey.decrypt(result.data.secret)
            loggedInUser.vpnCredentials?.password = passwordDecrypted
            loggedInUser.vpnCredentials?.username = usernameOrEmail
            registerUser(loggedInUser)

        } catch (e: Exception) {
            Log.e(TAG, "account user registration failed", e)
        }
    }
}
