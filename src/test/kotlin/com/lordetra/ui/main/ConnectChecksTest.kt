/*
 * Drives the home screen's connect button against the app's test backend and checks each way a
 * connect stops: no network, missing VPN consent, an unpaid or disabled account, an SDK error and
 * a dial that never finishes. Each test signs in through Dashboard and starts MainActivity. It
 * then taps connect, pumps the main looper until the expected dialog text or screen appears, and
 * checks the VPN status. The After method clears the disabled-accounts property and disconnects,
 * so neither leaks into the next test.
 */
package com.lordetra.ui.main

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.lordetra.R
import com.lordetra.testing.TestBackend
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.countryName
import com.lordetra.ui.main.Dashboard.dialogText
import com.lordetra.ui.main.Dashboard.pumpUntil
import com.lordetra.ui.permissions.vpnpermission.VpnPermissionActivity
import com.lorrovia.sdk.android.Errors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService

/** The checks before a connect, and a dial error or the 30 s dial timeout shows the text errors.json gives for the code. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ConnectChecksTest {
    @org.junit.After
    fun endDisconnected() {
        // JUnit runs this even when a test fails midway, and JVM system properties would otherwise
        // outlive the test.
        System.clearProperty("BACKEND_DISABLED_ACCOUNTS")
        Dashboard.disconnect()
    }

    private fun tapConnect(main: MainActivity) = Dashboard.home(main).requireView().findViewById<View>(R.id.connect).performClick()

    @Test
    fun noNetworkThenMissingVpnPermissionStopTheConnect() {
        Dashboard.signInPaid()
        val main = Dashboard.startMain().get()
        pumpUntil("recommended location") { Dashboard.home(main).requireView().findViewById<android.widget.TextView>(R.id.txt_location_name).text.toString() == countryName("US") }

        val manager = app.getSystemService(ConnectivityManager::class.java)
        // Capabilities with no transport at all make the app's network check fail, so the tap
        // shows the network error dialog instead of dialing.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
        tapConnect(main)
        pumpUntil("network dialog") { dialogText() == app.getString(R.string.network_error) + " / " + app.getString(R.string.failure_network_connection) }
        assertEquals("DISCONNECTED", Dashboard.vpnStatus())

        TestBackend.goOnline(app)
        // A non-null prepare intent means the system lacks VPN consent, so the connect opens
        // VpnPermissionActivity instead of dialing.
        ShadowVpnService.setPrepareResult(android.content.Intent())
        // A tap on the disabled button would do nothing, so the test waits until it is enabled
        // again.
        pumpUntil("button enabled again") { Dashboard.home(main).requireView().findViewById<View>(R.id.connect).isEnabled }
        tapConnect(main)
        pumpUntil("VPN permission screen") { shadowOf(main).peekNextStartedActivity()?.component?.className == VpnPermissionActivity::class.java.name }
        assertEquals("DISCONNECTED", Dashboard.vpnStatus())
    }

    @Test
    fun anUnpaidAccountGetsTheUnpaidPopup() {
        Dashboard.signInPaid(pay = false)
        val main = Dashboard.startMain().get()
        tapConnect(main)
        pumpUntil("unpaid popup") { dialogText().endsWith(app.getString(R.string.desc_user_unpaid)) }
        assertEquals("DISCONNECTED", Dashboard.vpnStatus())
    }

    @Test
    fun anAccountTheOperatorDisabledGetsTheDisabledPopup() {
        // The random 8-character prefix gives each run a new account.
        val email = "d${java.util.UUID.randomUUID().toString().take(8)}@example.com"
        // Set before sign-in; endDisconnected clears it again.
        System.setProperty("BACKEND_DISABLED_ACCOUNTS", email)
        Dashboard.signInPaid(email = email)
        val main = Dashboard.startMain().get()
        // The login's profile sync leaves the user without a profile; the dashboard fetches it again.
        pumpUntil("profile") { !app.clientSessionController.userHasNoVpnAccount() }
        tapConnect(main)
        pumpUntil("disabled popup") { dialogText() == app.getString(R.string.error_account_disabled) + " / " + app.getString(R.string.error_account_disabled_message) }
        assertEquals("DISCONNECTED", Dashboard.vpnStatus())
    }

    @Test
    fun aDialErrorOrTheDialTimeoutShowsTheErrorText() {
        Dashboard.signInPaid()
        val main = Dashboard.startMain().get()
        // Proxy with no fallback: the backend stand-in's inventory has no Proxy server in the US, so the SDK fails.
        main.persistenceStorage.setProtocol("Proxy")
        main.persistenceStorage.setConnectToFallbackStatus(false)
        Dashboard.openLocations(main)
        Dashboard.row(Dashboard.locationsScreen(main), countryName("US"))!!.findViewById<View>(R.id.btn_connect).performClick()

        // The dialog shows the entry that the app language's errors file has for the SDK's code.
        val file = if (app.userConfigRepo.currentLanguage.startsWith("zh")) "errors_zh.json" else "errors.json"
        val entries = JsonParser.parseString(app.assets.open(file).reader().readText()).asJsonArray
            .map { it.asJsonObject }.filter { it["domain"].asString == "atom" }
        val entry = entries.first { it["code"].asInt == Errors.NO_SERVER_FOR_PROTOCOL }
        pumpUntil("error dialog") { dialogText() == entry["title"].asString + " / " + entry["message"].asString }
        assertEquals("DISCONNECTED", Dashboard.vpnStatus())
        // The VPN IP field must stay hidden after a failed dial.
        assertTrue(Dashboard.home(main).requireView().findViewById<View>(R.id.text_vpn_ip).visibility != View.VISIBLE)

        // Behind a captive portal (Wi-Fi, so the app's network check passes) the dial stays CONNECTING: after 30 s the
        // dialog shows the entry for -408, else the default entry's message with the code.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Back to Automatic, so the dial does not fail at once with the Proxy error.
        main.persistenceStorage.setProtocol("Automatic")
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val portal = ShadowNetworkCapabilities.newInstance()
        shadowOf(portal).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(portal).addCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, portal)
        pumpUntil("button enabled again") { Dashboard.home(main).requireView().findViewById<View>(R.id.connect).isEnabled }
        tapConnect(main)
        pumpUntil("connecting") { Dashboard.vpnStatus() == "CONNECTING" }
        // If the file has a -408 entry the text is its "title / message". Otherwise the -1 entry
        // is used with "-408" appended, e.g. "T / M-408".
        val timeout = entries.firstOrNull { it["code"].asInt == -408 }?.let { it["title"].asString + " / " + it["message"].asString }
            ?: entries.first { it["code"].asInt == -1 }.let { it["title"].asString + " / " + it["message"].asString + "-408" }
        // pumpUntil's clock follows real time, so 45 s leaves a margin over the 30 s dial timeout.
        pumpUntil("timeout dialog", seconds = 45) { dialogText() == timeout }
        // The status is still CONNECTING after the dialog, so endDisconnected has to disconnect
        // it.
        assertEquals("CONNECTING", Dashboard.vpnStatus())
    }
}
