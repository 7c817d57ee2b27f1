/*
 * Drives a VPN client's home dashboard: UI events arrive through setStateEvent and become
 * connection requests, location lookups, rating prompts or clipboard actions, and each outcome is
 * posted to LiveData for the screen to observe. The constructor registers a VPNStateListener with
 * AtomManager and onCleared removes it. Between those two calls the SDK's connecting, connected,
 * disconnected and error callbacks show or dismiss the status notification, stop the connection
 * timer and clear location and switch-server caches. RecentConnection and the LocationRepository
 * hold the state that these callbacks, the recent-location logic and the server-filter logic all
 * read and write. Actual connection work is handed to the parent ConnectionViewModel's connect().
 */
package com.lordetra.ui.main.ui.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.DisconnectionMethodType
import com.lorrovia.sdk.android.VPNProperties
import com.lorrovia.sdk.android.VPNStateListener
import com.lordetra.R
import com.lordetra.core.api.Result
import com.lordetra.core.atom.Atom
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.atom.manager.toLocation
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.base.client.Recommendation
import com.lordetra.core.base.client.SessionRating
import com.lordetra.core.base.error.ErrorRepository
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.base.network.RecentConnection
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.analytics.Screen
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.data.countries.LocationRepository
import com.lordetra.core.data.notification.NotificationRepository
import com.lordetra.core.data.recommendedlocation.RecommendedLocationRepository
import com.lordetra.core.data.subscription.InAppPurchaseRepository
import com.lordetra.core.data.switchserver.SwitchServerRepository
import com.lordetra.core.data.zendesk.ZenDeskRepository
import com.lordetra.core.di.qualifiers.SharedStorage
import com.lordetra.core.model.ConnectionInfo
import com.lordetra.core.model.FusionAuthMethod
import com.lordetra.core.model.NotificationData
import com.lordetra.core.model.RecommendedLocationResponse
import com.lordetra.core.notification.NotificationHelper
import com.lordetra.core.settings.UserConfigRepo
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.core.storage.Storage
import com.lordetra.core.util.DeviceUtil
import com.lordetra.ui.authentication.ProfileSyncManager
import com.lordetra.ui.base.connection.ConnectParams
import com.lordetra.ui.base.connection.ConnectionStateEvent
import com.lordetra.ui.base.connection.ConnectionViewModel
import com.lordetra.ui.base.connection.TimeoutListener
import com.lordetra.ui.countries.CountriesActivity
import com.lordetra.ui.main.ActionType
import com.lordetra.ui.main.MainActivity
import com.lordetra.ui.main.NotificationResult
import com.lordetra.util.SingleMutableLiveEvent
import com.lordetra.util.isGooglePlayServicesAvailable
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Random
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Passes the shared connection dependencies to ConnectionViewModel, whose connect() receives every
 * connection request built here, and implements TimeoutListener so that a connection timeout
 * becomes an error result.
 */
class HomeViewModel @Inject constructor(
    @ApplicationContext override val context: Context,
    private val notificationHelper: NotificationHelper,
    private val atomDataManager: AtomDataManager,
    @SharedStorage val storage: Storage,
    private val zenDeskRepository: ZenDeskRepository,
    override val atom: Atom,
    override val clientSessionController: ClientSessionController,
    override val countryRepository: LocationRepository,
    override val dispatcherProvider: DispatchProvider,
    override val networkHandler: NetworkHandler,
    override val recentConnection: RecentConnection,
    private val errorRepository: ErrorRepository,
    override val switchServerRepository: SwitchServerRepository,
    override val keyValueStorage: KeyValueStorage,
    override val gson: Gson,
    val profileSyncManager: ProfileSyncManager,
    val userConfigRepo: UserConfigRepo,
    private val notificationRepository: NotificationRepository,
    val subscriptionRepository: InAppPurchaseRepository,
    private val recommendedLocationRepository: RecommendedLocationRepository
) : ConnectionViewModel(
    context,
    clientSessionController,
    atom,
    dispatcherProvider,
    networkHandler,
    countryRepository,
    switchServerRepository,
    recentConnection,
    keyValueStorage,
    gson
), TimeoutListener {

    /**
     * Set to true by copyIPText and back to false by setLocationCopiedFalse; both assign value
     * directly rather than calling postValue, so they take effect synchronously and expect the
     * main thread.
     */
    val locationCopied: LiveData<Boolean>
        get() = _locationCopied
    private val _locationCopied = SingleMutableLiveEvent<Boolean>()

    val recommendedLocation: LiveData<AtomDataManager.Location>
        get() = _recommendedLocation
    /**
     * Left internal rather than private so code elsewhere in the module, given this view model,
     * can post a recommendation to it.
     */
    internal val _recommendedLocation = SingleMutableLiveEvent<AtomDataManager.Location>()
    /**
     * In-memory cache of the recommended location: when non-null, loadRecommendedLocation reposts
     * it without calling the repository. clearPreferences and setProtocol reset it to null, which
     * forces a fresh fetch. When it is null, initiateConnection falls back to SmartConnect.
     */
    var recommendedCountry: AtomDataManager.Location? = null

    /**
     * Most recent connected location, or null after clearRecents; initiateConnection reads its
     * current value to decide whether a default connect targets the recent or the recommended
     * location.
     */
    private val _recentLocation = SingleMutableLiveEvent<AtomDataManager.Location?>()
    val recentLocation: LiveData<AtomDataManager.Location?> get() = _recentLocation

    /**
     * General result channel for navigation, errors, switch-server prompts and store-rating
     * requests; it is internal so module code outside this class can post to it too.
     */
    internal val _result = SingleMutableLiveEvent<HomeResult>()
    val result: LiveData<HomeResult> = _result

    private val _notificationResult = SingleMutableLiveEvent<NotificationResult>()
    val notificationResult: LiveData<NotificationResult> = _notificationResult

    /**
     * Receives the in-session or post-disconnect rating prompt chosen by showSessionRating or
     * sessionFeedbackOnDisconnect.
     */
    private val _sessionResult = SingleMutableLiveEvent<SessionResult>()

    /**
     * Holds the dashboard notification read from the repository when FetchDynamicContent arrives.
     */
    private val _dynamicResult = SingleMutableLiveEvent<NotificationData>()
    /**
     * Posted true by fetchRecentLocation whenever the recents list turns out to be empty.
     */
    private val _fastestServerShow = SingleMutableLiveEvent<Boolean>()

    /**
     * Only posted when the connection was started manually; see loadConnectingLocation.
     */
    private val _connectingLocation = SingleMutableLiveEvent<AtomDataManager.Location?>()
    val connectingLocation: LiveData<AtomDataManager.Location?> = _connectingLocation

    private var connectionInfo: ConnectionInfo? = null

    /**
     * Persisted threshold compared against a random 0–99 draw in sessionFeedbackOnDisconnect to
     * decide whether a post-disconnect rating prompt appears.
     */
    var feedBackFrequency: Int
        get() = keyValueStorage.getFeedBackFrequency()
        set(value) {
            keyValueStorage.setFeedBackFrequency(value)
        }

    // Connection start time expressed on the elapsedRealtime clock
    val connectedTime: Long
        get() = if (atom.getConnectedTime() != null) {
            // The offset converts wall-clock time to the elapsedRealtime clock. Example: wall time
            // 1,000,000 and elapsedRealtime 400,000 give an offset of 600,000, so a connection
            // made at wall time 990,000 maps to 390,000, which is 10 s before now.
            val elapsedRealtimeOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime()
            atom.getConnectedTime()!!.time - elapsedRealtimeOffset
        } else {
            // With no recorded connection time the current elapsedRealtime is returned, so any
            // duration measured from it starts at zero.
            SystemClock.elapsedRealtime()
        }

    /**
     * Registered with AtomManager in init and removed in onCleared. Only the overloads that
     * receive properties or connection details do any work; the parameterless ones are empty.
     */
    private val vpnStateListener = object : VPNStateListener {
        override fun onConnecting() {}

        override fun onConnecting(
            vpnProperties: VPNProperties,
            atomConfiguration: AtomConfiguration
        ) {
            // Removes the status notification (id 1000) left by a previous connect or disconnect
            // while the new attempt runs.
            dismissNotifications()
            // Drops the pending server filter so that saveServerFilter, called on connect, does
            // not stamp this connection's nasIdentifier onto a filter left from an earlier
            // attempt.
            recentConnection.locationServerFilter = null
        }

        override fun onConnected() {}
        override fun onConnected(connectionDetails: ConnectionDetails?) {
            // Resets the flag so that the next cancelled disconnect is treated as the first cancel
            // again.
            cancelEventLogged = false
            // Strings are resolved from a context built for the app's configured language, not the
            // system locale, so the notification text matches the in-app language.
            val context = context.updateLocaleContext(
                userConfigRepo.getCurrentLanguage()
            )
            showNotification(
                context.getString(R.string.title_notification_vpn_connected),
                context.getString(R.string.msg_notification_vpn_connected),
                context.getString(R.string.desc_notification_vpn_connected)
            )
            // The timer is stopped only when the SDK supplies connection details; a null details
            // object leaves it running.
            connectionDetails?.let {
                cancelTimer()
            }

            // Persists the pending server filter for logged-in users, using the nasIdentifier of
            // the connection that just came up.
            saveServerFilter(connectionDetails)
        }

        override fun onDisconnected(flag: Boolean) {}

        override fun onDisconnected(connectionDetails: ConnectionDetails?) {
            // Every disconnect stops the timer and invalidates the cached connected location,
            // whether it was a cancel, a server switch or a normal drop.
            cancelTimer()
            countryRepository.clearConnectedLocationCache()
            connectionDetails?.let { it ->
                if (it.isCancelled()) {
                    // A cancelled attempt always discards the switch-server cache;
                    // cancelEventLogged stays true until the next connect or non-cancelled
                    // disconnect resets it.
                    switchServerRepository.clearCache()
                    if (!cancelEventLogged) {
                        cancelEventLogged = true
                    }
                } else {
                    cancelEventLogged = false
                    // A COCDisconnected teardown keeps the switch-server cache, shows no
                    // notification and leaves the manual-initiation flag set. Only other
                    // disconnects do all three.
                    if (!isConnectionOverConnection(connectionDetails)) {
                        switchServerRepository.clearCache()
                        val context = context.updateLocaleContext(
                            userConfigRepo.getCurrentLanguage()
                        )
                        showNotification(
                            context.getString(R.string.title_notification_vpn_disconnected),
                            context.getString(R.string.msg_notification_vpn_disconnected),
                            context.getString(R.string.desc_notification_vpn_disconnected)
                        )
                        // Cleared so that loadConnectingLocation stops posting a connecting
                        // location until a new connection is started manually.
                        recentConnection.isConnectionInitiatedManually = false
                    }
                }

                // Connection preferences survive a COCDisconnected teardown, so the connection
                // that follows can still read them.
                if (!isConnectionOverConnection(connectionDetails)) {
                    recentConnection.clearConnectionPreferences()
                }
            }
        }

        // Performs the same cleanup as a disconnect but shows no notification, and always clears
        // the switch-server cache and the manual-initiation flag.
        override fun onDialError(ex: AtomException?, connectionDetails: ConnectionDetails?) {
            ex?.printStackTrace()
            cancelTimer()
            countryRepository.clearConnectedLocationCache()
            switchServerRepository.clearCache()
            ex?.code
            recentConnection.isConnectionInitiatedManually = false
        }

        override fun onPaused(irx: AtomException?, connectionDetails: ConnectionDetails?) {}
        override fun onDisconnecting(connectionDetails: ConnectionDetails?) {}
        // While redialing, only the connected-location cache is invalidated; the timer keeps
        // running and the switch-server cache is kept.
        override fun onRedialing(atomException: AtomException?, connectionDetails: ConnectionDetails?) {
            atomException?.printStackTrace()
            countryRepository.clearConnectedLocationCache()
            atomException?.code
        }
        override fun onPacketsTransmitted(inPackets: String, outPackets: String, inSpeed: String, outSpeed: String) {}
        override fun onStateChange(status: String) {}
        // Only logs the failure; connection state and caches are left untouched.
        override fun onUnableToAccessInternet(
            irx: AtomException?,
            connectionDetails: ConnectionDetails?
        ) {
            Log.e("UTBCONNECTS","UnabletoAcces")
            irx?.printStackTrace()
        }

    }

    /**
     * The getter always reads recentConnection, so the value that counts lives there; the setter
     * writes both places.
     */
    var speedUpload: String = ""
        get() = recentConnection.speedUpload
        set(value) {
            field = value
            recentConnection.speedUpload = value
        }

    var speedDownload: String = ""
        get() = recentConnection.speedDownload
        set(value) {
            field = value
            recentConnection.speedDownload = value
        }

    /**
     * Registered at construction. The matching removal in onCleared keeps the SDK's listener list
     * from holding a cleared view model.
     */
    init {
        AtomManager.addVPNStateListener(vpnStateListener)
    }


    /**
     * Some branches post results synchronously, while FetchRecent and the location lookups launch
     * coroutines, so their results arrive later.
     */
    fun setStateEvent(event: HomeStateEvent) {
        when (event) {
            is HomeStateEvent.Connect -> initiateConnection(event.connectParams)
            is HomeStateEvent.Initiate -> {
                initiate(event)
            }

            HomeStateEvent.ClearPreference -> clearPreferences()
            HomeStateEvent.GetRecommendedLocation -> {
                // The recommendation is refreshed only when getCurrentVpnStatus reports exactly
                // "DISCONNECTED"; in any other state the event is ignored.
                if (getCurrentVpnStatus() == "DISCONNECTED") {
                    loadRecommendedLocation()
                }
            }

            is HomeStateEvent.FetchRecent -> viewModelScope.launch(dispatcherProvider.io) {
                fetchRecentLocation(event.connectionDetails)
            }
            HomeStateEvent.GetConnectedLocation -> getConnectedLocation()
            is HomeStateEvent.GetSessionRating ->
                showSessionRating(event.inSession, event.connectionSessionId)

            HomeStateEvent.GetConnectingLocation -> loadConnectingLocation()
            is HomeStateEvent.SwitchServer -> {
                handleSwitchServer(event.location)
            }

            is HomeStateEvent.CancelSwitchServer -> getConnectionDetails()
            is HomeStateEvent.FetchPortForwarding -> {
            }

            HomeStateEvent.FetchConnectedLocationForSwitchServer ->
                getConnectedLocationForSwitchServer()

            HomeStateEvent.FetchDynamicContent -> {
                _dynamicResult.postValue(notificationRepository.getDashboardNotification())
            }

            HomeStateEvent.SwitchProtocol -> _result.postValue(HomeResult.SwitchProtocol)

            is HomeStateEvent.CopyIp -> copyIPText(event.copiedIp)
        }
    }

    fun connectingLocationHome() {
        loadConnectingLocation()
    }

    /**
     * Posts a null recent location, drops the cached recommendation and resets
     * MainActivity.hasPingFetched. When disconnected, it reloads the recent location (with no
     * details, so only stored recents are considered) and the recommendation.
     */
    private fun clearPreferences() {
        clearRecents()
        recommendedCountry = null
        MainActivity.hasPingFetched = false
        if (getCurrentVpnStatus() == "DISCONNECTED") {
            setStateEvent(HomeStateEvent.FetchRecent())
            setStateEvent(HomeStateEvent.GetRecommendedLocation)
        }
    }

    /**
     * An ordered if/else chain in which the first true condition wins. Example: a logged-in,
     * consented user with no VPN account and no VPN password set gets callFetchUserInfoApi, not
     * the password fetch, because the no-account check comes first.
     */
    private fun initiate(event: HomeStateEvent.Initiate) {
        atom.clearAlwaysOnNotification()

        // Any non-null value returned here counts as a failed token import and takes priority over
        // every other branch.
        if (clientSessionController.isTokenMigrationFailed() != null) {
            setConnectionStateEvent(ConnectionStateEvent.ImportTokenFailure)
        }else if (clientSessionController.isMigrateToFARequired()) {
            // A missing user or email is passed on as an empty string.
            setConnectionStateEvent(ConnectionStateEvent.MigrationRequired(FusionAuthMethod.FAAlreadyLogin.toString(),clientSessionController.getUser()?.email ?: ""))
        }
        else if (clientSessionController.isUserLoggedIn() && clientSessionController.userHasNoVpnAccount() && isUserConsented()) {
            callFetchUserInfoApi()
        } else if (clientSessionController.isUserLoggedIn() && clientSessionController.isUserHasMultipleAccounts() && clientSessionController.isVPNPasswordNotSet() && isUserConsented()) {
            showMultiVpnAccountPopup(clientSessionController.getUser()?.vpnAccounts ?: emptyList())
        } else if (clientSessionController.isUserLoggedIn() && clientSessionController.isVPNPasswordNotSet() && isUserConsented()) {

            clientSessionController.getUser()?.let { loggedInUser ->
                callFetchPasswordApi(loggedInUser)
            }
        } else if (isComingFromLogin() && isUserConsented() && (event.isComingFromVpnPermission || atom.isVPNServicePrepared(context)) && clientSessionController.isUserSessionExpired()) {
            checkLoggedInUserForExpiry()
            setFromLoginStatus(false)
        } else {
            // This second check repeats the previous branch's conditions but requires the user not
            // to be unpaid instead of the session being expired.
            registerUsersSuperProperties()
            if (isComingFromLogin() && isUserConsented() && (event.isComingFromVpnPermission || atom.isVPNServicePrepared(context)) && !checkLoggedInUserIsUnpaid()) {
                checkLoggedInUserForExpiry()
                setFromLoginStatus(false)
            } else if(isUserConsented()) {
                // The warning is skipped when returning from the VPN permission dialog and for
                // logged-out users.
                if(!event.isComingFromVpnPermission && clientSessionController.isUserLoggedIn()) {
                    showWarning()
                }
            }
        }
    }

    /**
     * Location fallback order: the given location, then the selected location, then the connected
     * one. The request is marked as COC so the resulting teardown is treated as a switch.
     */
    private fun handleSwitchServer(location: AtomDataManager.Location?) {
        super.connect(
            ConnectParams(
                location = location ?: (recentConnection.selectedLocation ?: recentConnection.connectedLocation),
                isHomeView = true,
                selectedInterfaceName = ItemType.SwitchServer,
                selectedScreen = Screen.Dashboard,
                isCOC = true
            )
        )
    }

    /**
     * Runs on viewModelScope's default main dispatcher. The switch-server result is posted only if
     * a nasIdentifier is known, either from the repository lookup or from the live connection
     * details.
     */
    private fun getConnectedLocationForSwitchServer() {
        viewModelScope.launch {
            try {
                val connectedLocation = countryRepository.getConnectedLocation(
                    recentConnection.selectedLocation
                )
                // Example: if the repository returns a location with an empty nasIdentifier but
                // the current connection details carry one, the second check still lets the prompt
                // through.
                if (!connectedLocation?.nasIdentifier.isNullOrEmpty() || getConnectionDetails()?.nasIdentifier?.isNotEmpty() == true) {
                    _result.postValue(HomeResult.SwitchServer(recentConnection.selectedLocation))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A null ConnectParams means "connect to the default": the recent location if one is currently
     * held, otherwise the recommended country.
     */
    private fun initiateConnection(connectParams: ConnectParams?) {
        if (connectParams == null) {
            // Reads the value held right now; a recent location sent with postValue but not yet
            // delivered is not seen here.
            if (_recentLocation.value != null) {
                val interfaceType = if (recentLocation != null) {
                    ItemType.Selected
                } else ItemType.SmartConnect
                super.connect(
                    ConnectParams(
                        location = recentLocation?.value,
                        isHomeView = true,
                        selectedInterfaceName = interfaceType,
                        selectedScreen = Screen.Dashboard,
                        isCOC = false
                    )
                )
            } else {
                // With no cached recommendation, the location is null and the interface is
                // SmartConnect.
                val interfaceType = if (recommendedCountry != null) {
                    ItemType.Recommended
                } else ItemType.SmartConnect
                super.connect(
                    ConnectParams(
                        location = recommendedCountry,
                        isHomeView = true,
                        selectedInterfaceName = interfaceType,
                        selectedScreen = Screen.Dashboard,
                        isCOC = false
                    )
                )
            }
        } else {
            super.connect(connectParams)
        }
    }

    /**
     * Uses the same id 1000 that showNotification uses, so it removes the last connected or
     * disconnected alert.
     */
    private fun dismissNotifications() {
        notificationHelper.cancelNotification(1000)
    }

    /**
     * Vibrates for 75 ms: API 26+ uses VibrationEffect, older releases use the long overload. The
     * safe cast means a missing vibrator simply skips the vibration.
     */
    private fun showNotification(title: String, message: String, description: String) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(
                VibrationEffect.createOneShot(
                    75,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            vibrator?.vibrate(75)
        }

        // NEW_TASK is required because the activity is started from the application context;
        // SINGLE_TOP reuses MainActivity if it is already on top.
        val contentIntent = Intent(context, MainActivity::class.java)
        contentIntent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

        val CHANNEL_ID = context.getString(R.string.vpn_alerts_notification_channel_id)

        // Reusing id 1000 replaces the previous status notification instead of stacking a new one.
        notificationHelper.sendNotification(
            CHANNEL_ID, 1000,
            title, message,
            description, contentIntent
        )
    }

    /**
     * Unregisters the listener added in init; without this, AtomManager would keep calling into a
     * cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        AtomManager.removeVPNStateListener(vpnStateListener)
    }

    /**
     * For logged-in users with a live, non-cancelled connection, records the city, or failing that
     * the country, as a recent location tagged with the selected interface and with any pending
     * server filter applied. It then posts a recent location for missing, cancelled or
     * SmartConnect connections, and finally signals an empty recents list.
     */
    private suspend fun fetchRecentLocation(
        connectionDetails: ConnectionDetails? = null
    ) {

        if (clientSessionController.isUserLoggedIn()) {
            if (connectionDetails != null && !connectionDetails.isCancelled())
            {
                // A city in the connection details takes precedence; the country name is used only
                // when no city is present.
                if (connectionDetails.city != null) {
                    val connectedLocation = connectionDetails.city?.let {
                        it.toLocation(false)
                    }
                    connectedLocation?.connectionType = recentConnection.selectedInterface
                    connectedLocation?.let { byName ->
                        addServerFilter(byName)
                        addRecent(byName, connectionDetails)
                    }
                }
                else if (connectionDetails.country != null) {
                    connectionDetails.country.let { countryName ->
                        if (countryName.isNotEmpty()) {
                            // A country name that getLocationByName cannot resolve is skipped
                            // silently, so nothing is added to recents.
                            val loc = atomDataManager.getLocationByName(countryName)
                            if (loc != null) {
                                loc.connectionType = recentConnection.selectedInterface
                                addServerFilter(loc)
                                addRecent(
                                    loc,
                                    connectionDetails,
                                )
                            }
                        }
                    }
                }
            }
        }

        // SmartConnect connections also show the newest stored recent, not the location just
        // connected to, since no recent was chosen by the user.
        if (connectionDetails == null || connectionDetails.isCancelled() || connectionDetails.getConnectionMethod() == AtomDataManager.LocationType.SmartConnect.toString()) {
            if (!countryRepository.getRecents().items.isEmpty()) {
                postLocationValue(
                    countryRepository.getRecents().items.first() as AtomDataManager.Location,
                    connectionDetails
                )
            }
        }
        // An empty list posts the fastest-server flag and a null recent location, so the dashboard
        // holds no stale recent entry.
        if(countryRepository.getRecents().items.isEmpty()){
            _fastestServerShow.postValue(true)
            clearRecents()
        }
    }

    /**
     * After adding, posts whatever the repository lists first; that is not necessarily the
     * location just passed in.
     */
    private suspend fun addRecent(
        location: AtomDataManager.Location,
        connectionDetails: ConnectionDetails?
    ) {
        countryRepository.addRecent(location)
        if (!countryRepository.getRecents().items.isEmpty()) {
            postLocationValue(
                countryRepository.getRecents().items.first() as AtomDataManager.Location,
                connectionDetails
            )
        }
    }

    /**
     * Stamps the connection's nasIdentifier, or an empty string when details are missing, onto the
     * pending filter even for logged-out users. It then saves the filter on IO only for logged-in
     * users with a non-cancelled connection.
     */
    fun saveServerFilter(connectionDetails: ConnectionDetails? = null) {
        var nasIdentifier: String? = ""
        val serverFilterMap = recentConnection.locationServerFilter
        if (serverFilterMap != null) {
            nasIdentifier = connectionDetails?.nasIdentifier ?: ""
            serverFilterMap.nasIdentifier = nasIdentifier
        }
        if (clientSessionController.isUserLoggedIn()) {
            if (connectionDetails == null || connectionDetails.isCancelled()) {
            } else {
                viewModelScope.launch(dispatcherProvider.io) {
                    // The filter object captured before the launch is the one saved, even if
                    // onConnecting later clears recentConnection.locationServerFilter.
                    val locationServerFilter = serverFilterMap
                    locationServerFilter?.let { serverFilter ->
                        ServerFilterSave(connectionDetails, serverFilter, this@HomeViewModel)()
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no pending filter exists, because it only edits an existing object and
     * never creates one.
     */
    fun setServerFilter(isIncluded: Boolean) {
        val serverFilterMap = recentConnection.locationServerFilter
        serverFilterMap?.isIncluded = isIncluded
        recentConnection.locationServerFilter = serverFilterMap
    }

    /**
     * Applies the pending filter to the location's own filter list only when all of these hold:
     * the location names match, a nasIdentifier has been recorded, isIncluded has been set, and
     * the location did not come from a server switch.
     */
    private fun addServerFilter(location: AtomDataManager.Location?) {
        val serverFilterMap = recentConnection.locationServerFilter
        var nasIdentifier: String? = serverFilterMap?.nasIdentifier ?: ""
        if (serverFilterMap?.locationName == location?.name) {
            if (nasIdentifier?.isNotEmpty() == true && serverFilterMap?.isIncluded != null) {
                if (location?.connectionType != ItemType.SwitchServer.toString()) {
                    nasIdentifier = nasIdentifier.orEmpty()
                    val serverFilterType =
                        AtomDataManager.ServerFilterType(serverFilterMap.isIncluded == true)
                    val loc =
                        location?.serverFilters?.singleOrNull { it1 -> it1.nasIdentifier == nasIdentifier }
                    if (loc == null) {
                        location?.serverFilters?.add(AtomDataManager.ServerFilter(nasIdentifier, serverFilterType))
                    } else {
                        loc.filterType = serverFilterType
                    }
                }
            }
        }
    }

    /**
     * Suppressed for COCDisconnected connections, so a server switch does not replace the
     * dashboard's recent location.
     */
    private fun postLocationValue(
        location: AtomDataManager.Location,
        connectionDetails: ConnectionDetails?,
    ) {
        viewModelScope.launch(dispatcherProvider.main) {
            if (!isConnectionOverConnection(connectionDetails)) {
                _recentLocation.postValue(location)
            }
        }
    }

    /**
     * Stops the timer before cancelling the tunnel, then drops the stored connection preferences.
     */
    fun cancelVpnConnection() {
        cancelTimer()
        atom.cancel()
        recentConnection.clearConnectionPreferences()
    }

    /**
     * The session is ended first, then the tunnel is cancelled, then ClearPreference resets the
     * recent and recommended state and reloads it if the status is already DISCONNECTED.
     */
    fun logout() {
        clientSessionController.logout()
        cancelVpnConnection()
        setStateEvent(HomeStateEvent.ClearPreference)
    }

    /**
     * Looks up the connected location on IO and caches it on recentConnection, then runs the check
     * and the post as two separate coroutines on main. The outer try only covers launching;
     * failures inside the coroutine are caught by the inner one.
     */
    private fun getConnectedLocation() {
        try {
            viewModelScope.launch(dispatcherProvider.io) {
                try {
                    val connectedLocation = countryRepository.getConnectedLocation(
                        recentConnection.selectedLocation
                    )
                    connectedLocation?.let { location ->
                            recentConnection.connectedLocation = location
                        viewModelScope.launch(dispatcherProvider.main) {
                            ConnectedLocationCheck(location, this@HomeViewModel)()
                        }

                        viewModelScope.launch(dispatcherProvider.main) {
                            ConnectedLocationPost(this@HomeViewModel, location)()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A cached recommendation is reposted immediately; otherwise it is fetched on IO and handed to
     * RecommendedLocationPost on main. Fetch errors are only printed.
     */
    private fun loadRecommendedLocation() {
        if (recommendedCountry != null) {
            _recommendedLocation.postValue(recommendedCountry)
        } else {
            try {
                viewModelScope.launch(dispatcherProvider.io) {
                    try {
                        val location = countryRepository.getRecommendedLocation()
                        viewModelScope.launch(dispatcherProvider.main) {
                            RecommendedLocationPost(this@HomeViewModel, location)()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Any exception becomes null, so callers cannot tell a failure from "no recommendation".
     */
    suspend fun getRecommendedLocationAsync(): AtomDataManager.Location? {
        return try {
            countryRepository.getRecommendedLocation()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Ignored on TV devices and in any state other than DISCONNECTED or CONNECTED, such as while
     * connecting.
     */
    fun redirectToLocationsActivity() {
        if (!DeviceUtil.isAndroidTVDevice(context)) {
            if (getCurrentVpnStatus() == "DISCONNECTED" || getCurrentVpnStatus() == "CONNECTED") {
                _result.postValue(
                    HomeResult.SwitchActivity(CountriesActivity::class.java)
                )
            }
        }
    }

    /**
     * Only a non-empty list is stored; a failed call, a null data field or an empty list leaves
     * the saved recommendations unchanged.
     */
    fun fetchRecommendedServers() {
        viewModelScope.launch(dispatcherProvider.io) {
            when (val result = recommendedLocationRepository.getRecommendedLocations()) {
                is Result.Success<*> -> {
                    val recommendedLocationData = (result.data as RecommendedLocationResponse).data
                    if (recommendedLocationData != null && recommendedLocationData.recommendedLocations.isNotEmpty()) {
                        val recommendedLocations = recommendedLocationData.recommendedLocations
                        keyValueStorage.saveRecommendedLocations(recommendedLocations)
                    }
                }
                else -> {}
            }
        }
    }

    private fun askForRecommendation(sessionRating: SessionRating) {
        // The store-rating prompt is only offered to users for whom hasUserSignedUpBefore5Weeks is
        // true and who have not yet rated on the Play Store.
        if (clientSessionController.hasUserSignedUpBefore5Weeks() && !keyValueStorage.hasRatedOnPlayStore())
            storeRating(sessionRating)
    }

    private fun storeRating(sessionRating: SessionRating) {
        _result.postValue(HomeResult.UserRecommendation(Recommendation.StoreRating(sessionRating)))
    }

    /**
     * Looks up the error text for the code in the given language; a non-success lookup posts
     * nothing.
     */
    fun showError(code: Int, languageCode: String) {
        when (val result = errorRepository.getAtomError(code, languageCode)) {
            is Result.Success<*> -> {
                val errorResponse = result.data as com.lordetra.core.model.Error
                _result.postValue(HomeResult.AtomError(errorResponse))
            }

            else -> {}
        }
    }

    /**
     * Logged-out users are treated as consented, so consent only gates branches for signed-in
     * users.
     */
    private fun isUserConsented(): Boolean {
        return if (clientSessionController.isUserLoggedIn()) {
            clientSessionController.getUserConsentStatus()
        } else {
            true
        }
    }
    fun isComingFromLogin(): Boolean {
        return clientSessionController.isComingFromLogin()
    }

    fun setFromLoginStatus(status: Boolean) {
        clientSessionController.setFromLoginStatus(status)
    }

    /**
     * Only the status reaches the session controller.
     */
    fun gracePeriodShown(
        status: Boolean,
        paymentGateway: String,
        via: String,
    ) {
        clientSessionController.setGracePeriodShown(status)
    }
    fun gracePeriodVisibility(): Boolean {
        return clientSessionController.isGracePeriodVisible()
    }

    /**
     * Example: choice "Slow" with comment "laggy" gives the subject "[Slow] laggy", while a blank
     * comment gives "[Slow]". The ticket type is "DO" for desired-outcome feedback and "rating"
     * otherwise, and the returned flow is collected in viewModelScope.
     */
    private fun createTicketInZendesk(selectedChoice: CharSequence, isDesiredOutcome: Boolean, comment: String) {
        viewModelScope.launch(dispatcherProvider.io) {
            val ticketType =
                if (isDesiredOutcome) {
                    "DO"
                } else {
                    "rating"
                }
            val updatedComment = if (comment.isNotBlank()) {
                " $comment"
            } else ""

            val subject = "[" +
                    "$selectedChoice" +
                    "]" +
                    updatedComment

            zenDeskRepository.createTicket(
                ticketType,
                subject,
            ).launchIn(viewModelScope)
        }
    }

    private fun loadConnectingLocation() {
        // Comparing with true also rejects null, so an unknown origin counts as not manual.
        if (recentConnection.isConnectionInitiatedManually == true) {
            _connectingLocation.postValue(countryRepository.connectingLocation)
        }
    }

    override fun onTimeout() {
        // Code -408 is looked up like an SDK error code, in the user's configured language.
        showError(-408, userConfigRepo.getCurrentLanguage())
    }

    fun isConnectionOverConnection(connectionDetails: ConnectionDetails?): Boolean {
        // Null details return false, so callers treat them as a normal connection.
        return connectionDetails?.disconnectionMethodType == DisconnectionMethodType.COCDisconnected
    }

    /**
     * A non-empty value stored under the session id means that session was already rated
     * (userGaveFeedback stores "rated"). Outside a session the prompt goes through the random
     * gate; inside a session it is posted every time.
     */
    private fun showSessionRating(inSession: Boolean, connectionSessionId: String) {
        val hasUserRatedForThisSession = storage.getString(connectionSessionId).isNotEmpty()
        if (!hasUserRatedForThisSession) {
            if (!inSession) {
                sessionFeedbackOnDisconnect(
                    inSession, clientSessionController.isDesiredOutcomeAchieved()
                )
            } else {
                _sessionResult.postValue(
                    SessionResult.UserSessionRating(
                        SessionRating(
                            false,
                            inSession,
                            !clientSessionController.isDesiredOutcomeAchieved(),
                        )
                    )
                )
            }
        }
    }

    private fun userGaveFeedback() {
        // Keyed by the current connection's session id, which is what showSessionRating checks;
        // with no live connection nothing is recorded.
        getConnectionDetails()?.let {
            storage.setString(it.sessionId, "rated")
        }
    }

    fun bindIKEVStateService(context: Context) {
        atom.bindIKEVStateService(context)
    }

    fun unBindIKEVStateService(context: Context) {
        atom.unBindIKEVStateService(context)
    }

    private fun clearRecents() {
        _recentLocation.postValue(null)
    }

    /**
     * Example: with feedBackFrequency 20, draws 0–20 pass, about 21 in 100. A value of 99 or more
     * always passes and a negative value never does.
     */
    private fun sessionFeedbackOnDisconnect(
        inSession: Boolean,
        isDesiredOutcomeAchieved: Boolean
    ) {
        val shouldShowRatingDialog =
            Random().nextInt(100) <= feedBackFrequency
        if (shouldShowRatingDialog) {
            // Without Google Play services no prompt is shown at all, including the in-app rating.
            if (!isGooglePlayServicesAvailable(context)) {
                return
            }
            val sessionRating =
                SessionRating(
                    false,
                    inSession,
                    !isDesiredOutcomeAchieved
                )
            // An unmet outcome leads to the in-app rating. A met outcome leads to a store-rating
            // request only if the user hasn't rated on the Play Store, signed up long enough ago,
            // and askForStoreRating allows it.
            if (!isDesiredOutcomeAchieved) {
                _sessionResult.postValue(
                    SessionResult.UserSessionRating(
                        sessionRating,
                    )
                )
            } else {
                if (!keyValueStorage.hasRatedOnPlayStore() && clientSessionController.hasUserSignedUpBefore5Weeks() && keyValueStorage.askForStoreRating()
                ) {
                    storeRating(
                        sessionRating
                    )
                }
            }
        }
    }

    private fun registerUsersSuperProperties() {
        val speedTestGroup: String = keyValueStorage.getUserSpeedTestGroup()
        // Proceeds only when a speed-test group has been stored.
        if (speedTestGroup.isNotEmpty()) {
            val userProperties: MutableMap<String, String> = HashMap()
            userProperties.put("speedtest_experiment_group", speedTestGroup)

            }
        }

    val protocol: String
        get() = keyValueStorage.getProtocol()

    /**
     * Switches the protocol to "Proxy" first, which also clears the cached recommendation and the
     * location caches. A non-city selection is reused as is; otherwise the location is looked up
     * by the selected code, then falls back to the SDK recommendation. A null selection looks up
     * an empty code.
     */
    fun connectWithProxy(selectedInterfaceName: ItemType) {
        viewModelScope.launch {
            setProtocol("Proxy")
            val country =
                if (recentConnection.selectedLocation?.locationType != AtomDataManager.LocationType.City && recentConnection.selectedLocation != null) recentConnection.selectedLocation else atom.getLocationByISO(
                    recentConnection.selectedLocation?.code ?: ""
                ) ?: atom.getRecommendedLocation()

            // Goes through setStateEvent, so these params reach super.connect unchanged.
            setStateEvent(
                HomeStateEvent.Connect(
                    ConnectParams(
                        country,
                        false,
                        selectedInterfaceName,
                        Screen.Protocol,
                        true
                    )
                )
            )

            if (selectedInterfaceName == ItemType.Reconnect) {
            }
        }
    }

    /**
     * Changing the protocol invalidates the cached recommendation and the session's location cache
     * and filter, since those were chosen for the previous protocol.
     */
    fun setProtocol(protocol: String) {
        recommendedCountry = null
        keyValueStorage.setProtocol(protocol)
        clientSessionController.clearLocationCache()
        clientSessionController.clearLocationFilter()
    }

    /**
     * Actions other than SwitchProtocol and OpenScreen are ignored.
     */
    fun handleNotificationData(data: NotificationData) {
        when (data.action) {

            ActionType.SwitchProtocol.toString() -> {
                _notificationResult.postValue(NotificationResult.SwitchProtocol)
            }

            ActionType.OpenScreen.toString() -> {
                _notificationResult.postValue(
                    NotificationResult.OpenScreen(
                        data.destination
                    )
                )
            }
        }
    }

    fun trackViewReconnectPopup(currentProtocolName: String) {}

    /**
     * Copies the text under the clip label "VPN IP", then raises locationCopied.
     */
    fun copyIPText(copiedText: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("VPN IP", copiedText)
        clipboard.setPrimaryClip(clip)
        _locationCopied.value = true
    }

    fun setLocationCopiedFalse(){
        _locationCopied.value = false
    }

}
