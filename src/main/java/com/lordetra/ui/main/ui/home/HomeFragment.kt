/*
 * Runs the VPN dashboard screen. It observes HomeViewModel and several sibling view models,
 * receives VPN state callbacks from AtomManager and local broadcasts, and repaints the status
 * texts, location row, flag, timer and Lottie animations to match. The connect button, the
 * tap-to-connect text and the connection-over-connection broadcast each end in connectVPN, which
 * passes a HomeStateEvent.Connect to the view model. Each on*UI painter first checks
 * getCurrentVpnStatus, so a callback that arrives for a state the view model no longer reports
 * changes nothing. Receivers, the IKEV service binding and the state listener are set up in
 * onViewCreated and released in onDestroyView, and mContext from onAttach must exist before any
 * painter runs.
 */
package com.lordetra.ui.main.ui.home

import android.animation.Animator
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.VPNProperties
import com.lorrovia.sdk.android.VPNStateListener
import com.lordetra.BtcApp
import com.lordetra.R
import com.lordetra.core.atom.manager.AtomDataManager.Location
import com.lordetra.core.atom.manager.AtomDataManager.LocationType
import com.lordetra.core.base.client.Recommendation
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.di.CoreNetworkModule
import com.lordetra.core.model.Error
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.core.util.DeviceUtil
import com.lordetra.databinding.FragmentHomeBinding
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.ui.authentication.login.AuthStateEvent
import com.lordetra.ui.authentication.login.LoginStateEvent
import com.lordetra.ui.authentication.signup.inapppurchase.InAppPurchaseViewModel
import com.lordetra.ui.base.activity.BaseActivity
import com.lordetra.ui.base.connection.ConnectParams
import com.lordetra.ui.base.connection.ConnectionViewModel
import com.lordetra.ui.base.connection.VpnAccountValidationError
import com.lordetra.ui.countries.ui.CountriesBottomSheet
import com.lordetra.ui.countries.ui.CountriesViewModel
import com.lordetra.ui.countries.ui.SwitchStateHolder
import com.lordetra.ui.main.MainActivity
import com.lordetra.ui.main.NotificationResult
import com.lordetra.ui.myprofile.MyProfileViewModel
import com.lordetra.ui.settings.SettingsActivity
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolActivity
import com.lordetra.ui.settings.ui.general.language.LanguageViewModel
import com.lordetra.util.CityLocalizationManager
import com.lordetra.util.hasDeviceXxxhdpiDensity
import com.lordetra.util.isGooglePlayServicesAvailable
import com.lordetra.util.showAlertDialog
import com.lordetra.util.toast
import com.lordetra.util.extensions.launchInAppBrowser
import com.lordetra.util.extensions.runOnUiThread
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt injects fields before onCreate, and the generated base inflates FragmentHomeBinding.
 * viewBinding is nullable, so view writes go through ?. and a callback that arrives while no
 * binding exists skips them instead of throwing.
 */
@AndroidEntryPoint
class HomeFragment :
    Hilt_HomeFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {
    /**
     * viewModels() scopes each of these five to this fragment. They survive view recreation, for
     * example on rotation, but not the fragment itself.
     */
    private val homeViewModel: HomeViewModel by viewModels()
    private val countriesViewModel: CountriesViewModel by viewModels()
    private val myProfileViewModel: MyProfileViewModel by viewModels()
    private val inAppPurchaseViewModel: InAppPurchaseViewModel by viewModels()
    private val languageViewModel: LanguageViewModel by viewModels()
    /**
     * Assigned in onViewCreated and returned by getLoadingView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressBar: ProgressBar
    /**
     * Assigned in onAttach. The UI painters and dialogs use it for colours and builders, so they
     * must not run before attachment.
     */
    private lateinit var mContext: Context
    private var btnLocation: ImageView? = null
    /**
     * countryId and locationCode are filled by handleRecommendedLocation from the recommended
     * location.
     */
    var countryId = ""
    var locationCode = ""
    /**
     * Holds the last raw string from onStateChange. A null state is stored as the text "null"
     * because state.toString() is used.
     */
    var stateOfVPN = ""
    /**
     * Set from the "is_coc_enabled" extra of the connection-over-connection broadcast. The next
     * onDisconnected consumes it: it skips onDisconnectedUI once and resets the flag to false, so
     * the old tunnel dropping during a switch does not repaint the screen as disconnected.
     */
    private var isCOCEnabled = false
    /**
     * Guards connectingAnimation against restarting while the loop already plays.
     * connectedAnimation, disconnectedAnimation and onDisconnectedUI clear it, and the main Lottie
     * end listener reads it.
     */
    private var isConnectingAnimationRunning = false
    private lateinit var cvParent: ConstraintLayout
    private var suppressSwitchListeners = false
    private var alertDialog: AlertDialog? = null
    /**
     * Set to true when the OK button of showErrorPopup is tapped, and read by onStateChange on a
     * later "Disconnected" state.
     */
    private var cancelClicked = false
    /**
     * Captured once in onAttach from LanguageViewModel. The painters read
     * languageViewModel.currentLanguage directly instead.
     */
    var langCode = ""

    /**
     * Injected by Hilt. checkAndSyncPurchase reads saved purchases and store plans from it.
     */
    @Inject
    lateinit var persistenceStorage: KeyValueStorage
    private var isRightPanelVisible: Boolean = false
    /**
     * Written from the ConnectedLocation result and by handleConnectingLocation. onConnectedUI
     * reads it for the flag and persists it, so a stale value from an earlier session can show
     * until a new result arrives.
     */
    var connectedLocation: Location? = null
    private var locationRecommended: Location? = null
    /**
     * onDisconnectedUI repaints only when more than 1000 ms of elapsedRealtime lie between this
     * value and now.
     */
    private var mLastDisconnectCallBack: Long = 0

    /**
     * Both hooks return views found in onViewCreated. Calling either one earlier throws because
     * the lateinit fields are still unset.
     */
    override fun getParentLayout(): ViewGroup = cvParent
    override fun getLoadingView(): ProgressBar = progressBar

    // Kept as a single instance so the same listener can be removed in onDestroyView
    private val vpnStateListener: VPNStateListener =
        object : VPNStateListener {
            // Re-applies the app locale before painting so the getString calls in onConnectingUI
            // resolve in the chosen language. Exceptions are swallowed, so a detached fragment,
            // where requireActivity throws IllegalStateException, still reaches onConnectingUI.
            override fun onConnecting() {
                try {
                    BtcApp.languageManager.setLocale(requireActivity())
                } catch (e: Exception) {
                }
                onConnectingUI()
            }

            override fun onConnecting(
                p0: VPNProperties?,
                p1: AtomConfiguration?,
            ) {
            }

            // Stores the traffic totals, not the speed arguments, in the view model's speedUpload
            // and speedDownload, using "" for null. The values are kept on the view model first,
            // and the label writes are posted to the main thread because the SDK thread is not the
            // UI thread.
            override fun onPacketsTransmitted(
                downloadTraffic: String?,
                uploadTraffic: String?,
                downloadSpeed: String?,
                uploadSpeed: String?,
            ) {
                homeViewModel.speedUpload = uploadTraffic ?: ""
                homeViewModel.speedDownload = downloadTraffic ?: ""
                runOnUiThread {
                    viewBinding?.upload?.text = homeViewModel.speedUpload
                    viewBinding?.download?.text = homeViewModel.speedDownload
                }
            }

            override fun onConnected() {
            }

            // Paints the connected state, then evicts the pools of the three OkHttp clients.
            // evictAll closes idle pooled sockets, so later API calls open fresh connections over
            // the current network rather than reusing ones opened before the tunnel came up.
            // Eviction failures are only logged.
            override fun onConnected(connectionDetails: ConnectionDetails?) {
                runOnUiThread {
                }
                onConnectedUI(connectionDetails)
                try {
                    CoreNetworkModule.apiGatewayHeadOkHttpClient.connectionPool.evictAll()
                    CoreNetworkModule.apiGatewayOkHttpClient.connectionPool.evictAll()
                    CoreNetworkModule.oAuthOkHttpClient.connectionPool.evictAll()
                } catch (ex: Exception) {
                    Log.d("ExceptionError", "${ex.message}")
                }
            }

            // Hands the error code to showError together with the current language, passing -1
            // when the exception is null. It then tries the disconnected repaint, which happens
            // only if the view model already reports DISCONNECTED.
            override fun onDialError(
                ex: AtomException?,
                connectionDetails: ConnectionDetails?,
            ) {
                Log.d("ExceptionError", ex?.exception.toString())
                Log.d("ExceptionErrorCode", homeViewModel.userConfigRepo.getCurrentLanguage())
                homeViewModel.showError(ex?.code ?: -1, homeViewModel.userConfigRepo.getCurrentLanguage())
                onDisconnectedUI(connectionDetails)
                ex?.printStackTrace()
            }

            override fun onDisconnected(p0: Boolean) {
            }

            // During connection-over-connection the repaint is skipped once, but the connection
            // pools are still evicted in both branches.
            override fun onDisconnected(connectionDetails: ConnectionDetails?) {
                if (!isCOCEnabled) {
                    onDisconnectedUI(connectionDetails)
                } else {
                    isCOCEnabled = false
                }
                try {
                    CoreNetworkModule.apiGatewayHeadOkHttpClient.connectionPool.evictAll()
                    CoreNetworkModule.apiGatewayOkHttpClient.connectionPool.evictAll()
                    CoreNetworkModule.oAuthOkHttpClient.connectionPool.evictAll()
                } catch (ex: Exception) {
                    Log.d("ExceptionError", "${ex.message}")
                }
            }

            // A redial repaints the connecting state. onConnectingUI acts only while the status
            // reads CONNECTING.
            override fun onRedialing(
                p0: AtomException?,
                p1: ConnectionDetails?,
            ) {
                onConnectingUI()
                p0?.printStackTrace()
            }

            // SDK states arrive as display strings and are compared by exact, case-sensitive
            // equality.
            override fun onStateChange(state: String?) {
                Log.e("onStateChange", "state :$state")
                stateOfVPN = state.toString()
                if (state != "Disconnected" && state != "No network available") {
                    runOnUiThread {
                        activity
                    }
                }
                if (state == "Disconnected" && state != "No network available") {
                    runOnUiThread {
                        if (activity != null && cancelClicked) {
                            DeviceUtil.isAndroidTVDevice(requireContext())
                        }
                    }
                }
                // Only these four strings trigger the connecting repaint. For example,
                // "Connecting" calls onConnectingUI, while "Connected" or "Disconnected" match no
                // branch here and rely on the dedicated callbacks.
                when (state) {
                    "Waiting for server reply",
                    "Connecting",
                    "Waiting for usable network",
                    "Validating",
                    -> onConnectingUI()
                }
            }

            override fun onPaused(
                p0: AtomException?,
                p1: ConnectionDetails?,
            ) {
            }

            override fun onDisconnecting(p0: ConnectionDetails?) {
            }

            override fun onUnableToAccessInternet(
                p0: AtomException?,
                p1: ConnectionDetails?,
            ) {
                p0?.printStackTrace()
                p0?.printStackTrace()
            }
        }

    /**
     * Asks for the recommended location before any view exists. The result is held in the
     * recommendedLocation LiveData until onActivityCreated observes it with the view lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeViewModel.setStateEvent(HomeStateEvent.GetRecommendedLocation)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the data-binding layout the view model so bound expressions in the layout can read
        // it.
        viewBinding?.setViewModel(homeViewModel)
        var isComingFromVpnPermission: Boolean = false

        // The flag comes from the host activity's launch intent. getBoolean returns false when the
        // key is missing, and no extras leaves it false too.
        activity?.intent?.extras?.let {
            isComingFromVpnPermission = it.getBoolean("isComingFromVpnPermission")
        }

        progressBar = view.findViewById(R.id.progressBar)
        cvParent = view.findViewById(R.id.cvParent)

        // Wires the static buttons. The connect button below is wired separately because
        // handleRecentLocation later replaces its listener.
        setOnClickListener()

        // Initiate carries whether the activity was reopened after the system VPN permission
        // prompt.
        homeViewModel.setStateEvent(HomeStateEvent.Initiate(isComingFromVpnPermission))

        // This listener holds only until handleRecentLocation installs one tied to a specific
        // location, since setOnClickListener replaces it. On non-TV devices the button is disabled
        // for one second to absorb repeated taps, while TV remotes keep focus on it.
        viewBinding?.connect?.setOnClickListener {
            if (!DeviceUtil.isAndroidTVDevice(mContext)) {
                it.isEnabled = false
                avoidMultipleClicks(it)
            }

            // A tap while the view model reports it is already connecting sends no second Connect
            // event.
            if (!homeViewModel.isVPNConnecting()) {
                connectVPN()
            }
        }

        // Shows the elapsed connection time as HH:MM:SS
        viewBinding?.txtTimeNew?.onChronometerTickListener =
            Chronometer.OnChronometerTickListener { cArg ->
                val time = SystemClock.elapsedRealtime() - cArg.base
                // Splits elapsed milliseconds into hours, minutes and seconds. For time =
                // 3,725,000: h = 1, m = 125,000 / 60,000 = 2, s = (125,000 − 120,000) / 1000 = 5.
                val h = (time / 3600000).toInt()
                val m = (time - h * 3600000).toInt() / 60000
                val s = (time - h * 3600000 - m * 60000).toInt() / 1000
                // Values under 10 get a leading zero, so the example above prints "01:02:05".
                // Hours of 100 or more print as three digits.
                val hh =
                    if (h < 10) {
                        "0$h"
                    } else {
                        h
                    }
                val mm =
                    if (m < 10) {
                        "0$m"
                    } else {
                        m
                    }
                val ss =
                    if (s < 10) {
                        "0$s"
                    } else {
                        s
                    }
                cArg.text = "$hh:$mm:$ss"
            }

        // locationCopied works as a one-shot flag. Resetting it after the toast keeps the toast
        // from repeating when the observer is attached again, for example after rotation.
        homeViewModel.locationCopied.observe(viewLifecycleOwner) {
            if (it) {
                toast(requireContext(), getString(R.string.copied_to_clipboard))
                homeViewModel.setLocationCopiedFalse()
            }
        }

        viewBinding?.lottie?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            // When the connecting flag is set as a main-view clip finishes, the main Lottie view
            // switches to the connecting loop. A repeatCount of 0 plays it once.
            override fun onAnimationEnd(animator: Animator) {
                if (isConnectingAnimationRunning) {
                    viewBinding?.lottie?.setAnimation(R.raw.lottie_connecting_loop)
                    viewBinding?.lottie?.playAnimation()
                    viewBinding?.lottie?.repeatCount = (0)
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })

        // The state listener reports only changes, so the current status is painted here once when
        // the view is created.
        setCurrentButtonState()
        // A static slot: the most recently created HomeFragment view makes its view model the
        // timeout listener.
        ConnectionViewModel.timeoutListener = homeViewModel

        // The IKEV binding and the receivers need an attached activity. Both are undone in
        // onDestroyView under the same check.
        activity?.let {
            fetchDynamicContent()
            homeViewModel.bindIKEVStateService(it)
            registerReceivers(it)
        }

        // Registered after the initial paint so the first callbacks land on a configured screen.
        // The same instance is removed in onDestroyView.
        AtomManager.addVPNStateListener(vpnStateListener)
    }

    /**
     * Pairs with the unregistering in onDestroyView, so a recreated view registers the receivers
     * again.
     */
    private fun registerReceivers(context: Context) {
        // Registers three actions: the connection timer starts the view model's timer, the
        // user-status check refreshes the expiry banner, and the connection-over-connection
        // broadcast starts a reconnect.
        val lbm = LocalBroadcastManager.getInstance(context)
        lbm.registerReceiver(connectionTimerReceiver, IntentFilter("action_connection_timer"))
        lbm.registerReceiver(checkUserStatusReceiver, IntentFilter("lbm_check_user_status"))
        lbm.registerReceiver(cocReceiver, IntentFilter("lbm_connect_coc"))
    }

    /**
     * A null view makes this a no-op.
     */
    fun connectStateViewEnabled(
        enable: Boolean,
        view: View?,
    ) {
        view?.isEnabled = enable
    }

    /**
     * The ISO code is rendered in the app language, for example "DE" with language "fr" gives
     * "Allemagne". If Java has no name for the code, getDisplayCountry falls back to English and
     * then to the code itself.
     */
    fun getCountryNameFromCode(countryCode: String): String {
        // Create a Locale object with the country code
        val locale = Locale("", countryCode)

        // Get the country name in the app's current language
        return locale.getDisplayCountry(Locale(languageViewModel.currentLanguage))
    }

    /**
     * viewLifecycleOwner already exists here because the view was created first. Observers
     * therefore detach when the view is destroyed, not the fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both the countries and home connection results go to the shared handleConnectionResult
        // with the originating view model.
        countriesViewModel.connectionResult.observe(viewLifecycleOwner, Observer {
            handleConnectionResult(it, countriesViewModel, false)
        })

        homeViewModel.connectionResult.observe(viewLifecycleOwner, Observer {
            handleConnectionResult(it, homeViewModel, false)
        })

        // The battery-optimization prompt is observed only on non-TV devices.
        if (context != null && !DeviceUtil.isAndroidTVDevice(requireContext())) {
            homeViewModel.disableBatteryOptimization.observe(viewLifecycleOwner) {
                handleDisableBatteryOptimization(it)
            }
        }
        // A zero-delay post runs after the current main-thread message, so the check sees the
        // label after binding. Only a logged-out user whose label still reads exactly
        // "Fetching..." gets the placeholder name, a hidden city and the US flag.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!homeViewModel.clientSessionController.isUserLoggedIn()) {
                if (viewBinding?.txtLocationName?.text == "Fetching...") {
                    viewBinding?.layoutLocation?.visibility =
                        View.VISIBLE
                    viewBinding?.txtLocationName?.text =
                        resources.getString(R.string.dummy_location_name)
                    viewBinding?.txtCityName?.visibility =
                        View.GONE
                    viewBinding?.ivFlag?.setImageResource(R.drawable.ic_rounded_us)
                }
            }
        }, 0)

        // Recommended, recent and connecting locations each repaint the location row.
        // handleRecommendedLocation gives way whenever a recent location exists.
        homeViewModel.recommendedLocation.observe(viewLifecycleOwner) {
            handleRecommendedLocation(it)
        }

        homeViewModel.recentLocation.observe(viewLifecycleOwner) {
            handleRecentLocation(it)
        }

        homeViewModel.connectingLocation.observe(viewLifecycleOwner) {
            handleConnectingLocation(it)
        }

        // loginViewModel comes from the base class. Its result is handed to the shared login
        // handler with this view model.
        loginViewModel.loginResult.observe(viewLifecycleOwner) {
            handleLoginResult(it, homeViewModel)
        }

        homeViewModel.fetchRecommendedServers()

        // Each validation failure triggers its own recovery: fetch user info, fetch the VPN
        // password for the stored username, or let the user pick among several VPN accounts.
        homeViewModel.accountValidationError.observe(viewLifecycleOwner) {
            when (it) {
                is VpnAccountValidationError.UserInfoRequired ->
                    loginViewModel.setStateEvent(AuthStateEvent.GetUserInfo())
                is VpnAccountValidationError.PasswordRequired -> {
                    // An empty username is passed on when the user has no stored VPN credentials.
                    val vpnUsername = it.loggedInUser.vpnCredentials?.username ?: ""
                    loginViewModel.setStateEvent(
                        LoginStateEvent.FetchPasswordFlow(
                            vpnUsername,
                            it.loggedInUser,
                            false,
                        ),
                    )
                }
                is VpnAccountValidationError.AccountSelectionRequired -> {
                    showSwitchAccountPopup(it.userVpnAccounts, homeViewModel)
                }
            }
        }

        // Routes every HomeResult to its handler. The activity class in SwitchActivity goes to
        // handleActivityNavigation.
        homeViewModel.result.observe(viewLifecycleOwner) {
            when (it) {
                is HomeResult.SwitchActivity -> handleActivityNavigation(it.activity)
                is HomeResult.SwitchProtocol -> handleSwitchProtocol()
                is HomeResult.SwitchServer -> showSwitchServerDialog(it.location)
                is HomeResult.AtomError -> showErrorPopup(it.error)
                is HomeResult.UserRecommendation -> handleRecommendation(it.recommendation)
                is HomeResult.ConnectedLocation -> {
                    // Stored before painting so a later onConnectedUI can use this location's code
                    // for the flag and save it.
                    connectedLocation = it.connectedLocation
                    handleConnectedLocation(it.connectedLocation)
                }
            }
        }

        // Only a true value opens the grace-period flow, and handleGracePeriodPopUp checks
        // visibility again.
        homeViewModel.gracePeriod.observe(viewLifecycleOwner, Observer {
            if (it) {
                handleGracePeriodPopUp()
            }
        })

        homeViewModel.notificationResult.observe(viewLifecycleOwner) {
            when (it) {
                is NotificationResult.OpenScreen -> {
                    // "split-tunneling" is matched case-insensitively. While the protocol is
                    // "Proxy", that screen shows a warning instead of opening. Every other screen
                    // is opened through BaseActivity, so the host must be one or the cast throws.
                    if ("split-tunneling".equals(it.screen, true) && ("Proxy" == homeViewModel.protocol)
                    ) {
                        showAlertDialog(requireContext(),
                            getString(R.string.title_uh_oh),
                            getString(R.string.split_tunneling_warning_msg),
                            getString(R.string.switch_protocol),
                            {
                            },
                            getString(R.string.text_cancel),
                        )
                    } else {
                        (requireActivity() as BaseActivity).navigateUsingExtra(
                            it.screen,
                        )
                    }
                }
                is NotificationResult.SwitchProtocol -> {
                    // A protocol-switch notification becomes the same event the view model handles
                    // for protocol changes.
                    homeViewModel.setStateEvent(HomeStateEvent.SwitchProtocol)
                }
                else -> {}
            }
        }
    }

    /**
     * Fired by the "action_connection_timer" broadcast. It only tells the view model to start its
     * timer.
     */
    private val connectionTimerReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                homeViewModel.startConnectionTimer()
            }
        }

    private val clearPrefForTV: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                clearPreference()
            }
        }

    /**
     * Fired by "lbm_check_user_status". It refreshes the expiry banner, which also tries a
     * purchase sync.
     */
    private val checkUserStatusReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                toggleExpiryBanner()
            }
        }

    /**
     * Handles "lbm_connect_coc". It paints the connecting state directly, without onConnectingUI's
     * CONNECTING check, so the screen switches even while the old tunnel is still up.
     */
    private val cocReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                getString(R.string.you_are_connecting).trim()
                getString(R.string.connecting).trim()
                viewBinding?.tvStatusLabel?.text =
                    getString(R.string.dashboard_top_status_label_connecting)
                viewBinding?.tvConnectionStatus?.text = getString(R.string.you_are_connecting)
                viewBinding?.tvStatus?.text =
                    getString(R.string.status_label_connecting).trim()
                viewBinding?.tvTapToConnect?.visibility = View.GONE
                viewBinding?.txtTimeNew?.visibility = View.GONE
                viewBinding?.textVpnIp?.visibility = View.GONE
                viewBinding?.txtShield?.visibility = View.GONE
                viewBinding?.layoutDownloadUpload?.visibility = View.GONE
                viewBinding?.ivArrow?.setColorFilter(
                    ContextCompat.getColor(
                        mContext,
                        R.color.disable_color,
                    ),
                )
                viewBinding?.tvStatus?.setTextColor(
                    ContextCompat.getColor(mContext, R.color.accent),
                )
                connectingAnimation()
                // The broadcast must carry a ConnectParams under "connected_params". Without it
                // the cast throws inside onReceive.
                val connectParams = intent.extras?.get("connected_params") as ConnectParams
                // Must be set before connectVPN so the old tunnel's onDisconnected callback is
                // absorbed instead of painting the disconnected state.
                isCOCEnabled = intent.extras?.getBoolean("is_coc_enabled") ?: false
                viewBinding?.layoutLocation?.visibility = View.VISIBLE
                populateLocationName(connectParams.location)
                connectVPN(connectParams)
            }
        }

    /**
     * The banner shows only for a user who is both logged in and expired. It runs on every
     * onResume and on each user-status broadcast.
     */
    private fun toggleExpiryBanner() {
        viewBinding?.btnExpired?.visibility =
            if (homeViewModel.clientSessionController.isUserExpired() &&
                homeViewModel.clientSessionController.isUserLoggedIn()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // A purchase sync is attempted on every banner refresh, and it acts only for unpaid users.
        checkAndSyncPurchase()
    }

    /**
     * For an unpaid user with a locally saved purchase, only the first saved purchase, together
     * with the stored plans, is sent to the registration flow on the IO dispatcher. An empty list
     * or a paid user does nothing, and errors from reading storage are logged.
     */
    private fun checkAndSyncPurchase() {
        try {
            val latestPurchaseList =
                persistenceStorage.getSavePurchase() // Retrieve the latest purchase details
            val purchasedPlan = persistenceStorage.storePlans
            if (homeViewModel.clientSessionController.isUserUnPaid() && latestPurchaseList.isNotEmpty()) {
                Log.e("SavedPurchase", latestPurchaseList[0].purchaseToken)
                try {
                    CoroutineScope(Dispatchers.IO).launch {
                        inAppPurchaseViewModel.getParamsForRegisterApi(purchasedPlan, latestPurchaseList[0])
                    }
                } catch (e: Exception) {
                    Log.e("error", "${e.message}")
                }
            }
        } catch (e: Exception) {
            Log.e("error", "${e.message}")
        }
    }

    /**
     * Shows the connect button again and clears the connecting flag before loading the one-shot
     * disconnect clip. If the status already reads DISCONNECTED, the looping clip with repeatCount
     * -1 (repeat without end) replaces it at once.
     */
    private fun disconnectedAnimation() {
        viewBinding?.connecting?.visibility = View.GONE
        viewBinding?.connect?.visibility = View.VISIBLE
        isConnectingAnimationRunning = false
        viewBinding?.lottie?.setAnimation(R.raw.lottie_disconnect)
        viewBinding?.lottie?.playAnimation()
        viewBinding?.lottie?.repeatCount = (0)
        if (homeViewModel.getCurrentVpnStatus() == "DISCONNECTED") {
            viewBinding?.lottie?.setAnimation(R.raw.disconnect_loop)
            viewBinding?.lottie?.playAnimation()
            viewBinding?.lottie?.repeatCount = (-1)
        }
    }

    /**
     * Runs only when no connecting animation is active. It swaps the connect view for the separate
     * connecting view, whose final loaded clip is the connecting loop repeating without end.
     */
    private fun connectingAnimation() {
        if (!isConnectingAnimationRunning) {
            isConnectingAnimationRunning = true
            viewBinding?.connecting?.visibility = View.VISIBLE
            viewBinding?.connect?.visibility = View.GONE
            viewBinding?.lottieConnecting?.setAnimation(R.raw.lottie_connecting_inn)
            viewBinding?.lottieConnecting?.playAnimation()
            viewBinding?.lottieConnecting?.repeatCount = (0)
            viewBinding?.lottieConnecting?.setAnimation(R.raw.lottie_connecting_loop)
            viewBinding?.lottieConnecting?.playAnimation()
            viewBinding?.lottieConnecting?.repeatCount = (-1)
        }
    }

    /**
     * Same order as disconnectedAnimation: a one-shot connected clip, replaced at once by the
     * endless loop when the status already reads CONNECTED.
     */
    private fun connectedAnimation() {
        viewBinding?.connecting?.visibility = View.GONE
        viewBinding?.connect?.visibility = View.VISIBLE
        isConnectingAnimationRunning = false
        viewBinding?.lottie?.setAnimation(R.raw.lottie_connected_inn)
        viewBinding?.lottie?.playAnimation()
        viewBinding?.lottie?.repeatCount = (0)
        if (homeViewModel.getCurrentVpnStatus() == "CONNECTED") {
            viewBinding?.lottie?.setAnimation(R.raw.connected_loop)
            viewBinding?.lottie?.playAnimation()
            viewBinding?.lottie?.repeatCount = (-1)
        }
    }

    /**
     * Connected on Proxy shows a heads-up. Connected on another protocol logs the popup view and
     * offers a reconnect over Proxy. Any other status switches the stored protocol to Proxy and
     * broadcasts a preference reset.
     */
    private fun handleSwitchProtocol() {
        if (homeViewModel.getCurrentVpnStatus() == "CONNECTED") {
            if ("Proxy" == homeViewModel.protocol) {
                alreadyConnectedPopUp()
            } else {
                homeViewModel.trackViewReconnectPopup("Proxy")

                val builder = MaterialAlertDialogBuilder(requireContext())
                builder.setTitle(R.string.title_reconnect)
                    .setMessage(getString(R.string.desc_reconnect)).setPositiveButton(
                        getString(R.string.cta_reconnect),
                    ) { _, _ -> homeViewModel.connectWithProxy(ItemType.Reconnect) }
                    .setNegativeButton(getString(R.string.lbl_cancel)) { _, _ -> }
                val alertDialog = builder.create()
                alertDialog.show()
            }
        } else if (homeViewModel.getCurrentVpnStatus() != "CONNECTED") {
            homeViewModel.setProtocol("Proxy")
            broadcastClearPreferences()
        }
    }

    private fun alreadyConnectedPopUp() {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(R.string.title_heads_up).setMessage(R.string.desc_already_connected_to_proxy)
            .setPositiveButton(getString(R.string.ok)) { _, _ -> }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * With null params the view model decides which location to use. The buttons bound to a
     * location pass their own params.
     */
    fun connectVPN(connectParams: ConnectParams? = null) {
        homeViewModel.setStateEvent(HomeStateEvent.Connect(connectParams))
    }

    /**
     * Dynamic content is requested only on xxxhdpi devices, and clearPreference re-runs the
     * request.
     */
    private fun fetchDynamicContent() {
        if (hasDeviceXxxhdpiDensity(requireActivity())) {
            homeViewModel.setStateEvent(HomeStateEvent.FetchDynamicContent)
        }
    }

    private fun redirectToMemberArea(url: String) {
        activity?.let {
            requireActivity().launchInAppBrowser(url, false)
        }
    }

    /**
     * Skipped when the view model reports the popup as already shown. After a 200 ms delay the
     * Play Billing subscriptions are queried, and the host must be MainActivity for the cast to
     * hold.
     */
    private fun handleGracePeriodPopUp() {
        if (!homeViewModel.gracePeriodVisibility()) {
            Handler().postDelayed({
                homeViewModel.clientSessionController.getUser()?.let { loggedInUser ->
                    (activity as MainActivity).paymentLifecycleManager.getBillingClient().queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(
                            BillingClient.ProductType.SUBS,
                        ).build(),
                    ) { billingResult, purchases ->
                        val existingSkuInPlayStore =
                            purchases.find {
                                // Matches a store purchase whose first product id equals the SKU
                                // saved in the user's profile.
                                it.products[0] ==
                                    loggedInUser.profileData
                                        ?.paymentGateway
                                        ?.sku
                            }
                        // A manageable subscription needs both the "playstore" gateway and a
                        // matching store purchase. Otherwise the popup sends the user to the
                        // payment-update page instead.
                        val subscriptionExists =
                            loggedInUser.paymentGateway == "playstore" && existingSkuInPlayStore != null
                        // The billing library (4.0 on) answers on its own thread; the popup needs the main one.
                        activity?.runOnUiThread {
                        showGracePeriodPopup(subscriptionExists)
                        // Records that the popup was shown, with the gateway and the "Dashboard"
                        // source.
                        homeViewModel.gracePeriodShown(
                            true,
                            loggedInUser.paymentGateway,
                            "Dashboard",
                        )
                        }
                    }
                }
            }, 200)
        }
    }

    /**
     * Acts only when the view model emits true, an activity is attached and the app is not yet
     * exempt. The settings button opens the system exemption request for this package, and "skip"
     * just closes the dialog.
     */
    private fun handleDisableBatteryOptimization(it: Boolean) {
        if (it) {
            activity?.let { activityOpt ->
                if (!checkBatteryOptimized()) {
                    // if battery optimization is still not disabled, show enable protection dialog
                    MaterialAlertDialogBuilder(activity!!)
                        .setTitle(getString(R.string.title_disable_battery_optimization))
                        .setMessage(getString(R.string.desc_disable_battery_optimization))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.action_settings)) { _, _ ->
                            val intent =
                                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                                    data = Uri.parse("package:${activityOpt.packageName}")
                                }
                            startActivity(intent)
                        }
                        .setNegativeButton(
                            getString(R.string.dialog_button_skip),
                        ) { _, _ ->
                        }
                        .create()
                        .show()
                }
            }
        }
    }

    /**
     * The dialog appears only on TV, only once, and only while the stored protocol is "Proxy".
     */
    private fun showProtocolChoiceDialog() {
        activity?.let {
            if (DeviceUtil.isAndroidTVDevice(it) && !homeViewModel.keyValueStorage.hasGivenProtocolChoice() && ("Proxy" == homeViewModel.keyValueStorage.getProtocol())
            ) {
                val descriptionString =
                    SpannableStringBuilder(getString(R.string.desc_protocol_choice_1))
                val extraInfoString =
                    SpannableStringBuilder(getString(R.string.desc_protocol_choice_2))
                MaterialAlertDialogBuilder(activity!!)
                    .setTitle(getString(R.string.title_protocol_choice))
                    .setMessage(descriptionString.append("\n\n").append(extraInfoString))
                    .setCancelable(false)
                    .setPositiveButton(
                        getString(R.string.change_protocol),
                    ) { _, _ ->
                    }
                    .setNegativeButton(
                        getString(R.string.confirm),
                    ) { _, _ ->
                    }
                    .create()
                    .show()
            }
            // Set whenever an activity is attached, whether or not the dialog was shown. The first
            // connected paint on any device therefore records the choice as made.
            homeViewModel.keyValueStorage.setHasGivenProtocolChoice(true)
        }
    }

    /**
     * isIgnoringBatteryOptimizations is true when the app is exempt. Without an activity the
     * result is true, so no prompt is shown.
     */
    private fun checkBatteryOptimized(): Boolean =
        activity?.let {
            val pm = it.getSystemService(Context.POWER_SERVICE) as PowerManager
            pm.isIgnoringBatteryOptimizations(it.packageName)
        } ?: true

    /**
     * For a recent location, populateLocationName runs first and is then overridden: the city
     * label takes the localized location name, the country label takes the name from the code, and
     * a saved connected city, if non-empty, replaces the city text.
     */
    private fun handleRecentLocation(location: Location?) {
        if (location != null) {
            populateLocationName(location)
            viewBinding?.txtCityName?.visibility = View.VISIBLE
            val nameTC = CityLocalizationManager.getLocalizedCity(location.name, languageViewModel.currentLanguage)
            viewBinding?.txtCityName?.text = nameTC
            viewBinding?.txtLocationName?.text = getCountryNameFromCode(location.code)

            if (homeViewModel.keyValueStorage.getConnectedCity().length > 0) {
                val nameTC = CityLocalizationManager.getLocalizedCity(homeViewModel.keyValueStorage.getConnectedCity(), languageViewModel.currentLanguage)
                viewBinding?.txtCityName?.text = nameTC
            }

            viewBinding?.ivFlag?.setImageResource(
                getFlagId(location.code.lowercase(Locale.ROOT))
                    ?: R.drawable.ic_rounded_us,
            )
            // Replaces the connect button listener, so taps reconnect to this recent location,
            // tagged ItemType.Recent, without the one-second click guard.
            viewBinding?.connect?.setOnClickListener {
                connectVPN(
                    ConnectParams(
                        location,
                        selectedInterfaceName = ItemType.Recent,
                    ),
                )
            }
        } else {
            // With no recent location, the coroutine waits until the fragment is resumed, fetches
            // the recommended location, and binds the button to it, tagged Recommended. A null
            // result leaves the row and the listener unchanged.
            lifecycleScope.launchWhenResumed {
                val recommendedLocation = homeViewModel.getRecommendedLocationAsync()
                if (recommendedLocation != null) {
                    viewBinding?.txtLocationName?.text =
                        getCountryNameFromCode(recommendedLocation.code)
                    viewBinding?.txtCityName?.visibility = View.GONE
                    viewBinding?.ivFlag?.setImageResource(
                        getFlagId(recommendedLocation.code.lowercase(Locale.ROOT))
                            ?: R.drawable.ic_rounded_us,
                    )
                    viewBinding?.connect?.setOnClickListener {
                        connectVPN(
                            ConnectParams(
                                recommendedLocation,
                                selectedInterfaceName = ItemType.Recommended,
                            ),
                        )
                    }
                }
            }
        }
    }

    private fun handleRecommendation(recommendation: Recommendation) {
    }

    private fun redirectToPlayStore() {
        try {
            // Try to redirect to Play Store app
            val marketIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.android.btc.vpn"),
                )
            startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            // If Play Store app is not available, redirect to Play Store in the browser
            requireActivity().launchInAppBrowser(
                "https://play.google.com/store/apps/details?id=com.android.btc.vpn",
                false,
            )
        }
    }

    /**
     * The IP label is written as "<label>:<ip>" only while CONNECTED with a non-empty IP. For any
     * status other than DISCONNECTED, the city is shown localized and saved as the connected city
     * that handleRecentLocation later prefers.
     */
    private fun handleConnectedLocation(connectedLocation: Location) {
        if (connectedLocation.ip.isNotEmpty() && homeViewModel.getCurrentVpnStatus() == "CONNECTED") {
            viewBinding?.textVpnIp?.text =
                ContextCompat.getString(mContext, R.string.vpn_ip) + ":" + connectedLocation.ip
        }
        if (homeViewModel.getCurrentVpnStatus() != "DISCONNECTED") {
            viewBinding?.layoutLocation?.visibility = View.VISIBLE
            viewBinding?.txtCityName?.visibility = View.VISIBLE

            val nameTC =
                CityLocalizationManager.getLocalizedCity(
                    connectedLocation.name,
                    languageViewModel.currentLanguage,
                )
            viewBinding?.txtCityName?.text = nameTC

            homeViewModel.keyValueStorage.saveConnectedCity(connectedLocation.name)
        }
    }

    /**
     * Acts only when there is no recent location. It saves the recommendation, remembers its id
     * and code, and paints the row in a coroutine. onDisconnectedUI also passes this as a method
     * reference.
     */
    fun handleRecommendedLocation(recommendedLocation: Location?) {
        // if recent location does not exists show recommended location
        if (homeViewModel.recentLocation.value == null && recommendedLocation != null) {
            homeViewModel.keyValueStorage.saveRecommendedLocation(recommendedLocation)
            locationRecommended = recommendedLocation
            locationCode = recommendedLocation.code

            lifecycleScope.launch {
                countryId = recommendedLocation.id
                locationCode = recommendedLocation.code
                viewBinding?.layoutLocation?.visibility = View.VISIBLE

                val nameTC = CityLocalizationManager.getLocalizedCity(recommendedLocation.name, languageViewModel.currentLanguage)
                viewBinding?.txtCityName?.text = nameTC
                viewBinding?.txtCityName?.visibility = View.VISIBLE
                viewBinding?.txtLocationName?.text = getCountryNameFromCode(recommendedLocation.code)
                viewBinding?.ivFlag?.setImageResource(
                    getFlagId(recommendedLocation.code.lowercase(Locale.ROOT))
                        ?: R.drawable.ic_rounded_us,
                )
            }
        }
    }

    /**
     * A connecting location is applied only while the status reads CONNECTING, so a late result
     * after connecting or disconnecting is dropped.
     */
    private fun handleConnectingLocation(location: Location?) {
        if (location != null && homeViewModel.getCurrentVpnStatus() == "CONNECTING") {
            runOnUiThread {
                connectedLocation = location
                lifecycleScope.launch {
                    populateLocationName(location)
                }
            }
        }
    }

    /**
     * Whatever class arrives, the countries bottom sheet is shown in the child fragment manager.
     */
    private fun handleActivityNavigation(activityClass: Class<*>?) {
        val dialog =
            CountriesBottomSheet()
        dialog.show(childFragmentManager, "CountriesBottomSheet")
    }

    /**
     * The message names the target only when the name is non-blank and not "SmartConnect". Both
     * buttons send the same location back, as SwitchServer or CancelSwitchServer.
     */
    private fun showSwitchServerDialog(location: Location?) {
        val messageResId =
            if (location?.name.isNullOrBlank().not() && location?.name != "SmartConnect") {
                getString(R.string.msg_switch_server_with_arg, location?.name ?: "")
            } else {
                getString(R.string.msg_switch_server)
            }

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.title_switch_server)
            .setMessage(messageResId)
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                homeViewModel.setStateEvent(HomeStateEvent.SwitchServer(location))
            }
            .setNegativeButton(getString(R.string.no)) { _, _ ->
                homeViewModel.setStateEvent(HomeStateEvent.CancelSwitchServer(location))
            }
            .create()
            .show()
    }

    /**
     * Resets server filtering: both SwitchStateHolder switches off, the stored "key_filter" set to
     * an empty string, and dynamic content fetched again.
     */
    fun clearPreference() {
        homeViewModel.setStateEvent(HomeStateEvent.ClearPreference)
        fetchDynamicContent()
        SwitchStateHolder.isCensorshipSwitchOn = false
        SwitchStateHolder.isStreamingSwitchOn = false
        homeViewModel.storage.setString("key_filter", "")
    }

    /**
     * Only CONNECTED, CONNECTING and DISCONNECTED paint here. Any other status string leaves the
     * layout defaults.
     */
    private fun setCurrentButtonState() {
        when (homeViewModel.getCurrentVpnStatus()) {
            "CONNECTED" -> {
                onConnectedUI(homeViewModel.getConnectionDetails())
            }

            "CONNECTING" -> {
                onConnectingUI()
            }

            "DISCONNECTED" -> onDisconnectedUI(null)
        }
    }

    /**
     * Hides the timer, IP, shield and traffic rows, and greys and disables the location row so the
     * user cannot change location mid-connect.
     */
    private fun onConnectingUI() {
        if (homeViewModel.getCurrentVpnStatus() == "CONNECTING") {
            runOnUiThread {
                viewBinding?.tvStatusLabel?.text =
                    getString(R.string.dashboard_top_status_label_connecting)
                viewBinding?.tvConnectionStatus?.text =
                    getString(R.string.you_are_connecting)
                viewBinding?.tvStatus?.text =
                    getString(R.string.status_label_connecting).trim()
                viewBinding?.tvTapToConnect?.visibility = View.GONE
                viewBinding?.txtTimeNew?.visibility = View.GONE
                viewBinding?.textVpnIp?.visibility = View.GONE
                viewBinding?.txtShield?.visibility = View.GONE
                viewBinding?.layoutDownloadUpload?.visibility = View.GONE
                viewBinding?.layoutLocation?.isEnabled = false
                viewBinding?.txtLabelLocation?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.disable_color,
                    ),
                )
                viewBinding?.ivArrow?.setColorFilter(
                    ContextCompat.getColor(
                        mContext,
                        R.color.disable_color,
                    ),
                )
                viewBinding?.tvStatus?.setTextColor(
                    ContextCompat.getColor(mContext, R.color.accent),
                )
                if (activity != null) {
                    connectingAnimation()
                }

                if (activity != null) {
                    // The connecting location is requested now, and again on a posted message if
                    // the status still reads CONNECTING then.
                    homeViewModel.setStateEvent(HomeStateEvent.GetConnectingLocation)
                    Handler().postDelayed({
                        if (homeViewModel.getCurrentVpnStatus() == "CONNECTING") {
                        }
                    }, 0)
                    Handler().postDelayed({
                        if (homeViewModel.getCurrentVpnStatus() == "CONNECTING") {
                            lifecycleScope.launch {
                                homeViewModel.setStateEvent(HomeStateEvent.GetConnectingLocation)
                            }
                        }
                        try {
                            if (homeViewModel.getCurrentVpnStatus() == "DISCONNECTED") {
                            }
                        } catch (e: Exception) {
                        }
                    }, 0)
                }
            }
        }
    }

    /**
     * Scans every ISO country code and compares its English display name case-insensitively. For
     * example "germany" returns "DE". A name spelled differently from the JDK's English name
     * returns null.
     */
    fun getCountryCodeFromEnglishName(englishName: String): String? {
        val countryCodes = Locale.getISOCountries()
        for (countryCode in countryCodes) {
            val locale = Locale("", countryCode)
            val englishCountryName = locale.getDisplayCountry(Locale.ENGLISH)
            if (englishCountryName.equals(englishName, ignoreCase = true)) {
                return countryCode
            }
        }
        return null
    }

    /**
     * Paints only while CONNECTED. The SDK reports the country as an English name, which is turned
     * into an ISO code and then into the app language, falling back to the raw name when no code
     * matches.
     */
    private fun onConnectedUI(connectionDetails: ConnectionDetails?) {
        try {
            if (homeViewModel.getCurrentVpnStatus() == "CONNECTED") {
                runOnUiThread {
                    val englishName = connectionDetails?.country ?: ""
                    val countryCode =
                        getCountryCodeFromEnglishName(englishName)
                    val countryName =
                        countryCode?.let { countryCode ->
                            Locale(
                                "",
                                countryCode,
                            ).getDisplayCountry(Locale(languageViewModel.currentLanguage))
                        } ?: englishName

                    viewBinding?.txtLocationName?.text = countryName

                    // The flag comes from connectedLocation, not from connectionDetails. When
                    // connectedLocation is null, the code becomes "null", the lookup for
                    // "ic_rounded_null" fails, and the US flag is used.
                    viewBinding?.ivFlag?.setImageResource(
                        getFlagId(connectedLocation?.code?.lowercase(Locale.ROOT).toString())
                            ?: R.drawable.ic_rounded_us,
                    )

                    connectedLocation?.let {
                        homeViewModel.keyValueStorage.saveConnectedLocation(it)
                    }

                    viewBinding?.tvStatusLabel?.text =
                        getString(R.string.dashboard_top_status_label_connecting)
                    viewBinding?.tvConnectionStatus?.text = getString(R.string.you_are_connected)
                    viewBinding?.tvStatus?.text =
                        getString(R.string.status_label_connected).trim()
                    viewBinding?.tvTapToConnect?.visibility = View.VISIBLE
                    viewBinding?.tvTapToConnect?.text =
                        getString(R.string.dashboard_tap_to_disconnect)
                    viewBinding?.tvConnectionStatus?.visibility =
                        View.VISIBLE
                    viewBinding?.textVpnIp?.visibility = View.VISIBLE
                    viewBinding?.txtShield?.visibility = View.VISIBLE
                    viewBinding?.layoutDownloadUpload?.visibility =
                        View.VISIBLE
                    viewBinding?.layoutLocation?.isEnabled = true
                    viewBinding?.txtLabelLocation?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.hint_color,
                        ),
                    )
                    viewBinding?.ivArrow?.setColorFilter(
                        ContextCompat.getColor(
                            mContext,
                            R.color.hint_color,
                        ),
                    )
                    viewBinding?.tvStatus?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.accent,
                        ),
                    )
                    connectStateViewEnabled(true, viewBinding?.connect)
                    if (activity != null) {
                        alertDialog?.dismiss()
                        // The connected location is requested again. The connected animation and,
                        // on TV, the location repaint are posted so they run after this paint.
                        homeViewModel.setStateEvent(HomeStateEvent.GetConnectedLocation)
                        Handler().postDelayed({
                            connectedAnimation()

                            connectedLocation?.let {
                                if (DeviceUtil.isAndroidTVDevice(requireContext())) {
                                    viewBinding?.layoutLocation?.visibility =
                                        View.VISIBLE
                                    populateLocationName(it)
                                }
                            }
                        }, 0)

                        // A session rating is requested only on non-TV devices when connection
                        // details exist. The true flag marks the connected side.
                        if (!DeviceUtil.isAndroidTVDevice(requireContext()) &&
                            connectionDetails != null
                        ) {
                            val sessionId = connectionDetails.sessionId
                            homeViewModel.setStateEvent(
                                HomeStateEvent.GetSessionRating(
                                    true,
                                    sessionId,
                                ),
                            )
                        }
                        showProtocolChoiceDialog()
                    }

                    // Runs on every paint that passes the CONNECTED check, including the one from
                    // setCurrentButtonState, so recreating the view while connected shows the
                    // sheet again.
                    showConnectedBottomSheet()

                    viewBinding?.txtTimeNew?.visibility = View.VISIBLE

                    // The base is the view model's connectedTime, so the chronometer counts from
                    // the connection start rather than from when this view appeared.
                    viewBinding?.txtTimeNew?.base = homeViewModel.connectedTime

                    viewBinding?.txtTimeNew?.start()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows a rounded bottom sheet whose only button dismisses it. Nothing happens without an
     * attached activity.
     */
    private fun showConnectedBottomSheet() {
        activity?.let {
            val dialog = BottomSheetDialog(it, R.style.BottomSheetDialog_Rounded)
            val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_connected, null)

            val btnOk = view.findViewById<AppCompatButton>(R.id.btnOk)
            btnOk.setOnClickListener { dialog.dismiss() }

            dialog.setContentView(view)
            dialog.show()
        }
    }

    /**
     * The repaint needs the view model to report DISCONNECTED and more than 1000 ms of
     * elapsedRealtime since mLastDisconnectCallBack.
     */
    private fun onDisconnectedUI(connectionDetails: ConnectionDetails?) {
        if (homeViewModel.getCurrentVpnStatus() == "DISCONNECTED" &&
            SystemClock.elapsedRealtime() - mLastDisconnectCallBack > 1000
        ) {
            runOnUiThread {
                viewBinding?.tvStatusLabel?.text =
                    getString(R.string.dashboard_top_status_label)
                viewBinding?.tvConnectionStatus?.text =
                    getString(R.string.you_are_not_connected)
                viewBinding?.tvStatus?.text = getString(R.string.status_label).trim()
                viewBinding?.tvTapToConnect?.visibility = View.VISIBLE
                viewBinding?.txtTimeNew?.visibility = View.GONE
                viewBinding?.textVpnIp?.visibility = View.GONE
                viewBinding?.txtShield?.visibility = View.GONE
                viewBinding?.layoutDownloadUpload?.visibility =
                    View.GONE
                viewBinding?.tvTapToConnect?.text =
                    getString(R.string.dashboard_tap_to_connect)
                viewBinding?.layoutLocation?.isEnabled = true
                viewBinding?.txtLabelLocation?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.hint_color,
                    ),
                )
                viewBinding?.ivArrow?.setColorFilter(
                    ContextCompat.getColor(
                        mContext,
                        R.color.hint_color,
                    ),
                )
                viewBinding?.tvStatus?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.white,
                    ),
                )
                connectStateViewEnabled(true, viewBinding?.connect)
                isConnectingAnimationRunning = false
                // The recent list is refreshed from the just-ended connection. Outside
                // connection-over-connection, the connecting location is cleared and a new
                // recommendation is requested.
                homeViewModel.setStateEvent(HomeStateEvent.FetchRecent(connectionDetails))
                if (activity != null) {
                    if (!homeViewModel.isConnectionOverConnection(connectionDetails)) {
                        homeViewModel.setConnectingLocation(null)
                        homeViewModel.setStateEvent(HomeStateEvent.GetRecommendedLocation)
                    }
                    disconnectedAnimation()
                }
                // Removing and re-adding the observer makes LiveData deliver its current value to
                // the new observer, so handleRecommendedLocation runs again with the latest
                // recommendation even if it did not change.
                homeViewModel.recommendedLocation.removeObservers(viewLifecycleOwner)
                homeViewModel.recommendedLocation.observe(
                    viewLifecycleOwner,
                    ::handleRecommendedLocation,
                )

                // A rating is requested only on non-TV devices, for a session the user ended
                // manually, that was not cancelled and was not a connection-over-connection.
                if (!DeviceUtil.isAndroidTVDevice(requireContext()) && connectionDetails != null) {
                    if (!connectionDetails.isCancelled &&
                        connectionDetails.isDisconnectedManually &&
                        !homeViewModel.isConnectionOverConnection(connectionDetails)
                    ) {
                        val sessionId = connectionDetails.sessionId
                        homeViewModel.setStateEvent(
                            HomeStateEvent.GetSessionRating(
                                false,
                                sessionId,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Default errors show the message with the error code appended without a separator. Tapping OK
     * sets cancelClicked for onStateChange.
     */
    private fun showErrorPopup(error: Error) {
        if (activity != null) {
            val builder =
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(error.title)
                    .setMessage(if (error.isDefault) error.message + error.errorCode else error.message)
                    .setCancelable(false)
                    .apply {
                        setNegativeButton(getString(R.string.ok)) { _, _ ->
                            cancelClicked = true
                        }
                    }
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    /**
     * Resources.getIdentifier returns 0, not null, when no drawable named "ic_rounded_<code>"
     * exists. A 0 result is returned as null, so callers' "?: R.drawable.ic_rounded_us" fallbacks
     * apply then and when the fragment has no context.
     */
    fun getFlagId(isoCode: String): Int? =
        try {
            context?.resources?.getIdentifier(
                "ic_rounded_$isoCode",
                "drawable",
                context?.packageName,
            )?.takeIf { it != 0 }
        } catch (e: Exception) {
            e.printStackTrace()
            // This path returns the US flag id itself instead of null.
            R.drawable.ic_rounded_us
        }

    /**
     * Non-cancelable. Renew goes to store subscription management when a matching Play
     * subscription exists, otherwise to an auto-login page for updating payment info. "Later" only
     * closes the dialog.
     */
    private fun showGracePeriodPopup(subscriptionExists: Boolean) {
        val builder =
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(getString(R.string.warning))
                .setMessage(getString(R.string.pop_up_grace_period))
                .setCancelable(false)
                .apply {
                    setPositiveButton(activity?.getString(R.string.renew_now)) { _, _ ->
                        homeViewModel.clientSessionController.getUser()?.let { loggedInUser ->
                            if (subscriptionExists) {
                                redirectToManageSubscription(loggedInUser)
                            } else {
                                redirectToAutoLogin(
                                    homeViewModel,
                                    loggedInUser,
                                    "update-payment-info",
                                    "Dashboard",
                                )
                            }
                        }
                    }
                    setNegativeButton(getString(R.string.later)) { _, _ ->
                    }
                }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * With no SKU the generic subscriptions page opens. Otherwise the page is opened for that SKU
     * and this app's package.
     */
    private fun redirectToManageSubscription(loggedInUser: LoggedInUser) {
        val sku = loggedInUser.profileData?.paymentGateway?.sku ?: ""
        val manageSubscriptionsUrl =
            if (sku.isEmpty()) {
                "https://play.google.com/store/account/subscriptions"
            } else {
                String.format(
                    "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                    sku,
                    activity?.packageName,
                )
            }
        val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(manageSubscriptionsUrl))
        startActivity(viewIntent)
    }

    /**
     * Mirrors onViewCreated: it unbinds the IKEV service, unregisters the receivers and removes
     * the state listener, so a recreated view does not deliver callbacks twice.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let {
            homeViewModel.unBindIKEVStateService(requireActivity())
            LocalBroadcastManager.getInstance(it).unregisterReceiver(connectionTimerReceiver)

            LocalBroadcastManager.getInstance(it).unregisterReceiver(cocReceiver)

            LocalBroadcastManager.getInstance(it).unregisterReceiver(clearPrefForTV)

            LocalBroadcastManager.getInstance(it).unregisterReceiver(checkUserStatusReceiver)
        }
        AtomManager.removeVPNStateListener(vpnStateListener)
    }

    /**
     * mContext is captured before onCreate, so every later lifecycle step and callback can use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context

        activity?.let {
            langCode = languageViewModel.currentLanguage
        }
    }

    /**
     * Each return to the screen re-checks expiry, and through it the pending purchase sync.
     */
    override fun onResume() {
        super.onResume()
        toggleExpiryBanner()
    }

    /**
     * Restores the view after 1000 ms on the thread that posts it, which for a click is the main
     * thread.
     */
    private fun avoidMultipleClicks(v: View) {
        Handler().postDelayed({ v.isEnabled = true }, 1000)
    }

    /**
     * A null location is ignored.
     */
    private fun populateLocationName(location: Location?) {
        if (location == null) {
            return
        }

        viewBinding?.apply {
            // For a city, the country label shows parentName, or the code when parentName is
            // empty. For example, a city with an empty parentName and code "FR" shows "FR" above
            // the localized city name. Other location types show their own name and hide the city
            // label.
            if (location.locationType == LocationType.City) {
                txtLocationName.text = if (location.parentName.length > 0) {
                    location.parentName
                } else {
                    location.code
                }
                val nameTC = CityLocalizationManager.getLocalizedCity(location.name, languageViewModel.currentLanguage)
                txtCityName?.text = nameTC
                txtCityName?.visibility = View.VISIBLE
            } else {
                txtLocationName.text = location.name
                txtCityName?.visibility = View.GONE
            }
            ivFlag.setImageResource(
                getFlagId(location.code.lowercase(Locale.ROOT)) ?: R.drawable.ic_rounded_us,
            )
        }
    }

    /**
     * Settings and the protocol icon open their activities. The expired banner explains the expiry
     * first, while the premium button goes straight to renewal.
     */
    private fun setOnClickListener() {
        btnLocation?.setOnClickListener {
            CountriesBottomSheet().show(childFragmentManager, "CountriesBottomSheet")
        }

        viewBinding?.tvTapToConnect?.setOnClickListener {
            connectVPN()
        }

        viewBinding?.ivProtocol?.setOnClickListener {
            navigateToActivity(ProtocolActivity::class.java)
        }

        viewBinding?.ivSettings?.setOnClickListener {
            navigateToActivity(SettingsActivity::class.java)
        }

        viewBinding?.btnExpired?.setOnClickListener {
            MaterialAlertDialogBuilder(mContext, R.style.MaterialAlertDialog_Theme_MyApp)
                .setTitle(getString(R.string.error_session_expired))
                .setMessage(getString(R.string.error_session_expired_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.renew_now)) { _, _ -> handleRenewAccount() }
                .setNegativeButton(getString(R.string.ok)) { _, _ -> }
                .create()
                .show()
        }

        viewBinding?.btnGetPremium?.setOnClickListener {
            handleRenewAccount()
        }
    }

    private fun logout(view: View? = null) {
        if (myProfileViewModel.isUserDisconnected()) {
            broadcastClearPreferences()
        }
        if (myProfileViewModel.logoutIfDisconnected()) {
            (activity as MainActivity).logout()
            myProfileViewModel.hideNotification(10003)
            myProfileViewModel.trackAppLogout("profile", "profile")
        } else {
            view?.let {
                showSnackBar(it, getString(R.string.msg_disconnect_vpn_first))
            }
        }
    }

    /**
     * Renewal needs Google Play services. Without them the tap does nothing.
     */
    private fun handleRenewAccount() {
        if (isGooglePlayServicesAvailable(mContext)) {
            redirectToInAppPurchase()
        }
    }

    /**
     * The purchase flow opens in AuthenticationActivity with the "Dashboard" source and the user's
     * uuid, using "-" when there is no user or the uuid is empty.
     */
    private fun redirectToInAppPurchase() {
        val intent = Intent(mContext, AuthenticationActivity::class.java)
        intent.putExtras(
            bundleOf(
                "via" to "Dashboard",
                "uuid" to (homeViewModel.clientSessionController.getUser()?.uuid?.ifEmpty { "-" } ?: "-"),
            ),
        )
        startActivity(intent)
    }
}
