/*
 * Runs the main screen's background logic and reports outcomes to the screen through LiveData
 * streams. The screen sends DashboardStateEvent values to setStateEvent, which handles each one on
 * the IO dispatcher: it checks consent and VPN permission, fetches the profile, routes
 * notification intents, and records grace-period and read-count state. handleNotificationData
 * turns a JSON push payload into a NotificationResult. checkAppVersion asks the repository about
 * the given version and posts the response. The isUserInGracePeriod and readCount fields keep the
 * latest values set by events, so they can be read directly as well as observed.
 */
package com.lordetra.ui.main

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lordetra.core.api.Result
import com.lordetra.core.atom.Atom
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.appversion.AppVersionRepository
import com.lordetra.core.model.AppVersionResponse
import com.lordetra.core.model.NotificationData
import com.lordetra.core.notification.NotificationHelper
import com.lordetra.ui.authentication.ProfileSyncManager
import com.lordetra.ui.base.viewmodel.BaseViewModel
import com.lordetra.util.SingleMutableLiveEvent
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    override val atom: Atom,
    override val clientSessionController: ClientSessionController,
    override val notificationHelper: NotificationHelper,
    private val gson: Gson,
    internal val dispatcherProvider: DispatchProvider,
    private val profileSyncManager: ProfileSyncManager,
    private val appVersionRepository: AppVersionRepository
) : BaseViewModel(atom, clientSessionController, notificationHelper) {

    /**
     * Only written from the main dispatcher with a direct value assignment, while the other
     * streams use postValue from the IO thread.
     */
    private val _result = MutableLiveData<DashboardResult>()
    val result: LiveData<DashboardResult> get() = _result

    private val _notificationResult = SingleMutableLiveEvent<NotificationResult>()
    val notificationResult: LiveData<NotificationResult> get() = _notificationResult

    private val _gracePeriod = SingleMutableLiveEvent<Boolean>()
    val gracePeriod: LiveData<Boolean> get() = _gracePeriod

    private val _notificationReadCount = SingleMutableLiveEvent<Int>()

    private val _createTicketData: MutableLiveData<String?> = SingleMutableLiveEvent()
    val createTicketData: LiveData<String?> get() = _createTicketData
    var isUserInGracePeriod: Boolean = false
    var readCount: Int = 0

    fun setStateEvent(event: DashboardStateEvent) {
        // Every event runs on the IO dispatcher, so LiveData writes in this block must either use
        // postValue or switch to the main dispatcher.
        viewModelScope.launch(dispatcherProvider.io) {
            when (event) {
                DashboardStateEvent.FetchUserProfile -> {
                    fetchUserProfile()
                }

                is DashboardStateEvent.PerformChecks -> {
                    // Checks run only when the token migration check returns null and no migration
                    // to FA is required; otherwise the event posts nothing.
                    if (clientSessionController.isTokenMigrationFailed() == null &&
                        clientSessionController.isMigrateToFARequired().not()
                    ) {
                        val isComingFromVpnPermission = event.isComingFromVpnPermission
                        // The first matching branch wins, so consent comes before VPN permission.
                        // For example, a logged-in user who has not consented and has no prepared
                        // VPN service gets only UserConsent. If neither branch matches, nothing is
                        // emitted.
                        when {
                            !isUserConsented() -> {
                                // Assigning value needs the main thread, so this launches a nested
                                // coroutine on the main dispatcher instead of writing from IO.
                                viewModelScope.launch(dispatcherProvider.main) {
                                    _result.value = DashboardResult.UserConsent
                                }
                            }

                            // The VPN prompt is requested only for a logged-in user whose VPN
                            // service is not prepared, and not when the screen is returning from
                            // the permission flow, so that return does not trigger the prompt
                            // again.
                            !atom.isVPNServicePrepared(context) &&
                                    clientSessionController.isUserLoggedIn() &&
                                    !isComingFromVpnPermission -> {
                                viewModelScope.launch(dispatcherProvider.main) {
                                    _result.value = DashboardResult.VpnPermission
                                }
                            }
                        }
                    }
                }

                is DashboardStateEvent.HandleNotificationIntent -> {
                    // Empty extras are ignored, and so are extras for a logged-in user without
                    // consent. A logged-out user counts as consented here.
                    if (event.intentExtra.isNotEmpty() && isUserConsented()) {
                        this@MainViewModel.handleNotificationData(
                            event.intentExtra,
                            "PushNotification"
                        )
                    }
                }

                is DashboardStateEvent.ConnectVpn -> {
                    // The status must equal "DISCONNECTED" exactly. Any other status, or an empty
                    // via, posts nothing.
                    if (event.via.isNotEmpty() && getCurrentVpnStatus() == "DISCONNECTED") {
                        _notificationResult.postValue(
                            NotificationResult.QuickConnect
                        )
                    }
                }

                is DashboardStateEvent.CheckGracePeriod -> {
                    // Kept in the field as well as posted, so callers can read it synchronously.
                    isUserInGracePeriod = clientSessionController.isUserInGracePeriod()
                    _gracePeriod.postValue(isUserInGracePeriod)
                }

                is DashboardStateEvent.HandleReadCountChange -> {
                    // A null read count is stored and posted as 0.
                    readCount = event.readCount ?: 0
                    _notificationReadCount.postValue(readCount)
                }
                else -> {}
            }
        }

    }

    /**
     * Each action string is matched against the ActionType values by toString, and an action that
     * matches none posts nothing. Only MemberArea receives via. Any exception during parsing or
     * posting is caught and logged, so a malformed payload only produces a log entry.
     */
    internal fun handleNotificationData(mainData: String, via: String) {
        try {
            val data = gson.fromJson(mainData, NotificationData::class.java)
            trackOpenPushNotification(data)
            // Gson can return null, for example for empty input, and in that case no result is
            // posted.
            data?.let { notificationData ->
                when (notificationData.action) {
                    ActionType.OpenUrl.toString() -> {
                        _notificationResult.postValue(
                            NotificationResult.OpenUrl(
                                notificationData.destination
                            )
                        )
                    }

                    ActionType.MemberArea.toString() -> {
                        _notificationResult.postValue(
                            NotificationResult.MemberArea(
                                notificationData.destination,
                                via
                            )
                        )
                    }

                    ActionType.QuickConnect.toString() -> {
                        _notificationResult.postValue(
                            NotificationResult.QuickConnect
                        )
                    }

                    ActionType.OpenScreen.toString() -> {
                        _notificationResult.postValue(
                            NotificationResult.OpenScreen(notificationData.destination)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("MainViewModel", "Failed to handle notification data", e)
        }
    }

    private fun trackOpenPushNotification(data: NotificationData?): String {
        return ""
    }

    /**
     * Passes through the atom's status string, which the ConnectVpn branch compares against
     * "DISCONNECTED".
     */
    fun getCurrentVpnStatus(): String {
        return atom.getCurrentVpnStatus()
    }

    internal fun fetchUserProfile() {
        // Nothing is fetched while the session reports a login in progress, or when there is no
        // user. Otherwise a fetch happens only when the user has no profileData, so an existing
        // profile is not requested again.
        if (isComingFromLogin()) return
        clientSessionController.getUser()?.let { _user ->
            if (_user.profileData == null) {
                profileSyncManager.fetchProfile(_user)
            }
        }
    }

    /**
     * Only a logged-in user's stored consent status matters; a logged-out user is treated as
     * consented.
     */
    internal fun isUserConsented(): Boolean {
        return if (clientSessionController.isUserLoggedIn()) {
            clientSessionController.getUserConsentStatus()
        } else true
    }

    private fun isComingFromLogin(): Boolean {
        return clientSessionController.isComingFromLogin()
    }


    private val _appVersionResult = SingleMutableLiveEvent<Result<AppVersionResponse>>()
    val appVersionResult: LiveData<Result<AppVersionResponse>> get() = _appVersionResult

    /**
     * The channel defaults to "android_apk". The repository's Result is posted unchanged from the
     * IO thread, failures included.
     */
    fun checkAppVersion(appVersion: String, channel: String = "android_apk") {
        viewModelScope.launch(dispatcherProvider.io) {
            val response = appVersionRepository.checkAppVersion(appVersion, channel)
            _appVersionResult.postValue(response)
        }
    }
}
