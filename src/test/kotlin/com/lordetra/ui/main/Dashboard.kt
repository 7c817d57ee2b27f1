package com.lordetra.ui.main

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.lordetra.BtcApp
import com.lordetra.R
import com.lordetra.core.api.Result
import com.lordetra.core.model.CreatePaymentRequest
import com.lordetra.testing.TestBackend
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.ui.authentication.intro.IntroFragment
import com.lordetra.ui.authentication.intro.IntroViewModel
import com.lordetra.ui.main.ui.home.HomeFragment
import com.lordetra.ui.main.ui.home.HomeResult
import com.lordetra.ui.main.ui.home.HomeViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.ui.countries.ui.CountriesBottomSheet
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Locale
import java.util.UUID

/** Test helpers for the dashboard jobs: a paid account signed in through the app's own login, and the home screen. */
object Dashboard {
    val app: BtcApp get() = ApplicationProvider.getApplicationContext()

    /** Serves the main looper, its clock following real time, until [done] holds ([seconds] at most). */
    fun pumpUntil(what: String = "condition", seconds: Long = 20, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /**
     * Registers on the backend stand-in, pays a plan through its own pay page (as a person does in the
     * browser), then signs in through IntroFragment's view model as the intro screen does after its login call.
     */
    fun signInPaid(pay: Boolean = true, payAfterSignIn: Boolean = false, email: String = "u${UUID.randomUUID().toString().take(8)}@example.com", daysLater: Long = 0): String {
        // A device's clock counts from its boot, long before the app starts.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        // Material's snackbar queue is a static singleton: a snackbar of an earlier test, whose timeout left
        // with that test's looper, would hold back this test's snackbars.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        val graph = TestBackend.Graph(app)
        val token = graph.signIn(email, "secret-1")
        fun pay() {
            val order = (runBlocking {
                graph.iapRemoteDataSource.createPayment("session_token=$token", CreatePaymentRequest("monthly", "alipay"))
            } as Result.Success).data
            OkHttpClient().newCall(Request.Builder().url(order.redirectUri).post(FormBody.Builder().build()).build()).execute().close()
        }
        if (pay && !payAfterSignIn) pay()
        // The app signs in [daysLater] days after the payment (the caller clears BACKEND_DAYS_AHEAD).
        if (daysLater != 0L) System.setProperty("BACKEND_DAYS_AHEAD", "$daysLater")
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        val intro = auth.supportFragmentManager.findFragmentById(R.id.auth_nav_host_fragment)!!
            .childFragmentManager.fragments.single() as IntroFragment
        // On the way to the plans screen the intro screen logs in without fetching a VPN password.
        ViewModelProvider(intro)[IntroViewModel::class.java].loginUserInApp(payAfterSignIn)
        pumpUntil("login") { app.clientSessionController.isUserLoggedIn() && (!pay || payAfterSignIn || !app.clientSessionController.isVPNPasswordNotSet()) }
        // The login's background profile sync (ProfileSyncManager) stores the user once more when it ends, over
        // what a dashboard started meanwhile records; the person reaches the dashboard after it.
        pumpUntil("profile sync") { app.profileSyncManager.coroutineContext[kotlinx.coroutines.Job]!!.children.none() }
        if (pay && payAfterSignIn) pay()
        app.clientSessionController.setUserConsentStatus(true)
        // The system's VPN consent, as the person gave it in VpnPermissionActivity's dialog.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null)
        return email
    }

    /** The SDK stand-in keeps its connection across tests of one JVM: each test ends disconnected. */
    fun disconnect() {
        val sdk = com.lorrovia.sdk.android.AtomManager.getInstance() ?: return
        if (sdk.getCurrentVpnStatus(app) != "DISCONNECTED") sdk.disconnect(app)
        pumpUntil("disconnected") { sdk.getCurrentVpnStatus(app) == "DISCONNECTED" }
    }

    fun startMain(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    fun home(main: MainActivity) = main.supportFragmentManager.findFragmentByTag(MainActivity.TAG_HOME) as HomeFragment

    fun vpnStatus() = com.lorrovia.sdk.android.AtomManager.getInstance()!!.getCurrentVpnStatus(app)

    /** Taps the home screen's location bar and returns the sheet's current screen once its list shows rows. */
    fun openLocations(main: MainActivity): Fragment {
        home(main).requireView().findViewById<View>(R.id.layoutLocation).performClick()
        pumpUntil("locations sheet") { rows(locationsScreen(main)).isNotEmpty() }
        return locationsScreen(main)!!
    }

    fun sheet(main: MainActivity) = home(main).childFragmentManager.findFragmentByTag("CountriesBottomSheet") as CountriesBottomSheet?

    fun locationsScreen(main: MainActivity): Fragment? = sheet(main)?.childFragmentManager
        ?.findFragmentById(R.id.locations_nav_host_fragment)?.childFragmentManager?.fragments?.firstOrNull()

    /** The laid-out rows of a locations screen's list, each with its name. */
    fun rows(screen: Fragment?): List<View> {
        val list = screen?.view?.let { it.findViewById<RecyclerView?>(R.id.sectioned_recycler_view) ?: it.findViewById(R.id.recyclerView) } ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView?>(R.id.txt_name) != null }
    }

    fun row(screen: Fragment?, name: String) = rows(screen).firstOrNull { it.findViewById<TextView>(R.id.txt_name).text.toString() == name }

    fun countryName(code: String) = Locale("", code).getDisplayCountry(Locale(app.userConfigRepo.currentLanguage))

    /** Title and message of the dialog shown last. */
    fun dialogText(): String {
        val dialog = ShadowDialog.getLatestDialog() ?: return ""
        if (!dialog.isShowing) return ""
        val title = dialog.findViewById<TextView?>(androidx.appcompat.R.id.alertTitle)?.text ?: ""
        val message = dialog.findViewById<TextView?>(android.R.id.message)?.text ?: ""
        return "$title / $message"
    }

    /** The home screen's status after the SDK's callbacks. */
    fun connectedTo(main: MainActivity, code: String) = vpnStatus() == "CONNECTED" &&
        home(main).requireView().findViewById<TextView>(R.id.txt_location_name).text.toString() == countryName(code) &&
        home(main).requireView().findViewById<TextView>(R.id.tvConnectionStatus).text.toString() == app.getString(R.string.you_are_connected) &&
        // The connected location (IP, city) reaches the screen last, through the result that a tap on the
        // location bar also posts to: a tap before it lands is overwritten by it.
        (ViewModelProvider(home(main))[HomeViewModel::class.java].result.value as? HomeResult.ConnectedLocation)?.connectedLocation?.code == code
}
