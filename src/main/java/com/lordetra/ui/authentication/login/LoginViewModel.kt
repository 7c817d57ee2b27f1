/*
 * Drives the login screen: it checks typed credentials and turns login events into an account-info
 * request. The secret in that reply is decrypted into the VPN password, the user is logged in
 * through ClientSessionController, and login outcomes are reported as LoginResult values on
 * loginResult. Repository flows are collected on the io dispatcher, and each emission is handled
 * in a new main-dispatcher coroutine, so LiveData values and session changes are set from the main
 * thread. The password path runs fetchPasswordFlow, then handleFetchPassword, then
 * handleFetchAccountInfo. That last step fetches the profile in the foreground for an account
 * switch, or through ProfileSyncManager otherwise.
 */
package com.lordetra.ui.authentication.login

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.util.PatternsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lordetra.R
import com.lordetra.core.api.Result
import com.lordetra.core.model.UserResponse
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository
import com.lordetra.core.data.login.LoginRepository
import com.lordetra.core.model.AccountInfo
import com.lordetra.core.model.DeviceAuthorizeResponse
import com.lordetra.core.model.FusionAuthMethod
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.notification.PushNotificationHandler
import com.lordetra.core.util.ApiException
import com.lordetra.core.util.DecryptKey
import com.lordetra.core.util.DeviceUtil
import com.lordetra.ui.authentication.ProfileSyncManager
import com.lordetra.util.SingleMutableLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Timer
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Hilt supplies every dependency, and the context is the application context, so holding it does
 * not tie the ViewModel to an Activity.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val clientSessionController: ClientSessionController,
    private val loginRepository: LoginRepository,
    private val decryptKey: DecryptKey,
    private val dispatcherProvider: DispatchProvider,
    private val pushNotificationHandler: PushNotificationHandler,
    private val profileSyncManager: ProfileSyncManager,
    private val accessTokenRepository: AccessTokenRepository
) : ViewModel() {

    /**
     * Created together with the ViewModel, so its background thread lives until
     * stopPollingForAccessTokenForTV cancels it. A cancelled Timer cannot schedule tasks again.
     */
    private val fetchAccessTokenTimerForTV = Timer()
    private val _deviceAuthorize = MutableLiveData<Result<DeviceAuthorizeResponse>>()

    private val _loginForm = MutableLiveData<LoginFormState>()

    private val _loginResult = SingleMutableLiveEvent<LoginResult>()
    /**
     * Read-only view of _loginResult. The flows below write Loading, the error cases and Success
     * to it from main-thread code.
     */
    val loginResult: LiveData<LoginResult> = _loginResult

    private val _loginButtonState = MutableLiveData<Boolean>()

    /**
     * Only FetchPasswordFlow and TalkToSupport are acted on; any other LoginStateEvent is ignored.
     */
    fun setStateEvent(event: LoginStateEvent) {
        if (event is LoginStateEvent.FetchPasswordFlow) {
            fetchPasswordFlow(
                event.usernameOrEmail,
                event.loggedInUser,
                event.switchAccount,
                event.singleVpnAccount,
                event.method
            )
        } else if (event is LoginStateEvent.TalkToSupport) {
            trackRouteLiveChatEvent()
        }
    }


    /**
     * Only GetUserInfo is handled. The event's method is passed on, so a later account-info
     * failure can report it in MigrationRequired.
     */
    fun setStateEvent(event: AuthStateEvent) {
        if (event is AuthStateEvent.GetUserInfo) {
            // As the intro screen's profile fetch: the profile is stored with the VPN account that it
            // names, and an account that the session lacks, or lacks the password of, is logged in
            // and its password fetched.
            viewModelScope.launch(dispatcherProvider.io) {
                loginRepository.getUserProfile("", "").onEach { result ->
                    viewModelScope.launch(dispatcherProvider.main) {
                        // A success whose data is not authenticated is dropped without emitting
                        // anything, as is Loading.
                        if (result is Result.Success && result.data.authenticated) {
                            val profile = result.data.user
                            val user = (profile.convertToLoggedInUser("") as UserResponse.ConversionResult.PasswordRequired).loggedInUser
                            val username = user.vpnCredentials?.username
                            user.vpnAccounts = if (username.isNullOrEmpty()) mutableListOf() else mutableListOf(UserResponse.VpnAccount(
                                profile.expiryDate, profile.billingCycle, profile.paymentGateway?.name.orEmpty(), profile.status.orEmpty(),
                                "", profile.hostingID, username, isTrial = profile.isTrial ?: 0))
                            // The profile is stored before the password fetch starts. The fetch
                            // uses switchAccount false and singleVpnAccount true, so
                            // fetchPasswordFlow keeps the credential username and
                            // handleFetchPassword takes its single-account branch.
                            if (!username.isNullOrEmpty() && (clientSessionController.isUserUnPaid() || clientSessionController.isVPNPasswordNotSet())) {
                                clientSessionController.loginUser(DeviceUtil.isAndroidTVDevice(context), profile.email ?: "", user)
                                clientSessionController.setProfileData(profile)
                                fetchPasswordFlow(username, user, false, true, event.method)
                            } else {
                                clientSessionController.setProfileData(profile)
                                // The session keeps its current login here; only the profile and
                                // the one-element or empty account list are replaced.
                                clientSessionController.setVpnAccounts(user.vpnAccounts!!)
                            }
                        } else if (result is Result.Error) {
                            // Falls back to the generic something_went_wrong text when the
                            // exception carries no message.
                            _loginResult.value = LoginResult.Error.FetchProfileError(
                                result.exception.message ?: context.getString(R.string.something_went_wrong))
                        }
                    }
                }.collect()
            }
        }
    }

    private fun trackRouteLiveChatEvent() {

    }

    private fun fetchPasswordFlow(
        usernameOrEmail: String,
        loggedInUser: LoggedInUser,
        switchAccount: Boolean = false,
        singleVpnAccount: Boolean = false,
        method: FusionAuthMethod
    ) {
        // Unless there is a single VPN account, the typed name is written into the caller's
        // loggedInUser, changing that object in place, so account info is requested for what was
        // typed. With null vpnCredentials nothing is written.
        if (!singleVpnAccount){
            loggedInUser.vpnCredentials?.username = usernameOrEmail
        }
        viewModelScope.launch(dispatcherProvider.io) {
            val accountInfo = loginRepository.getAccountInfo(loggedInUser.uuid, loggedInUser.vpnCredentials?.username ?: "")
            accountInfo.onEach { result ->
                viewModelScope.launch(dispatcherProvider.main) {
                    // Each emission, Loading included, is handed to handleFetchPassword on the
                    // main dispatcher, so LiveData can be set directly.
                    handleFetchPassword(result, switchAccount, loggedInUser, usernameOrEmail, singleVpnAccount, method)
                }
            }.collect()
        }
    }

    private fun handleFetchPassword(
        result: Result<AccountInfo>,
        switchAccount: Boolean,
        loggedInUser: LoggedInUser,
        usernameOrEmail: String,
        singleVpnAccount: Boolean,
        method: FusionAuthMethod
    ) {
        if (result is Result.Success) {
            try {
                // switchAccount is checked before singleVpnAccount, so when both are true the
                // switch path with logout runs.
                if (switchAccount) {
                    if (switchAccount) {
                        clientSessionController.logout()
                    }

                    // The account-info result is applied 2000 ms after logout, on the main looper.
                    // The outer try has already returned by then, so the lambda catches its own
                    // exceptions and routes them to fetchAccountInfoFailed.
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            handleFetchAccountInfo(
                                result,
                                loggedInUser.createLoggedInUserForVpnAccount(
                                    usernameOrEmail
                                ),
                                usernameOrEmail,
                                true
                            )
                        } catch (e: Exception) {
                            fetchAccountInfoFailed(usernameOrEmail, loggedInUser, e, method)
                        }
                    }, 2000)
                }else if (singleVpnAccount){
                    // Uses the credential username, which fetchPasswordFlow left untouched in this
                    // case, both to build the session user and as the login name.
                    handleFetchAccountInfo(
                        result,
                        loggedInUser.createLoggedInUserForVpnAccount(
                            loggedInUser.vpnCredentials?.username ?: ""
                        ),
                        loggedInUser.vpnCredentials?.username ?: "",
                        false
                    )
                }
                else {
                    handleFetchAccountInfo(
                        result, loggedInUser.createLoggedInUserForVpnAccount(usernameOrEmail),
                        usernameOrEmail, false
                    )
                }
            } catch (e: Exception) {
                fetchAccountInfoFailed(usernameOrEmail, loggedInUser, e, method)
            }
        } else if (result is Result.Loading) {
            // Loading only updates the screen state; no session change happens until Success or
            // Error arrives.
            _loginResult.value = LoginResult.Loading
        } else if (result is Result.Error) {
            fetchAccountInfoFailed(usernameOrEmail, loggedInUser, result.exception, method)
        }
    }


    private fun handleFetchAccountInfo(
        result: Result.Success<AccountInfo>,
        loggedInUser: LoggedInUser,
        usernameOrEmail: String,
        switchAccount: Boolean = false
    ) {
        // The decrypted secret is written onto loggedInUser before loginUser is called with it, so
        // the session receives the full credentials.
        val password = decryptKey.decrypt(result.data.secret)
        loggedInUser.vpnCredentials?.password = password
        clientSessionController.loginUser(
            DeviceUtil.isAndroidTVDevice(context),
            usernameOrEmail,
            loggedInUser
        )

        // Outside a switch, Success is sent at once with loggedInUser and the profile syncs in the
        // background. During a switch, Success waits for fetchUserProfile, which sends the user
        // read back from the session after the new profile is set.
        if (!switchAccount) {
            _loginResult.value = LoginResult.Success.PaidUser.SingleSubscription(loggedInUser)
        }

        if (switchAccount) fetchUserProfile(loggedInUser, switchAccount)
        else fetchUserProfileBackground(loggedInUser)
    }

    private fun fetchUserProfileBackground(loggedInUser: LoggedInUser) {
        profileSyncManager.fetchProfile(loggedInUser)
    }

    private fun fetchUserProfile(loggedInUser: LoggedInUser, switchAccount: Boolean = false) {
        try {
            viewModelScope.launch(dispatcherProvider.io) {
                // The profile is requested for the credential username and uuid. launchIn collects
                // in viewModelScope, and each emission is handled in a separate main-dispatcher
                // coroutine.
                loginRepository.getUserProfile(loggedInUser.vpnCredentials?.username ?: "",loggedInUser.uuid)
                    .onEach { result ->
                        viewModelScope.launch(dispatcherProvider.main) {
                            when(result) {
                                is Result.Success -> {
                                    // Push-token registration follows storing the profile on each
                                    // success. With switchAccount false, or with no current
                                    // session user, no LoginResult is emitted.
                                    clientSessionController.setProfileData(result.data.user)
                                    registerPushToken()
                                    clientSessionController.getUser()?.let { updatedLoggedInUser ->
                                        if (switchAccount) _loginResult.value =
                                            LoginResult.Success.PaidUser.SingleSubscription(
                                                updatedLoggedInUser
                                            )
                                    }
                                }
                                is Result.Error -> {
                                    // Errors and Loading are only logged. A failed profile fetch
                                    // leaves the login already made by handleFetchAccountInfo in
                                    // place and emits no LoginResult.
                                    Log.e("fetchUserProfile", "failed: ${result.exception.message}")
                                }
                                is Result.Loading -> {
                                    Log.e("fetchUserProfile", "loading")
                                }
                                else -> {}
                            }
                        }
                    }.launchIn(viewModelScope)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun retryFetchUserInfo(method: FusionAuthMethod) {

    }

    internal fun registerPushToken() {
        pushNotificationHandler.registerPushToken()
    }

    private fun fetchAccountInfoFailed(
        usernameOrEmail: String,
        loggedInUser: LoggedInUser,
        exception: Exception,
        method: FusionAuthMethod
    ) {
        // Only an ApiException with code 1046 maps to MigrationRequired, carrying the method's
        // string form and the name the user entered. Every other code and every non-API exception
        // becomes FetchAccountInfoError.
        if (exception is ApiException) {
            // 1046: the account has to be migrated before logging in
            if (exception.code == 1046) {
                _loginResult.value =
                    LoginResult.Error.MigrationRequired(method.toString(), usernameOrEmail)
            } else _loginResult.value = LoginResult.Error.FetchAccountInfoError
        } else {
            _loginResult.value = LoginResult.Error.FetchAccountInfoError
        }
    }


    fun registerUsersSuperProperties() {

    }

    /**
     *   Returns the passwordLess code of the current user when MA auto-login is allowed,
     *   otherwise an empty string.
     **/
    fun getPasswordLessCode(): String {
        // Returns an empty string at each missing step: no current user, auto-login not allowed,
        // or no passwordless data or code.
        return clientSessionController.getUser()?.let {
            val data = if (it.isMAAutoLoginAllowed)
                clientSessionController.getPasswordLessData()?.code
            else ""

            data ?: ""
        } ?: ""
    }

    fun loginDataChanged(usernameOrEmail: String, password: String): LoginFormState {

        // Checks run in order and stop at the first failure, so only one error is set. For
        // example, "user@" gives invalid_email even with an empty password, "   " gives
        // invalid_username, and "vpnuser1" with an empty password gives invalid_password. Each
        // state is both stored and returned.
        if (isUserNameOrEmailValid(usernameOrEmail) == UserNameEmailState.InvalidEmail) {

            return LoginFormState(usernameError = R.string.invalid_email).apply {
                _loginForm.value = this
            }
        } else if (isUserNameOrEmailValid(usernameOrEmail) == UserNameEmailState.InvalidUsername) {

            return LoginFormState(usernameError = R.string.invalid_username).apply {
                _loginForm.value = this
            }
        }  else if (!isPasswordValid(password)) {

            return LoginFormState(passwordError = R.string.invalid_password).apply {
                _loginForm.value = this
            }
        } else {

            return LoginFormState(isDataValid = true).apply {
                _loginForm.value = this
            }
        }
    }

    fun loginButtonValidation(usernameOrEmail: String, password: String) {
        // Enabled whenever both fields hold any characters, whitespace included; stricter checks
        // are left to loginDataChanged.
        _loginButtonState.value = usernameOrEmail.isNotEmpty() && password.isNotEmpty()
    }

    private fun isPasswordValid(password: String): Boolean = password.isNotEmpty()

    private fun isUserNameOrEmailValid(usernameOrEmail: String): UserNameEmailState {
        // Any input containing '@' is judged as an email against PatternsCompat.EMAIL_ADDRESS.
        // Anything else only needs one non-whitespace character, so "a b" counts as a valid
        // username.
        return if (usernameOrEmail.contains('@')) {

            if (PatternsCompat.EMAIL_ADDRESS.matcher(usernameOrEmail).matches())
                UserNameEmailState.Valid
            else
                UserNameEmailState.InvalidEmail

        } else {

            if (usernameOrEmail.isNotBlank()) {
                UserNameEmailState.Valid
            } else {
                UserNameEmailState.InvalidUsername
            }
        }
    }


    fun failedToGetAuthorizationCode() {
        _loginResult.value = LoginResult.Error.GenerateAccessTokenError
    }

    fun setFromLoginStatus(status: Boolean) {
        clientSessionController.setFromLoginStatus(status)
    }

    fun stopPollingForAccessTokenForTV() {
        // purge removes cancelled tasks from the queue, and cancel ends the timer thread. Calling
        // this again has no further effect.
        fetchAccessTokenTimerForTV.purge()
        fetchAccessTokenTimerForTV.cancel()
    }

    override fun onCleared() {
        // Stops the timer so its thread does not outlive the ViewModel.
        stopPollingForAccessTokenForTV()
        super.onCleared()
    }

    private fun callAccessTokenForTV(deviceCode: String) {
        viewModelScope.launch(dispatcherProvider.io) {
            val result = accessTokenRepository.getAccessToken(deviceCode)
            when (result) {
                is Result.Success -> {
                    if (result.data.isNotEmpty()) {
                        stopPollingForAccessTokenForTV()
                        setStateEvent(AuthStateEvent.GetUserInfo(method = FusionAuthMethod.FALogin))
                    }
                }
                is Result.Loading -> {

                }
                is Result.Error -> {
                }
                else -> {}
            }
        }
    }
}
