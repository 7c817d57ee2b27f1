/*
 * Drives the intro screen's sign-in and reports each outcome as a one-time LoginResult event on
 * loginResult. setUserToken stores an externally supplied token, with its expiry turned into
 * seconds from now, in AccessTokenRepository. loginUserInApp starts a profile fetch. An
 * authenticated profile that converts to PasswordRequired is registered and logged in with
 * ClientSessionController, then either ends with NoSubscription or goes on to fetchPasswordFlow.
 * In that step, account info is fetched, its secret is decrypted into the VPN password, the user
 * is logged in again, and a background profile sync starts. Every failure is mapped to
 * FetchProfileError or MigrationRequired.
 */
package com.lordetra.ui.authentication.intro

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.lordetra.R
import com.lordetra.core.api.Result
import com.lordetra.core.atom.Atom
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository
import com.lordetra.core.data.login.LoginRepository
import com.lordetra.core.di.qualifiers.EncryptedStorage
import com.lordetra.core.model.AccessToken
import com.lordetra.core.model.AccountInfo
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.model.UserResponse
import com.lordetra.core.notification.NotificationHelper
import com.lordetra.core.storage.Storage
import com.lordetra.core.util.ApiException
import com.lordetra.core.util.DecryptKey
import com.lordetra.core.util.DeviceUtil
import com.lordetra.service.push.PushNotificationMessaging
import com.lordetra.ui.authentication.ProfileSyncManager
import com.lordetra.ui.authentication.login.LoginResult
import com.lordetra.ui.base.viewmodel.BaseViewModel
import com.lordetra.util.SingleMutableLiveEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Duration
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Hilt injects every dependency; the atom, session controller and notification helper are also
 * handed to BaseViewModel.
 */
class IntroViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    override val clientSessionController: ClientSessionController,
    override val atom: Atom,
    override val notificationHelper: NotificationHelper,
    @EncryptedStorage internal val encryptedStorage: Storage,
    private val accessTokenRepository: AccessTokenRepository,
    private val profileSyncManager: ProfileSyncManager,
    private val loginRepository: LoginRepository,
    internal val dispatcherProvider: DispatchProvider,
    private val decryptKey: DecryptKey,
    private val pushNotificationMessaging: PushNotificationMessaging
) : BaseViewModel(atom, clientSessionController, notificationHelper) {
    /**
     * Holds the content of one onboarding slide; title and text default to empty and the title is
     * shown unless titleVisibility is set to false.
     */
    class OnBoardingSlider(
        val image: Int,
        val title: String = "",
        val text: String = "",
        val titleVisibility: Boolean = true
    )

    private val _onBoardingView = SingleMutableLiveEvent<OnBoardingSlider>()
    val onBoardingView: LiveData<OnBoardingSlider> = _onBoardingView

    /**
     * Single-event LiveData, so an observer that comes back later does not receive an already
     * delivered result again; only the read-only view is exposed.
     */
    private val _loginResult = SingleMutableLiveEvent<LoginResult>()
    val loginResult: LiveData<LoginResult> = _loginResult

    /**
     * Passing true skips the account-info step, so a converted PasswordRequired user always ends
     * in NoSubscription.
     */
    fun loginUserInApp(gotoPlanActivity: Boolean) {
        fetchUserProfile(gotoPlanActivity)
    }

    fun setUserToken(
        token: String,
        tokenExpiry: String
    ) {
        // Example: an ISO-8601 instant one hour after now gives expiresInSeconds 3600, and an
        // instant already in the past gives a negative count. Input that Instant.parse rejects
        // throws, is only logged, and leaves the stored token unchanged.
        val tokenExpiresAt = tokenExpiry
        try {
            val expiryInstant = Instant.parse(tokenExpiresAt)
            val nowInstant = Instant.now()
            val expiresInSeconds = Duration.between(nowInstant, expiryInstant).seconds.toInt()
            // Token type is fixed to "Bearer"; the last two arguments are always an empty string
            // and 0 here.
            val accessToken = AccessToken(token,expiresInSeconds,"Bearer","",0)
            accessTokenRepository.saveAccessToken(accessToken)
        }catch (ex:Exception){
            Log.e("Exception",ex.message.toString())
        }
    }

    fun trackTokenAuthApiFailed(message: String) {
    }


    private fun fetchUserProfile(gotoPlanActivity: Boolean) {
        try {
            // The repository call runs on the IO dispatcher and returns a flow; the try/catch
            // around it wraps only the launch call.
            viewModelScope.launch(dispatcherProvider.io) {
                val result = loginRepository.getUserProfile("", "")
                // Each emission is moved to the main dispatcher because LiveData.value may only be
                // set on the main thread.
                result.onEach { result ->
                    viewModelScope.launch(dispatcherProvider.main) {
                        when(result) {
                            is Result.Loading -> {
                                _loginResult.value = LoginResult.Loading
                            }
                            is Result.Success -> {
                                // A successful but unauthenticated response is published as a
                                // profile fetch error.
                                if(result.data.authenticated) {
                                    // The client id is saved before conversion, so it is kept even
                                    // when conversion later fails.
                                    encryptedStorage.setString(
                                        "customer_id",
                                        result.data.user.clientId.toString()
                                    )
                                    // A null email becomes an empty string for loginUser and the
                                    // NoSubscription result.
                                    val email = result.data.user.email ?: ""
                                    val convertResult = result.data.user.convertToLoggedInUser("")
                                    // Only PasswordRequired leads to a session; every other
                                    // conversion result is published as a profile fetch error.
                                    when (convertResult) {
                                        is UserResponse.ConversionResult.PasswordRequired -> {
                                            // Registration, then login, then profile data: the
                                            // session controller gets all three calls for the same
                                            // converted user, in this order.
                                            clientSessionController.registerUser(
                                                DeviceUtil
                                                    .isAndroidTVDevice(context),convertResult.loggedInUser
                                            )
                                            clientSessionController.loginUser(
                                                DeviceUtil
                                                    .isAndroidTVDevice(context),
                                                email,
                                                convertResult.loggedInUser
                                            )
                                            clientSessionController.setProfileData(result.data.user)
                                            // Example: with gotoPlanActivity false and VPN
                                            // username "abc", the code goes on to
                                            // fetchPasswordFlow("abc", user, true). With a null or
                                            // empty username, or with gotoPlanActivity true, it
                                            // emits NoSubscription instead.
                                            if (!gotoPlanActivity &&
                                                convertResult.loggedInUser
                                                    .vpnCredentials?.username
                                                    ?.isNotEmpty() == true
                                            ) {
                                                fetchPasswordFlow(
                                                    convertResult.loggedInUser.vpnCredentials?.username
                                                        ?: "", convertResult
                                                        .loggedInUser, true
                                                )
                                            }else {
                                                _loginResult.value =
                                                    LoginResult.Success.UnPaidUser.NoSubscription(
                                                        email
                                                    )
                                            }
                                        }
                                        else -> {
                                            _loginResult.value = LoginResult.Error.FetchProfileError(
                                                context.getString(R.string.something_went_wrong)
                                            )
                                        }
                                    }

                                } else {
                                    _loginResult.value = LoginResult.Error.FetchProfileError(
                                        context.getString(R.string.something_went_wrong)
                                    )
                                }
                            }

                            is Result.Error -> {
                                // The exception message is used as the error text when present;
                                // otherwise the generic string resource is used.
                                Log.e("fetchUserProfile","failed: "+result.exception.message)
                                _loginResult.value = LoginResult.Error.FetchProfileError(
                                    result.exception.message ?: context.getString(R.string.something_went_wrong)
                                )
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




    /**
     * Mutates the caller's LoggedInUser: when credentials exist, their username is overwritten
     * with usernameOrEmail before the request. When credentials are null, the request is sent with
     * an empty username.
     */
    internal fun fetchPasswordFlow(usernameOrEmail: String, loggedInUser: LoggedInUser, singleVpnAccount: Boolean = false) {
        loggedInUser.vpnCredentials?.apply {
            username = usernameOrEmail
        }
        viewModelScope.launch(dispatcherProvider.io) {
            loginRepository.getAccountInfo(
                loggedInUser.uuid,
                loggedInUser.vpnCredentials?.username ?: ""
            ).onEach { result ->
                viewModelScope.launch(dispatcherProvider.main) {
                    handleFetchPassword(result, loggedInUser, usernameOrEmail, singleVpnAccount)
                }
            }.collect()
        }
    }

    /**
     * Routes each account-info emission to a loading event, a failure mapping or a login. On
     * success, the singleVpnAccount flag only decides where the username is read from. After
     * fetchPasswordFlow both sources are equal unless credentials are null, where the
     * single-account branch uses an empty string.
     */
    internal fun handleFetchPassword(
        result: Result<AccountInfo>,
        loggedInUser: LoggedInUser,
        usernameOrEmail: String,
        singleVpnAccount: Boolean
    ) {
        when (result) {
            is Result.Success -> {
                try {
                    if (singleVpnAccount) {
                        handleFetchAccountInfo(
                            result,
                            loggedInUser.createLoggedInUserForVpnAccount(loggedInUser.vpnCredentials?.username ?: ""),
                            loggedInUser.vpnCredentials?.username ?: ""
                        )
                    } else {
                        handleFetchAccountInfo(
                            result,
                            loggedInUser.createLoggedInUserForVpnAccount(usernameOrEmail),
                            usernameOrEmail
                        )
                    }
                } catch (e: Exception) {
                    // Any exception thrown while building the user or decrypting the secret is
                    // reported like an API failure instead of escaping the main coroutine.
                    fetchAccountInfoFailed(usernameOrEmail, loggedInUser, e)
                }
            }
            is Result.Loading -> {
                _loginResult.value = LoginResult.Loading
            }
            is Result.Error -> {
                fetchAccountInfoFailed(usernameOrEmail, loggedInUser, result.exception)
            }
            else -> {}
        }
    }

    /**
     * Turns a failed account-info fetch into a user-facing event, then passes the same exception
     * to tracking.
     */
    private fun fetchAccountInfoFailed(
        usernameOrEmail: String,
        loggedInUser: LoggedInUser,
        exception: Exception
    ) {
        when {
            // Only an ApiException with this exact code becomes MigrationRequired, carrying the
            // username or email. Other ApiExceptions, HttpExceptions and anything else become the
            // generic FetchProfileError.
            exception is ApiException && exception.code == 1046 -> {
                _loginResult.value = LoginResult.Error.MigrationRequired("", usernameOrEmail)
            }
            else -> {
                _loginResult.value = LoginResult.Error.FetchProfileError(context.getString(R.string.something_went_wrong))
            }
        }
        trackFetchAccountInfoFailedEvent(
            usernameOrEmail,
            loggedInUser.vpnCredentials?.username ?: "",
            loggedInUser.method,
            exception
        )
    }

    private fun trackFetchAccountInfoFailedEvent(
        loginVia: String,
        username: String,
        method: String,
        exception: Exception
    ) {
        when (exception) {
            is ApiException -> {
            }
            is HttpException -> {
            }
            else -> {
            }
        }
    }

    /**
     * Completes a paid login with the new user object built for the VPN account. switchAccount is
     * never passed by handleFetchPassword, so on that path it stays false.
     */
    private fun handleFetchAccountInfo(
        result: Result.Success<AccountInfo>,
        loggedInUser: LoggedInUser,
        usernameOrEmail: String,
        switchAccount: Boolean = false
    ) {
        // The decrypted secret becomes the VPN password, and the username is reset to
        // usernameOrEmail, before loginUser sees the user; both writes are skipped if the user has
        // no credentials.
        val password = decryptKey.decrypt(result.data.secret)
        loggedInUser.vpnCredentials?.apply {
            this.password = password
        }
        loggedInUser.vpnCredentials?.apply {
            this.username = usernameOrEmail
        }
        clientSessionController.loginUser(
            DeviceUtil.isAndroidTVDevice(context),
            usernameOrEmail,
            loggedInUser
        )
        registerPasswordLessCodeListener()
        // The success event is emitted before the background sync starts, so the UI does not wait
        // for the profile refresh.
        if (!switchAccount) {
            _loginResult.value = LoginResult.Success.PaidUser.SingleSubscription(loggedInUser)
        }

        // When switching accounts, the full profile flow runs again with gotoPlanActivity false;
        // otherwise only a background sync of the logged-in user is requested.
        if(switchAccount) {
            fetchUserProfile(false)
        }else {
            fetchUserProfileBackground(loggedInUser)
        }
    }

    /**
     * Delegates to ProfileSyncManager, so any result does not pass through loginResult.
     */
    private fun fetchUserProfileBackground(loggedInUser: LoggedInUser) {
        // Background API call to fetch new user profile
        profileSyncManager.fetchProfile(loggedInUser)
    }

    /**
     * Launched with viewModelScope's default main dispatcher, so the call is cancelled when the
     * view model is cleared.
     */
    private fun registerPasswordLessCodeListener() {
            viewModelScope.launch {
                clientSessionController.isUserLoggedIn()
            }
    }


}
