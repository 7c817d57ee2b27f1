package com.lordetra.ui.main

import android.Manifest
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.lordetra.R
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.dialogText
import com.lordetra.ui.main.Dashboard.pumpUntil
import com.lorrovia.sdk.android.IKEVStateService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the dashboard checks, asks for and binds when it starts. */
@RunWith(RobolectricTestRunner::class)
class StartChecksTest {
    @org.junit.After
    fun endDisconnected() {
        System.clearProperty("BACKEND_DAYS_AHEAD")
        Dashboard.disconnect()
    }

    /** Signs in a monthly account paid today, the backend's calendar then running [days] ahead; returns the second dashboard. */
    private fun startSecondDashboard(days: Long): MainActivity {
        Dashboard.signInPaid(daysLater = days)
        // The first start after the sign-in fetches the profile again to record its VPN account.
        Dashboard.startMain()
        pumpUntil("VPN account") { !app.clientSessionController.userHasNoVpnAccount() }
        ShadowDialog.reset()
        return Dashboard.startMain().get()
    }

    @Test
    fun anAccountPaidAfterSignInGetsItsVpnAccountOnTheDashboardAndConnects() {
        Dashboard.signInPaid(payAfterSignIn = true)
        assertTrue(app.clientSessionController.isUserUnPaid())

        val main = Dashboard.startMain().get()
        pumpUntil("VPN password") { !app.clientSessionController.isUserUnPaid() && !app.clientSessionController.isVPNPasswordNotSet() }
        assertEquals("vpn" + app.clientSessionController.getUser()!!.uuid, app.clientSessionController.getUser()!!.vpnAccounts!!.single().username)

        pumpUntil("button enabled") { Dashboard.home(main).requireView().findViewById<View>(R.id.connect).isEnabled }
        // The fetch's loading dialog is dismissed when its result arrives.
        pumpUntil("loading dialog dismissed") { ShadowDialog.getShownDialogs().none { it.isShowing } }
        Dashboard.home(main).requireView().findViewById<View>(R.id.connect).performClick()
        pumpUntil("connected") { Dashboard.vpnStatus() == "CONNECTED" }
    }

    @Test
    fun theDashboardAsksForNotificationsAndBatteryOptimisationOnce() {
        Dashboard.signInPaid()
        val first = Dashboard.startMain().get()
        assertTrue(shadowOf(first).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        // The first start records the VPN account that the profile names.
        pumpUntil("VPN account") { !app.clientSessionController.userHasNoVpnAccount() }

        ShadowDialog.reset()
        val main = Dashboard.startMain().get()

        // The prompt opens the system's battery optimisation request for this package.
        pumpUntil("battery prompt") { dialogText().startsWith(app.getString(R.string.title_disable_battery_optimization)) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var request: android.content.Intent? = null
        pumpUntil("battery settings request") {
            request = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS } ?: request
            request != null
        }
        assertEquals("package:" + app.packageName, request!!.dataString)

        // Asked once: the next start doesn't ask again.
        ShadowDialog.reset()
        Dashboard.startMain()
        repeat(50) { shadowOf(android.os.Looper.getMainLooper()).idle() }
        assertTrue(!dialogText().startsWith(app.getString(R.string.title_disable_battery_optimization)))
    }

    @Test
    fun anAccountInItsGracePeriodIsWarnedOnceAndRenewsInTheMemberArea() {
        // A month ran out a day ago: 7 grace days.
        val main = startSecondDashboard(32)
        pumpUntil("grace popup") { dialogText() == app.getString(R.string.warning) + " / " + app.getString(R.string.pop_up_grace_period) }
        assertTrue(app.clientSessionController.isGracePeriodVisible())

        // Paid in the web shop, not through Play: renewing opens the member area's payment page.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var page: String? = null
        pumpUntil("member area") {
            page = generateSequence { shadowOf(main).nextStartedActivity }.mapNotNull { it.dataString }
                .firstOrNull { it.startsWith("https://members.example/update-payment-info") } ?: page
            page != null
        }

        // Once: the next start asks about battery optimisation instead.
        ShadowDialog.reset()
        Dashboard.startMain()
        pumpUntil("battery prompt") { dialogText().startsWith(app.getString(R.string.title_disable_battery_optimization)) }
    }

    @Test
    fun anExpiredAccountGetsTheExpiryPopupAfterSignInAndFromTheConnectButton() {
        // A month and its 7 grace days ran out.
        val main = startSecondDashboard(40)
        val expiry = app.getString(R.string.error_session_expired) + " / " + app.getString(R.string.error_session_expired_message)
        pumpUntil("expiry popup") { dialogText() == expiry }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()

        // The connect button's expired check stops the connect.
        Dashboard.home(main).requireView().findViewById<View>(R.id.connect).performClick()
        pumpUntil("expiry popup again") { dialogText() == expiry }
        assertEquals("DISCONNECTED", Dashboard.vpnStatus())
    }

    @Test
    fun theDashboardKeepsTheIkevStateServiceBoundWhileItShows() {
        Dashboard.signInPaid()
        val before = shadowOf(app).boundServiceConnections.toSet()
        val controller = Dashboard.startMain()
        val bind = shadowOf(app).allStartedServices.single { it.component?.className == IKEVStateService::class.java.name }
        assertTrue("declared in the manifest", app.packageManager.resolveService(bind, 0) != null)
        val bound = shadowOf(app).boundServiceConnections - before
        assertEquals(1, bound.size)

        controller.pause().stop().destroy()
        assertTrue(shadowOf(app).unboundServiceConnections.containsAll(bound))
        assertTrue(shadowOf(app).boundServiceConnections.none { it in bound })
    }
}
