/*
 * Runs BtcApp's start-up and background jobs as the manifest starts them, against TestBackend's
 * server. Each test goes online first, and afterwards the version properties are cleared and
 * Dashboard.disconnect is called. Tests build SplashActivity or MainActivity with Robolectric,
 * then wait with pumpUntil, which idles the main looper while answers arrive from other threads.
 * logIn keeps its account's token in the token field for the push-token checks and stores the
 * session, so screens built after it see a logged-in user.
 */
package com.lordetra

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.Purchase
import com.app.push.notification.AppPushNotification
import com.google.firebase.messaging.FirebaseMessaging
import com.lordetra.core.model.BuildApi
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.model.UserResponse
import com.lordetra.service.applaunch.AppLifecycleCallbacks
import com.lordetra.testing.TestBackend
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.ui.authentication.signup.inapppurchase.InAppPurchaseViewModel
import com.lordetra.ui.authentication.signup.inapppurchase.RegistrationResult
import com.lordetra.ui.countries.CountriesActivity
import com.lordetra.ui.main.Dashboard
import com.lordetra.ui.main.MainActivity
import com.lordetra.ui.main.ui.home.HomeFragment
import com.lordetra.ui.main.ui.home.HomeViewModel
import com.lorrovia.sdk.android.AtomManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The start-up and background jobs, through BtcApp as the manifest starts it, with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartupJobsTest {
    /**
     * Robolectric's application for the test, typed as BtcApp; its controllers, storage and sync
     * manager are what the tests drive and inspect.
     */
    private val app = ApplicationProvider.getApplicationContext<BtcApp>()
    /**
     * Auth token from the latest logIn. It stays empty in tests that never log in, and
     * TestBackend.pushToken looks up the push token by it.
     */
    private var token = ""

    @Before
    fun online() = TestBackend.goOnline(app)

    /**
     * System properties outlive the per-test application, so a latest or minimum version left set
     * here could make a later test's splash show the update dialog.
     */
    @After
    fun clearVersions() {
        System.clearProperty("BACKEND_LATEST_VERSION")
        System.clearProperty("BACKEND_MINIMUM_VERSION")
        Dashboard.disconnect()
    }

    /** Serves the main looper until [done] holds (answers come back from the server on other threads). */
    private fun pumpUntil(done: () -> Boolean) {
        var rounds = 0 // Robolectric's clock and Thread.sleep are its own: counted, and slept outside the sandbox
        var ok = done()
        // At most 1000 rounds of idle plus a 20 ms sleep, so at least 20 seconds of wall time pass
        // before giving up.
        while (!ok && rounds++ < 1000) {
            // Runs what has been posted to the main looper so far, so callbacks that other threads
            // post to it run here.
            shadowOf(Looper.getMainLooper()).idle()
            TimeUnit.MILLISECONDS.sleep(20)
            ok = done()
        }
        assertTrue("timed out", ok)
    }

    /** An account on the server, its token stored as the app stores it, and its session; paid accounts carry VPN credentials. */
    private fun logIn(paid: Boolean = false): LoggedInUser {
        // nanoTime makes each call ask for a new address, so two logIns in one run never name the
        // same account.
        val email = "user${System.nanoTime()}@example.com"
        token = TestBackend.Graph(app).signIn(email, "Secret123!")
        // Only a paid login carries VPN credentials; an unpaid one leaves them null.
        val credentials = if (paid) UserResponse.VPNCredentials("vpn-$email", "vpn-password") else null
        val user = LoggedInUser(false, "email", "uuid-$email", credentials, "active", "", "", "", email = email)
        app.clientSessionController.loginUser(usernameOrEmail = email, loggedInUser = user)
        app.clientSessionController.setUserConsentStatus(true)
        return user
    }

    /** The launcher activity of the manifest, served until it has routed on; returns the next activity's intent. */
    private fun splashRoutes(): Intent {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Built with the launcher intent and taken through setup (create, start, resume), as
        // Android starts it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns from the shadow's queue, so the intent
        // is captured in next when it is first seen.
        pumpUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        return next!!
    }

    private fun splashDialog(): AlertDialog? {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var dialog: AlertDialog? = null
        // Waits until the latest dialog is an AlertDialog that is showing; getLatestDialog is null
        // until some dialog has been shown.
        pumpUntil { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true }
        return dialog
    }

    private fun main(intent: Intent = Intent(app, MainActivity::class.java)): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /**
     * ViewModelProvider over the fragment returns the instance stored in that fragment's
     * ViewModelStore, so the test sees the same view model the screen uses.
     */
    private inline fun <reified T : androidx.lifecycle.ViewModel> viewModelOf(fragment: Fragment) = ViewModelProvider(fragment)[T::class.java]

    /**
     * The unchecked cast throws if no HomeFragment is under TAG_HOME, which fails the test there.
     */
    private fun home(main: MainActivity) = main.supportFragmentManager.findFragmentByTag(MainActivity.TAG_HOME) as HomeFragment

    @Test
    fun startUpRunsEveryLineOfOnCreate() {
        assertSame(app, BtcApp.appRef)
        // The SDK's secret equals the system property that start-up read, so the SDK is
        // initialised from the settings.
        assertEquals(System.getProperty("LORDETRA_ATOM_SECRET"), AtomManager.getInstance()!!.atomConfiguration.secretKey)
        assertEquals("${Build.VERSION.RELEASE} VANILLA_ICE_CREAM", BuildApi.ANDROID_VERSION)
        assertTrue(BuildApi.DEVICE_MODEL.endsWith("VANILLA_ICE_CREAM") && BuildApi.DEVICE_ID.isNotEmpty())
        assertNotNull(app.paymentLifecycleManager.getBillingClient())
        assertTrue(AppPushNotification.getMessaging() is com.lordetra.service.push.PushNotificationMessaging)
        // zh is the language before any choice is stored, as in UserConfigRepoTest.
        assertEquals("zh", app.userConfigRepo.currentLanguage)
    }

    @Test
    fun splashAsksTheServerAndRoutesByTheSession() {
        assertEquals(AuthenticationActivity::class.java.name, splashRoutes().component!!.className)
        logIn()
        assertEquals(MainActivity::class.java.name, splashRoutes().component!!.className)
    }

    @Test
    fun anUpdateShowsTheDialogThatRoutesOnUnlessForced() {
        System.setProperty("BACKEND_LATEST_VERSION", "1.2.0")
        // The installed version is the one reported: an install of the latest routes on without the dialog.
        val installed = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // versionName is changed on the package manager's own PackageInfo, so the next splash
        // reads it as the installed version.
        installed.versionName = "1.2.0"
        assertEquals(AuthenticationActivity::class.java.name, splashRoutes().component!!.className)
        installed.versionName = "1.1.0"

        splashDialog()!!.onBackPressedDispatcher.onBackPressed() // "later"
        // Dismissing the dialog routes on. The splash that started the activity is not kept, so
        // the started activity is read from the application's shadow.
        pumpUntil { shadowOf(app).nextStartedActivity?.component?.className == AuthenticationActivity::class.java.name }

        // With the minimum raised to 1.2.0, the installed 1.1.0 is forced to update: back leaves
        // the dialog showing and its negative button is hidden.
        System.setProperty("BACKEND_MINIMUM_VERSION", "1.2.0")
        val forced = splashDialog()!!
        forced.onBackPressedDispatcher.onBackPressed()
        assertTrue(forced.isShowing)
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
    }

    @Test
    fun profileSyncStoresTheServerProfileAndTellsTheScreens() {
        val user = logIn()
        var told = false
        // LocalBroadcastManager delivers on the main thread, so told turns true only when
        // pumpUntil idles the looper.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { told = true }
        }, IntentFilter("profile_updated"))

        app.profileSyncManager.fetchProfile(user)
        pumpUntil { told }

        val profile = app.clientSessionController.getUser()!!.profileData!!
        assertEquals(user.email, profile.email)
        assertEquals("active", app.clientSessionController.getUser()!!.status)
    }

    @Test
    fun theProfileSyncRegistersTheVpnAccountOverTheSessionAsItStands() {
        Dashboard.signInPaid()
        val username = app.clientSessionController.getUser()!!.vpnCredentials!!.username!!
        // Consent is cleared first, so its turning true marks the sync's last step.
        app.clientSessionController.setUserConsentStatus(false)
        app.profileSyncManager.fetchProfile(app.clientSessionController.getUser()!!)
        // Meanwhile the dashboard records the VPN account that the profile names.
        app.clientSessionController.setVpnAccounts(listOf(UserResponse.VpnAccount("", "monthly", "alipay", "active", "", "", username)))
        // The sync stores the profile, then registers the VPN account and records the consent last.
        pumpUntil { app.clientSessionController.getUserConsentStatus() }
        val user = app.clientSessionController.getUser()!!
        assertEquals("active", user.profileData!!.status)
        // There is exactly one VPN account, with the profile's username, so registering did not
        // add a second entry next to the one recorded meanwhile.
        assertEquals(listOf(username), user.vpnAccounts!!.map { it.username })
    }

    @Test
    fun billingWithoutPlayLeavesNothingPaid() {
        main().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(app.paymentLifecycleManager.getBillingClient().isReady)
        assertNull(app.paymentLifecycleManager.purchases.value)
        assertTrue(app.storage.getSavePurchase().isEmpty())
    }

    @Test
    fun aStoredPurchaseIsSentAgainForAnUnpaidAccount() {
        val user = logIn()
        app.profileSyncManager.fetchProfile(user) // a known account: the main screen fetches no profile, which clears purchases
        pumpUntil { app.clientSessionController.getUser()!!.profileData != null }
        val json = """{"orderId":"GPA.1","packageName":"com.lordetra","productId":"monthly","purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1"}"""
        // A stored purchase and the default plans are in storage before the main screen opens, so
        // its purchase view model finds them at start.
        app.storage.savePurchase(listOf(Purchase(json, "signature")))
        app.storage.saveStorePlans(app.profileSyncManager.defaultPlan)

        val purchases = viewModelOf<InAppPurchaseViewModel>(home(main().get()))
        pumpUntil { purchases.registrationResult.value != null }

        // The cast fails the test on any other result; the server's refusal comes back as ApiError
        // with its message.
        val error = purchases.registrationResult.value as RegistrationResult.Error.ApiError
        assertEquals("The purchase could not be verified with the store", error.error)
    }

    @Test
    fun connectedAndDisconnectedNotificationsCarryTheAppsTexts() {
        logIn(paid = true)
        val home = viewModelOf<HomeViewModel>(home(main().get()))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val germany = await { home.atom.getLocationByISO("DE") }!!

        home.atom.connect(germany)
        // One notification id carries both states: on disconnect, the title under the same id is
        // replaced.
        pumpUntil { notifications.getNotification(1000) != null }
        assertEquals(app.getString(R.string.title_notification_vpn_connected), shadowOf(notifications.getNotification(1000)).contentTitle)

        home.atom.disconnect()
        pumpUntil { shadowOf(notifications.getNotification(1000)).contentTitle == app.getString(R.string.title_notification_vpn_disconnected) }
    }

    @Test
    fun aNotificationIntentOpensItsScreen() {
        logIn(paid = true)
        // The payload sits in the mp_notification_data extra as JSON; MainActivity reads it when
        // it starts and opens the locations screen.
        val openLocations = Intent(app, MainActivity::class.java)
            .putExtra("mp_notification_data", """{"action":"open-screen","destination":"locations"}""")
        val main = main(openLocations).get()
        pumpUntil { shadowOf(main).nextStartedActivity?.component?.className == CountriesActivity::class.java.name }
    }

    @Test
    fun theQuickConnectIntentConnectsToTheRecommendedLocation() {
        Dashboard.signInPaid() // a paid account that has given the VPN permission
        val main = main(Intent(app, MainActivity::class.java).putExtra("key_quick_vpn_connect", "notification")).get()
        Dashboard.pumpUntil("connected to the recommended US") { Dashboard.connectedTo(main, "US") }
    }

    @Test
    fun aPasswordChangeOnScreenShowsTheLogoutDialog() {
        logIn(paid = true)
        val main = main().get()

        // The message arrives while MainActivity is resumed, so the app asks through a dialog.
        AppPushNotification.getMessaging()!!.onMessageReceived(false, "password_changed")
        var dialog: AlertDialog? = null
        pumpUntil {
            dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString() == app.getString(R.string.message_change_pwd)
        }
        dialog!!.onBackPressedDispatcher.onBackPressed()
        assertTrue(dialog!!.isShowing)

        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(app.clientSessionController.isUserLoggedIn())
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLoginsPushTokenIsUpdatedThenDeletedWhenAPasswordChangeInTheBackgroundLogsOut() {
        app.profileSyncManager.fetchProfile(logIn(paid = true)) // the login's profile sync registers the device's token
        val registered = FirebaseMessaging.getInstance().token.result
        // Waits until the server holds the device token for this login and the sync manager's Job
        // has no children left, so no sync still running can overwrite the token sent next.
        pumpUntil { TestBackend.pushToken(token) == registered && app.profileSyncManager.coroutineContext[kotlinx.coroutines.Job]!!.children.none() }
        val messaging = AppPushNotification.getMessaging()!!
        messaging.onNewToken("fcm-token-2")
        // Checked without pumping: the new token reaches the server before onNewToken returns.
        assertEquals("fcm-token-2", TestBackend.pushToken(token))

        main().pause().stop() // the user has left the app
        messaging.onMessageReceived(false, "password_changed")
        // Logout happens at once in the background; the test waits for the token's deletion on the
        // server.
        assertFalse(app.clientSessionController.isUserLoggedIn())
        pumpUntil { TestBackend.pushToken(token) == null }
    }

    @Test
    fun lifecycleCallbacksFollowTheAppIntoAndOutOfTheForeground() {
        val main = main()
        // setup has resumed the activity, so the callbacks count the app as in the foreground;
        // after pause and stop they no longer do.
        assertTrue(AppLifecycleCallbacks.isAppInForeground)
        main.pause().stop()
        assertFalse(AppLifecycleCallbacks.isAppInForeground)
    }

    /** Runs a suspending call, serving the main looper that the SDK answers on. */
    private fun <T> await(block: suspend () -> T): T {
        // Unconfined starts the block on this thread and runs it up to its first suspension; later
        // steps resume where the SDK answers, on the main looper that pumpUntil serves.
        val result = CompletableFuture<T>()
        CoroutineScope(Dispatchers.Unconfined).launch { result.complete(block()) }
        pumpUntil { result.isDone }
        return result.get()
    }
}
