package com.lordetra.testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lordetra.core.api.AuthenticationAPI
import com.lordetra.core.api.Result
import com.lordetra.core.base.inapppurchase.IAPRemoteDataSource
import com.lordetra.core.base.network.AccessTokenAuthenticator
import com.lordetra.core.base.network.AccessTokenInterceptor
import com.lordetra.core.base.network.ApiInterceptor
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.data.appversion.AppVersionRemoteDataSource
import com.lordetra.core.data.appversion.AppVersionRepository
import com.lordetra.core.data.authenticate.oauth.AccessTokenLocalDataSource
import com.lordetra.core.data.authenticate.oauth.AccessTokenRemoteDataSource
import com.lordetra.core.data.authenticate.oauth.AccessTokenRepository
import com.lordetra.core.data.invitation.InvitationRemoteDataSource
import com.lordetra.core.data.login.LoginRemoteDataSource
import com.lordetra.core.data.login.LoginRepository
import com.lordetra.core.data.subscription.InAppPurchaseRemoteDataSource
import com.lordetra.core.di.CoreDataModule
import com.lordetra.core.di.CoreNetworkModule
import com.lordetra.core.settings.UserConfigRepo
import com.lordetra.core.storage.EncryptedSharedPreferencesStorage
import com.lordetra.core.storage.SharedPreferencesStorage
import com.lordetra.core.model.AccessToken
import com.lordetra.core.model.ApiParams
import com.lordetra.util.ApiService
import com.lordetra.util.RetrofitHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant

/**
 * Starts the backend stand-in (stubs/backend) once per test JVM on a free loopback port, points every
 * setting of the app at it (the values the native-library stand-ins and the URL settings read), and
 * builds the app's network and data classes the way the checked-in Dagger component wires them.
 * [BackendRunListener] starts it before the first test, so that every app the tests create finds it.
 */
object TestBackend {
    /** Its base URL, once the stand-in runs and the native libraries are loaded in this class loader. */
    val url: String by lazy {
        val url = System.getProperty("LORDETRA_BASE_URL") ?: start()
        System.loadLibrary("BtcStrings") // as BtcApp's companion does
        System.loadLibrary("BtcEncrypt")
        url
    }

    /** Starts the stand-in and sets the settings as system properties; returns its base URL. */
    fun start(): String {
        val url = backend.Backend.start(0)
        val settings = mapOf(
            "LORDETRA_BASE_URL" to url,
            "LORDETRA_AUTH_BASE_URL" to "$url/",
            "LORDETRA_GATEWAY_BASE_URL" to "$url/",
            "LORDETRA_APP_VERSION_URL" to "$url/api/app/version/check",
            "LORDETRA_RECOMMENDED_LOCATION_URL" to "$url/config/recommendedlocation.json",
            "LORDETRA_ASSETS_URL" to "$url/",
            "LORDETRA_ATOM_SECRET" to "test-secret",
            "LORDETRA_TOKEN_KEY_HEX" to randomHex(32),
            "LORDETRA_TOKEN_IV_HEX" to randomHex(12),
            "LORDETRA_VPN_PASSWORD_KEY_HEX" to randomHex(32),
            "LORDETRA_VPN_PASSWORD_IV_HEX" to randomHex(12),
        )
        settings.forEach { (name, value) -> System.setProperty(name, value) }
        return url
    }

    private fun randomHex(bytes: Int) = ByteArray(bytes).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** Robolectric's connectivity manager, set to an active Wi-Fi network so NetworkHandler reports online. */
    fun goOnline(context: Context) {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager!!.activeNetwork, capabilities)
    }

    /** The push token that the server holds for this device (BuildApi.DEVICE_ID) of [bearer]'s account; null when none. */
    fun pushToken(bearer: String): String? =
        (java.net.URL("$url/user/device/token?device_id=${com.lordetra.core.model.BuildApi.DEVICE_ID}").openConnection() as java.net.HttpURLConnection).run {
            setRequestProperty("Authorization", "Bearer $bearer")
            if (responseCode == 404) null
            else com.google.gson.JsonParser.parseString(inputStream.reader().readText()).asJsonObject.getAsJsonObject("body")["device_token"].asString
        }

    /** The singleton graph of DaggerBtcApp_HiltComponents_SingletonC, built by hand for the network jobs. */
    class Graph(val context: Context) {
        init { url; goOnline(context) }

        private val dataModule = CoreDataModule()
        private val networkModule = CoreNetworkModule()
        val gson = dataModule.gson()
        private val storage = EncryptedSharedPreferencesStorage(context) // what StorageModule.encryptedPreferenceStorage gives
        private val networkHandler = NetworkHandler(context)
        private val converter = dataModule.gsonConverterFactory(gson)
        private val logging = dataModule.loggingInterceptor()
        val authApi: AuthenticationAPI = networkModule.authApi(
            networkModule.retrofitOAuth(dataModule.okHttpClientOAuth2(logging, ApiInterceptor()), converter))
        private val migrationAuthApi: AuthenticationAPI = networkModule.provideOAuthDialerAuthApi(
            networkModule.retrofitOAuthMigration(dataModule.okHttpClientOAuth2Dialer(logging, ApiInterceptor()), converter))

        /** Unscoped, like the component's accessTokenRepository(). */
        fun accessTokenRepository() = AccessTokenRepository(
            AccessTokenLocalDataSource(storage, gson),
            AccessTokenRemoteDataSource(context, networkHandler, authApi, AccessTokenLocalDataSource(storage, gson), migrationAuthApi))

        val apiService: com.lordetra.core.api.ApiService = networkModule.dialerApi(networkModule.retrofitGateway(
            dataModule.okHttpClientApiGateway(logging, AccessTokenAuthenticator(accessTokenRepository()),
                AccessTokenInterceptor(context, accessTokenRepository()), ApiInterceptor()), converter))

        val loginRepository = LoginRepository(LoginRemoteDataSource(context, networkHandler, apiService))
        val iapRemoteDataSource = IAPRemoteDataSource(context, networkHandler, apiService)
        val invitationRemoteDataSource = InvitationRemoteDataSource(context, networkHandler, accessTokenRepository(), apiService)
        val appVersionRepository = AppVersionRepository(AppVersionRemoteDataSource(context, networkHandler, apiService))
        val inAppPurchaseRemoteDataSource = InAppPurchaseRemoteDataSource(context, networkHandler, apiService,
            UserConfigRepo(context, SharedPreferencesStorage(context)))

        /** The login and register client of IntroFragment. */
        val authService: ApiService get() = RetrofitHelper.getInstance(context).create(ApiService::class.java)

        /** Registers and logs in as IntroFragment and IntroViewModel.setUserToken do; returns the token. */
        fun signIn(email: String, password: String): String {
            check(authService.userRegister(ApiParams.signUpParams(email, password)).execute().body()?.isVerified == true)
            val body = authService.getAuthTokenApi(ApiParams.getAuthApiParams(email, password)).execute().body()!!
            val seconds = Duration.between(Instant.now(), Instant.parse(body.tokenExpiry)).seconds.toInt()
            accessTokenRepository().saveAccessToken(AccessToken(body.token, seconds, "Bearer", "", 0))
            return body.token
        }
    }

    /** The last non-Loading value of a repository's flow, collected to its end. */
    fun <T : Any> settle(flow: suspend () -> Flow<Result<T>>): Result<T> = runBlocking { flow().toList().last { it !is Result.Loading } }
}
