/*
 * Decides what should happen when the user asks to connect the VPN, and reports each outcome to
 * the UI through single-event LiveData streams. Both connect entry points run the same ordered
 * series of checks (network, token import, migration, payment, disabled, expiry and login), then
 * branch to a home-screen path or a location-screen path. The home path either toggles the tunnel
 * or resolves a location (chosen, recommended or smart connect), writes the chosen parameters into
 * the shared RecentConnection, and then calls atom.connect. The location path mostly posts loader,
 * protocol or change-of-connection results for the screen to act on. A timer held in the companion
 * object is shared by every instance and fires a timeout callback if the tunnel is still
 * connecting after 30 seconds, and a top-level helper checks the stored protocol against a host's
 * supported list.
 */
package com.lordetra.ui.base.connection

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorrovia.sdk.android.ConnectionDetails
import com.lordetra.R
import com.lordetra.core.atom.Atom
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.base.network.RecentConnection
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.analytics.Screen
import com.lordetra.core.data.countries.FilterType
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.data.countries.LocationRepository
import com.lordetra.core.data.switchserver.SwitchServerRepository
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.model.UserResponse
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.util.SingleMutableLiveEvent
import com.lordetra.util.isGooglePlayServicesAvailable
import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.launch

/**
 * Each dependency is a constructor property that subclasses may override.
 */
open class ConnectionViewModel(
    @ApplicationContext open val context: Context,
    open val clientSessionController: ClientSessionController,
    open val atom: Atom,
    open val dispatcherProvider: DispatchProvider,
    open val networkHandler: NetworkHandler,
    open val countryRepository: LocationRepository,
    open val switchServerRepository: SwitchServerRepository,
    open val recentConnection: RecentConnection,
    open val keyValueStorage: KeyValueStorage,
    open val gson: Gson
) : ViewModel() {
    /**
     * State here is shared by every instance of this view model and by every thread, so a connect
     * attempt from any screen replaces the timer started by another.
     */
    companion object {
        /**
         * Receives onTimeout on the Timer's background thread, not the main thread, when a
         * connection is still CONNECTING once the timeout expires.
         */
        var timeoutListener: TimeoutListener? = null
        /**
         * Holds at most one pending timeout task, because startConnectionTimer cancels the
         * previous Timer before it creates a new one.
         */
        var timer: Timer? = null
        /**
         * Reset to false at the start of both connect entry points; nothing in this class sets it
         * to true.
         */
        var cancelEventLogged: Boolean = false
    }

    /**
     * Asks the UI to gather missing account data: user info, the VPN password, or a choice among
     * several VPN accounts.
     */
    private val _accountValidationError = SingleMutableLiveEvent<VpnAccountValidationError>()
    val accountValidationError: LiveData<VpnAccountValidationError>
        get() = _accountValidationError

    /**
     * Main outcome channel for connect attempts, carrying errors, warnings, loader state,
     * permission requests and success.
     */
    private val _connectionResult = SingleMutableLiveEvent<ConnectionResult>()
    val connectionResult: LiveData<ConnectionResult>
        get() = _connectionResult

    /**
     * Carries whether the user is in the grace period, as emitted by showWarning.
     */
    private val _gracePeriod = SingleMutableLiveEvent<Boolean>()
    val gracePeriod: LiveData<Boolean>
        get() = _gracePeriod

    /**
     * showWarning posts true here only when the controller has not yet recorded the battery
     * prompt, and it records the prompt in the same step.
     */
    private val _askToDisableBatteryOptimization = SingleMutableLiveEvent<Boolean>()
    val disableBatteryOptimization: LiveData<Boolean> = _askToDisableBatteryOptimization

    /**
     * Reflects device network connectivity only, and is the first check in both connect paths.
     */
    fun isValidConnection(): Boolean {
        return networkHandler.isConnected()
    }

    fun getUserDetails(): LoggedInUser? {
        return clientSessionController.getUser()
    }

    /**
     * An expired session gets a session-expired error tagged "login". An active, enabled session
     * goes on to showWarning. A disabled but unexpired session posts nothing.
     */
    fun checkLoggedInUserForExpiry() {

        when {
            clientSessionController.isUserSessionExpired() -> _connectionResult.setValue(
                ConnectionResult.Error.ConnectionError(
                    R.string.error_session_expired,
                    "login"
                )
            )

            !clientSessionController.isUserSessionExpired() && !clientSessionController.isUserSessionDisabled() -> showWarning()
        }
    }

    /**
     * Emits a request event only and makes no network call itself.
     */
    fun callFetchUserInfoApi() {
        _accountValidationError.setValue(VpnAccountValidationError.UserInfoRequired)
    }

    fun callFetchPasswordApi(loggedInUser: LoggedInUser) {
        _accountValidationError.setValue(VpnAccountValidationError.PasswordRequired(loggedInUser))
    }

    fun showMultiVpnAccountPopup(vpnAccounts: List<UserResponse.VpnAccount>) {
        _accountValidationError.setValue(VpnAccountValidationError.AccountSelectionRequired(vpnAccounts))
    }

    /**
     * Reports the unpaid state through setValue, so it must be called on the main thread. It also
     * returns the state so that callers can stop.
     */
    fun checkLoggedInUserIsUnpaid(): Boolean {
        val result = clientSessionController.isUserUnPaid()
        if (result)
            _connectionResult.setValue(
                ConnectionResult.Error.ConnectionError(
                    R.string.desc_user_unpaid,
                    "login"
                )
            )
        return result
    }

    /**
     * Example: when the user is not in the grace period and the battery prompt was never asked,
     * this marks the prompt as asked and requests it. The next call then takes the first branch
     * and posts false for the grace period. Both branches use postValue, so this can run off the
     * main thread.
     */
    fun showWarning() {
        // Once the battery-asked flag is set, every later call posts the grace-period state, even
        // when that state is false.
        if ((!clientSessionController.isGracePeriodVisible() && clientSessionController.isUserInGracePeriod()) || clientSessionController.isBatteryOptimizationAsked()) {
            _gracePeriod.postValue(clientSessionController.isUserInGracePeriod())
        } else {
            clientSessionController.askedBatteryOptimization()
            _askToDisableBatteryOptimization.postValue(true)
        }
    }

    /**
     * The order of checks decides which single result is posted: network, failed token import,
     * migration, unpaid, disabled, expired, then login. Most results use setValue, so this must
     * run on the main thread.
     */
    fun connect(connectParams: ConnectParams) {
        // Tags the location with the interface it was picked from. connectWithLocation reads this
        // back to decide whether the request is filtered, and checkIfHostSupportProtocol compares
        // it as well.
        connectParams.location?.connectionType = (
            connectParams.selectedInterfaceName.toString()
        )
        // Resets the shared flag for each new attempt, before any check can stop that attempt.
        cancelEventLogged = false
        when {
            !isValidConnection() -> {
                _connectionResult.setValue(ConnectionResult.Error.ConnectionError(R.string.failure_network_connection))
            }

            // Any non-null migration result, whatever its value, counts as a failure here.
            clientSessionController.isTokenMigrationFailed() != null -> {
                _connectionResult.setValue(ConnectionResult.Error.ImportTokenFailure)
            }

            clientSessionController.isMigrateToFARequired() -> {
                // A null user or email still produces the migration prompt, with an empty string
                // passed in place of the email.
                val email = clientSessionController.getUser()?.email

                _connectionResult.setValue(
                    ConnectionResult.Warning.AskForMigration(
                        email ?: "",
                        connectParams.selectedScreen.toString()
                    )
                )
            }

            clientSessionController.isUserUnPaid() -> {
                _connectionResult.setValue(ConnectionResult.Error.ConnectionError(R.string.desc_user_unpaid))
            }

            clientSessionController.isUserSessionDisabled() -> {
                _connectionResult.setValue(ConnectionResult.Error.ConnectionError(R.string.error_account_disabled))
            }

            clientSessionController.isUserSessionExpired() -> {
                _connectionResult.setValue(ConnectionResult.Error.ConnectionError(R.string.error_session_expired))
            }

            // The user is logged in and has passed every account check. A missing VPN password is
            // handled first, then VPN permission, then the actual routing.
            clientSessionController.isUserLoggedIn() -> {
                if (clientSessionController.isVPNPasswordNotSet()) {
                    // If getUser returns null here, nothing is posted and no connection starts.
                    clientSessionController.getUser()?.let {
                        _accountValidationError.setValue(
                            VpnAccountValidationError.PasswordRequired(it)
                        )
                    }
                } else if (!isVPNServicePrepared()) {
                    // An always-on VPN also ends up here, because isVPNServicePrepared treats it
                    // as unprepared.
                    _connectionResult.postValue(ConnectionResult.MissingVpnPermission)
                } else {
                    // Marks the attempt as user-started before either path below writes the rest
                    // of RecentConnection.
                    recentConnection.isConnectionInitiatedManually = true
                    if (connectParams.isHomeView) {
                        handleHomeView(
                            connectParams,
                            connectParams.location,
                            connectParams.selectedInterfaceName,
                            connectParams.isCOC,
                            connectParams.selectedScreen
                        )
                    } else {
                        // This entry point passes no Activity and a false kill-session flag;
                        // connectFromLocation forwards its own values instead.
                        handleLocationView(
                            connectParams = connectParams,
                            getActivity = null,
                            connectParams.location,
                            connectParams.selectedInterfaceName,
                            connectParams.selectedScreen,
                            connectParams.isCOC,
                            false
                        )
                    }
                }
            }

            else -> {
                _connectionResult.setValue(ConnectionResult.Error.ConnectionError(R.string.error_user_not_logged_in))
            }
        }
    }

    /**
     * Runs the same checks as connect, in the same order and with the same results. It differs
     * only in forwarding the Activity and kill-session flag to the location-screen path.
     */
    fun connectFromLocation(
        connectParams: ConnectParams,
        getActivity: Activity? = null,
        proceedWithKillSession: Boolean = false
    ) {
        connectParams.location?.connectionType = (
            connectParams.selectedInterfaceName.toString()
        )
        cancelEventLogged = false
        when {
            !isValidConnection() -> {
                _connectionResult.setValue(ConnectionResult.Error.ConnectionError(R.string.failure_network_connection))
            }

            clientSessionController.isTokenMigrationFailed() != null -> {
                _connectionResult.setValue(ConnectionResult.Error.ImportTokenFailure)
            }

            clientSessionController.isMigrateToFARequired() -> {
                val email = clientSessionController.getUser()?.email

                _connectionResult.setValue(
                    ConnectionResult.Warning.AskForMigration(
                        email ?: "",
                        connectParams.selectedScreen.toString()
                    )
                )
            }

            clientSessionController.isUserUnPaid() -> {
                _connectionResult.setValue(ConnectionResult.Error.ConnectionError(R.string.desc_user_unpaid))
            }

            clientSessionController.isUserSessionDisabled() -> {
                _connectionResult.setValue(ConnectionResult.Error.ConnectionError(R.string.error_account_disabled))
            }

            clientSessionController.isUserSessionExpired() -> {
                _connectionResult.setValue(ConnectionResult.Error.ConnectionError(R.string.error_session_expired))
            }

            clientSessionController.isUserLoggedIn() -> {
                if (clientSessionController.isVPNPasswordNotSet()) {
                    clientSessionController.getUser()?.let {
                        _accountValidationError.setValue(
                            VpnAccountValidationError.PasswordRequired(it)
                        )
                    }
                } else if (!isVPNServicePrepared()) {
                    _connectionResult.postValue(ConnectionResult.MissingVpnPermission)
                } else {
                    recentConnection.isConnectionInitiatedManually = true
                    if (connectParams.isHomeView) {
                        handleHomeView(
                            connectParams,
                            connectParams.location,
                            connectParams.selectedInterfaceName,
                            connectParams.isCOC,
                            connectParams.selectedScreen
                        )
                    } else {
                        handleLocationView(
                            connectParams = connectParams,
                            getActivity,
                            connectParams.location,
                            connectParams.selectedInterfaceName,
                            connectParams.selectedScreen,
                            connectParams.isCOC,
                            proceedWithKillSession
                        )
                    }
                }
            }

            else -> {
                _connectionResult.setValue(ConnectionResult.Error.ConnectionError(R.string.error_user_not_logged_in))
            }
        }
    }

    /**
     * An always-on VPN makes this false even when the system permission has been granted.
     */
    fun isVPNServicePrepared(): Boolean {
        return atom.isVPNServicePrepared(context) && !atom.isVpnAlwaysOn()
    }

    /**
     * Chooses among three cases by VPN status, change-of-connection flag and location type. Only
     * the dedicated-connection call reaches atom.connect; the other cases post results for the
     * screen.
     */
    private fun handleLocationView(
        connectParams: ConnectParams,
        getActivity: Activity?,
        location: AtomDataManager.Location?,
        selectedInterfaceName: ItemType,
        selectedScreen: Screen,
        isCOC: Boolean,
        proceedWithKillSession: Boolean
    ) {

        // First case: the tunnel is down or a change of connection was confirmed, and the target
        // is not a dedicated IP.
        if ((atom.getCurrentVpnStatus() == "DISCONNECTED" || isCOC) && connectParams.location?.locationType != AtomDataManager.LocationType.DedicatedIP) { // -> connectWithLocation
            // Requires a non-null location of type DedicatedIP; every other case in this branch
            // falls to the else below.
            if (location != null && connectParams.location?.locationType ?: null == AtomDataManager.LocationType.DedicatedIP) {
                if (atom.getCurrentVpnStatus() == "DISCONNECTED") {
                    _connectionResult.postValue(ConnectionResult.ShowLoader(true, connectParams))
                    // Fallback counts as enabled when the stored setting is on or the request is
                    // already a temporary session.
                    val fallBackEnabled =
                        keyValueStorage.getConnectToFallbackStatus() || connectParams.temporarySession

                    // The same ProtocolNotSupported result is posted with or without fallback. The
                    // two branches differ only in the loader value posted afterwards.
                    if (!fallBackEnabled) {
                        _connectionResult.postValue(
                            ConnectionResult.ProtocolNotSupported(
                                connectParams,
                                keyValueStorage.getProtocol()
                            )
                        )
                        _connectionResult.postValue(ConnectionResult.ShowLoader(false, connectParams))
                    } else {
                        _connectionResult.postValue(
                            ConnectionResult.ProtocolNotSupported(
                                connectParams,
                                keyValueStorage.getProtocol()
                            )
                        )
                        _connectionResult.postValue(ConnectionResult.ShowLoader(true, connectParams))
                    }
                } else {
                    // While connected, picking the same location asks the user to confirm a change
                    // of connection; a different location posts nothing here.
                    if (isConnectingSameLocation(location)) {
                        _connectionResult.setValue(
                            ConnectionResult.Warning.COC(
                                selectedInterfaceName, location, selectedScreen
                            )
                        )
                    }
                }
            }else{
                // A null location does nothing. Otherwise the connection starts and Success is
                // reported.
                location?.let {
                    connectWithLocationWithDedicatedConnection(
                        connectParams = connectParams,
                        getActivity = getActivity,
                        it,
                        selectedInterfaceName,
                        isCOC = isCOC,
                        selectedScreen,
                        proceedWithKillSession
                    )
                }

            }


        } else if (connectParams.location?.locationType == AtomDataManager.LocationType.DedicatedIP || isCOC) {

            // Reached only for a DedicatedIP location, at any VPN status, because a
            // change-of-connection request without DedicatedIP was already taken by the first
            // case.
            if (location != null) {
                // With the tunnel down, the loader is shown and ProtocolNotSupported is posted
                // with the stored protocol; the loader is not switched off afterwards here.
                if (atom.getCurrentVpnStatus() == "DISCONNECTED") {
                    _connectionResult.postValue(ConnectionResult.ShowLoader(true, connectParams))
                    val fallBackEnabled =
                        keyValueStorage.getConnectToFallbackStatus() || connectParams.temporarySession
                    if (!fallBackEnabled) {
                        // Logs at error level under the SupportedProtocol tag; the result posted
                        // next is the same in both fallback cases.
                        Log.e("SupportedProtocol","SupportedProtocolStatus !fallBackEnabled")

                        _connectionResult.postValue(
                            ConnectionResult.ProtocolNotSupported(
                                connectParams,
                                keyValueStorage.getProtocol()
                            )
                        )
                    } else {
                        Log.e("SupportedProtocol","SupportedProtocolStatus Else")

                        _connectionResult.postValue(
                            ConnectionResult.ProtocolNotSupported(
                                connectParams,
                                keyValueStorage.getProtocol()
                            )
                        )
                    }
                } else {
                    // While already connected, the same location without a confirmed change asks
                    // for confirmation. Anything else shows the loader and posts the protocol
                    // result, as in the disconnected case.
                    if (isConnectingSameLocation(location) && !isCOC) {
                        _connectionResult.setValue(
                            ConnectionResult.Warning.COC(
                                selectedInterfaceName, location, selectedScreen
                            )
                        )
                    } else {
                        _connectionResult.postValue(
                            ConnectionResult.ShowLoader(true, connectParams)
                        )
                        val fallBackEnabled =
                            keyValueStorage.getConnectToFallbackStatus() || connectParams.temporarySession
                        if (!fallBackEnabled) {
                            _connectionResult.postValue(
                                ConnectionResult.ProtocolNotSupported(
                                    connectParams,
                                    keyValueStorage.getProtocol()
                                )
                            )
                        } else {
                            _connectionResult.postValue(
                                ConnectionResult.ProtocolNotSupported(
                                    connectParams,
                                    keyValueStorage.getProtocol()
                                )
                            )
                        }
                    }
                }
            }
        } else {

            // Third case: the tunnel is not down, no change was confirmed, and the target is not a
            // dedicated IP. The user is asked to confirm switching, and location may be null here.
            _connectionResult.setValue(
                ConnectionResult.Warning.COC(selectedInterfaceName, location, selectedScreen)

            )
        }
    }

    /**
     * Maps the repository's boolean filter flags to names by position. Only position 0 has a name,
     * so flags [true, true] give [P2P] and [false, true] give an empty list.
     */
    fun getFilterNames(): ArrayList<String> {
        val list = arrayListOf<String>()
        var index = 0
        for (value in countryRepository.filteredItems) {
            if (value) {
                when (index) {
                    0 -> list.add(FilterType.P2P.toString())
                }
            }
            index += 1
        }

        return list
    }

    /**
     * Example: with status CONNECTED and no change-of-connection flag, this disconnects, so the
     * home button works as a toggle. Statuses such as CONNECTING match no branch, and nothing
     * happens.
     */
    private fun handleHomeView(
        connectParams: ConnectParams,
        location: AtomDataManager.Location?,
        selectedInterfaceName: ItemType,
        isCOC: Boolean,
        selectedScreen: Screen
    ) {
        // A confirmed change of connection skips the status check and connects straight away.
        if (isCOC && location != null) {

            connectWithLocation(
                connectParams,
                location,
                selectedInterfaceName,
                isCOC,
                selectedScreen
            )
        } else {
            when (atom.getCurrentVpnStatus()) {
                "CONNECTED" -> {
                    disconnect()
                }

                "DISCONNECTED" -> {
                    // When no location was chosen on the home screen, the recommended location or
                    // smart connect is used instead.
                    if (location == null) {
                        connectSmartConnectVPN(
                            connectParams, selectedInterfaceName, isCOC, selectedScreen
                        )
                    } else {
                        connectWithLocation(
                            connectParams,
                            location,
                            selectedInterfaceName,
                            isCOC,
                            selectedScreen
                        )
                    }
                }
            }
        }
    }

    /**
     * Matches by name only. A null location name never matches, because a missing stored name is
     * replaced by a String and null never equals a String.
     */
    fun isConnectingSameLocation(location: AtomDataManager.Location?): Boolean {
        val name = location?.name
        return name == (recentConnection.selectedLocation?.name ?: "")
    }

    fun getCurrentVpnStatus(): String {
        return atom.getCurrentVpnStatus()
    }

    /**
     * Example: with protocol WireGuard and no recommended location, nothing is posted or
     * connected. With another protocol and no recommended location, smart connect is used.
     */
    private fun connectSmartConnectVPN(
        connectParams: ConnectParams,
        selectedInterfaceName: ItemType, isCOC: Boolean, selectedScreen: Screen
    ) {
        // Runs on the IO dispatcher. Exceptions are printed and reported to observers as a
        // connection error.
        viewModelScope.launch(dispatcherProvider.io) {
            try {
                val location = countryRepository.getRecommendedLocation()
                val selectedProtocol = recentConnection.selectedProtocol
                // Proxy and WireGuard never fall back to smart connect.
                when (selectedProtocol == "Proxy" || selectedProtocol == "WireGuard") {

                    true -> {
                        location?.let {
                            connectWithLocation(
                                connectParams,
                                it,
                                selectedInterfaceName,
                                isCOC,
                                selectedScreen
                            )
                        }
                    }

                    else -> {
                        if (location != null) {
                            // connectWithLocation starts its own coroutine in viewModelScope, so
                            // that work leaves the IO dispatcher and runs on the scope's main
                            // dispatcher.
                            connectWithLocation(
                                connectParams,
                                location,
                                selectedInterfaceName,
                                isCOC,
                                selectedScreen
                            )
                        } else {
                            // Runs on the IO thread, so atom.connect and the RecentConnection
                            // writes happen off the main thread here. An exception thrown here is
                            // caught below.
                            connectWithSmartConnect(
                                selectedInterfaceName, isCOC, selectedScreen
                            )
                        }
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
                _connectionResult.postValue(ConnectionResult.Error.ConnectionError(R.string.failure_network_connection))
            }
        }
    }

    /**
     * Starts the timeout before connecting, then records SmartConnect as both the location and the
     * route in RecentConnection, with filtering switched off.
     */
    private fun connectWithSmartConnect(
        selectedInterfaceName: ItemType, isCOC: Boolean, selectedScreen: Screen
    ) {
        startConnectionTimer()
        atom.connect(
            location = AtomDataManager.Location(
                locationType = AtomDataManager.LocationType.SmartConnect
            )
        )

        recentConnection.selectedInterface = selectedInterfaceName.toString()
        // The personalized status comes from the filtered-server flag here, whereas
        // connectWithLocation reads the personalized-server setting.
        recentConnection.personalizedServerStatus = keyValueStorage.getFilteredSeverRequestedStatus()
        recentConnection.filteredSeverRequested = false
        recentConnection.selectedScreen = selectedScreen.toString()
        recentConnection.connectVia = AtomDataManager.LocationType.SmartConnect.toString()
        recentConnection.splitTunnelStatus = keyValueStorage.getSplitTunnelStatus()
        recentConnection.selectedLocation = (
            AtomDataManager.Location(locationType = AtomDataManager.LocationType.SmartConnect)
        )
        recentConnection.selectedProtocol = keyValueStorage.getProtocol()
    }

    /**
     * Replaces any pending timeout. After 30000 ms the task checks the status once and fires the
     * listener only if it still reads CONNECTING, so a tunnel that is CONNECTED or DISCONNECTED by
     * then produces no callback.
     */
    fun startConnectionTimer() {
        timer?.cancel()
        timer = null
        timer = Timer()
        // TimerTask.run executes on the Timer's background thread, so the listener is not called
        // on the main thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (atom.getCurrentVpnStatus() == "CONNECTING") {
                    showTimeoutError()
                }
            }
        }, 30000) // 30s timeout
    }

    /**
     * Does nothing when no timer is pending.
     */
    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun showTimeoutError() {
        timeoutListener?.onTimeout()
    }

    private fun disconnect() {
        // Stops the timeout before asking atom to disconnect, so a pending check is dropped.
        cancelTimer()
        atom.disconnect()
    }

    /**
     * Work is launched in viewModelScope, so it is tied to this view model and runs on the scope's
     * main dispatcher whatever thread the caller used. Every RecentConnection field is written
     * before atom.connect is called.
     */
    private fun connectWithLocation(
        connectParams: ConnectParams,
        location: AtomDataManager.Location,
        selectedInterfaceName: ItemType,
        isCOC: Boolean,
        selectedScreen: Screen
    ) {
        viewModelScope.launch {
            // Later edits go to locationToConnect, the result of copy(), rather than to the
            // location argument.
            val locationToConnect = location.copy()
            if (isCOC) {
                // For a change of connection, the current RecentConnection properties are saved as
                // JSON in cocProperties.
                recentConnection.cocProperties = gson.toJson(recentConnection.properties)
            }
            when {
                // Only a switch-server request keeps server filters; every other interface
                // connects with an empty filter list.
                selectedInterfaceName == ItemType.SwitchServer -> handleSwitchServer(
                    locationToConnect
                )

                else -> locationToConnect.serverFilters = arrayListOf()
            }

            recentConnection.serverFilterList = locationToConnect.serverFilters
            recentConnection.connectVia = locationToConnect.locationType.toString()
            recentConnection.selectedInterface = selectedInterfaceName.toString()
            recentConnection.selectedLocation = locationToConnect
            recentConnection.selectedScreen = selectedScreen.toString()
            recentConnection.selectedProtocol = keyValueStorage.getProtocol()
            recentConnection.personalizedServerStatus = keyValueStorage.getPersonalizedServerStatus()
            recentConnection.splitTunnelStatus = keyValueStorage.getSplitTunnelStatus()
            startConnectionTimer()
            // Example: connectionType SwitchServer with one filter gives true, and so does a null
            // filter list. Recent gives true only when personalizedServerStatus is true. Any other
            // connection type gives false.
            val isFiltered =
                (locationToConnect.serverFilters?.isEmpty() == null || locationToConnect.serverFilters?.isEmpty() == false) && locationToConnect.connectionType == ItemType.SwitchServer
                    .toString() || (locationToConnect.connectionType == ItemType.Recent
                    .toString() && recentConnection.personalizedServerStatus == true)
            recentConnection.filteredSeverRequested = isFiltered
            countryRepository.setConnectingLocation(locationToConnect)

            // A temporary session in the params connects as a dedicated session.
            atom.connect(
                location = locationToConnect,
                dedicatedSession = connectParams.temporarySession
            )
        }
    }

    /**
     * Public entry that delegates to initiateConnection with the location already resolved.
     */
    fun connectWithLocationWithDedicatedConnection(
        connectParams: ConnectParams,
        getActivity: Activity? = null,
        location: AtomDataManager.Location,
        selectedInterfaceName: ItemType,
        isCOC: Boolean,
        selectedScreen: Screen,
        proceedWithKillSession: Boolean
    ) {
        initiateConnection(
            connectParams, location, selectedInterfaceName, isCOC, selectedScreen
        )
    }


    private fun initiateConnection(
        connectParams: ConnectParams,
        location: AtomDataManager.Location,
        selectedInterfaceName: ItemType,
        isCOC: Boolean,
        selectedScreen: Screen
    ) {
        // Success is posted before the connect coroutine runs, so it signals that connecting
        // began, not that the tunnel is up.
        _connectionResult.setValue(ConnectionResult.Success)
        connectWithLocation(connectParams, location, selectedInterfaceName, isCOC, selectedScreen)
        // Each call to startConnectionTimer cancels the previous timer, so only one 30-second
        // check stays pending.
        startConnectionTimer()
    }

    /**
     * Picks a server identifier, preferring the live connection details over the location, and
     * stores it as the last filter saved under this location name.
     */
    private fun handleSwitchServer(location: AtomDataManager.Location) {
        val connectionDetails = getConnectionDetails()
        val identifier =
            when {
                // Missing connection details give null, which isNullOrEmpty treats as empty, so
                // the location's identifier is tried next.
                !connectionDetails?.getNasIdentifier().isNullOrEmpty() -> connectionDetails?.getNasIdentifier()

                !location.nasIdentifier.isNullOrEmpty() -> location.nasIdentifier!!
                else -> ""
            }
        // With no identifier found, the filters on the location stay unchanged.
        if (identifier?.isNotEmpty() == true) {
            val filter = AtomDataManager.ServerFilter(identifier, AtomDataManager.ServerFilterType(false))
            val filters = switchServerRepository.getServerFilter(location.name)
            if (filters.isNotEmpty()) {
                // Removing an equal filter before adding it moves that filter to the end instead
                // of duplicating it. The list is then saved back under the location name.
                if (filters.contains(filter)) filters.remove(filter)
                filters.add(filter)
                location.serverFilters = filters
                switchServerRepository.setServerFilter(location.name, filters)
            } else {
                val newFilter = arrayListOf(filter)
                switchServerRepository.setServerFilter(location.name, newFilter)
                location.serverFilters = newFilter
            }
        }
    }

    fun getConnectionDetails(): ConnectionDetails? {
        return atom.getConnectionDetails()
    }

    /**
     * Returns true only if every test passes: the payment gateway name is not "playstore", there
     * is exactly one VPN account, an addons list exists and is empty, Google Play Services is
     * available, and there is no subscription id. A null user fails the account-count test.
     */
    fun canExpiredUserMigrate(): Boolean {

        val user = clientSessionController.getUser()
        // ?: binds tighter than ==, so a missing gateway name never matches "playstore".
        return if (user
                ?.profileData?.paymentGateway?.name ?: "" == "playstore" || user
                ?.vpnAccounts?.size != 1 || user
                .profileData?.activeAddons?.isEmpty() != true || !isGooglePlayServicesAvailable(
                context
            ) || user
                .profileData?.paymentGateway?.subscriptionId
                ?.isNotEmpty() == true
        ) {
            false
        } else {
            true

        }
    }

    fun setConnectingLocation(location: AtomDataManager.Location?) {
        countryRepository.setConnectingLocation(location)
    }

    fun rememberCOC() {
        keyValueStorage.setRememberCOC(true)
    }

    fun isRememberCOC(): Boolean {
        return keyValueStorage.isRememberCOC()
    }

    /**
     * Returns false when no location has been recorded yet.
     */
    fun isConnectedWithP2P(): Boolean {
        val selectedLocation = recentConnection.selectedLocation
        selectedLocation?.let { return it.isP2pEnabled } ?: return false
    }

    /**
     * Translates connection-state events into results. NoSubscription goes through
     * checkLoggedInUserIsUnpaid, which uses setValue and so needs the main thread; the other
     * branches use postValue.
     */
    fun setConnectionStateEvent(event: ConnectionStateEvent) {
        when (event) {
            is ConnectionStateEvent.Logout -> {
                _connectionResult.postValue(ConnectionResult.Error.LogoutOnFailure(event.reason))
            }

            is ConnectionStateEvent.NoSubscription -> {
                checkLoggedInUserIsUnpaid()
            }

            is ConnectionStateEvent.MigrationRequired -> {
                _connectionResult.postValue(
                    ConnectionResult.Warning.AskForMigration(
                        event.loginMethod, event.loginVia
                    )
                )
            }

            is ConnectionStateEvent.ImportTokenFailure -> {
                _connectionResult.postValue(ConnectionResult.Error.ImportTokenFailure)
            }
        }
    }

    fun isVPNConnected(): Boolean = getCurrentVpnStatus() == "CONNECTED"

    /**
     * Compares without regard to case, so "connecting" or "VALIDATING" also count. Each comparison
     * reads the status from atom again.
     */
    fun isVPNConnecting(): Boolean {
        val connectingStatuses = listOf(
            "CONNECTING",
            "Validating",
            "Getting fastest server",
            "Waiting for server reply",
            "Server replied",
            "Connecting dedicated hostname"
        )
        return connectingStatuses.any { it.equals(getCurrentVpnStatus(), ignoreCase = true) }
    }
}

/**
 * Decides whether the stored protocol is usable for a host. As a side effect it may turn the
 * request into a temporary session, so read connectParams.temporarySession only after calling it.
 */
fun checkIfHostSupportProtocol(
    locationType: String,
    clientSessionController: ClientSessionController,
    keyValueStorage: KeyValueStorage,
    connectParams: ConnectParams,
    supportedProtocols: List<String>?
): Boolean {
    // The Automatic protocol is checked against the supported list as UDP.
    val selectedProtocol = if (keyValueStorage.protocol == "Automatic") {
        "UDP"
    } else {
        keyValueStorage.protocol
    }

    // This step only turns temporarySession on; a value that is already true is never cleared
    // here.
    if (!connectParams.temporarySession) {
        // Example: protocol TCP, supported list [UDP] and fallback on give true. A null list never
        // triggers the fallback part, because contains then yields null, not false.
        connectParams.temporarySession =
            (supportedProtocols?.contains(selectedProtocol) == false && keyValueStorage.connectToFallbackStatus) ||
                    (connectParams.location?.connectionType == locationType &&
                            connectParams.selectedInterfaceName == ItemType.Reconnect)
    }

    // Example: protocol Automatic with supported list [UDP] returns true. With [TCP] it returns
    // false unless the interface is Reconnect. A null list alone returns false.
    return supportedProtocols?.contains(selectedProtocol) == true ||
            selectedProtocol == "Automatic" ||
            connectParams.selectedInterfaceName == ItemType.Reconnect
}
