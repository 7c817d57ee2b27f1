/*
 * Drives the privacy consent screen and the VPN permission screen under Robolectric and checks
 * which screen or dialog each answer leads to. The consent test taps the two links and reads the
 * intents they start. It then accepts, and checks the stored consent flag and the next screen. The
 * VPN tests share askForPermission, which taps Allow and checks the request sent to the SDK's
 * permission activity. Each VPN test then passes a result code back through the shadow activity
 * and reads the dialog or intent that follows.
 */
package com.lordetra.ui.authentication

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import com.lordetra.R
import com.lordetra.core.util.PRIVACY_POLICY_URL_CH
import com.lordetra.core.util.TERMS_OF_SERVICE_URL_CH
import com.lordetra.ui.authentication.Screens.app
import com.lordetra.ui.authentication.Screens.await
import com.lordetra.ui.authentication.Screens.click
import com.lordetra.ui.authentication.Screens.latestDialog
import com.lordetra.ui.authentication.Screens.message
import com.lordetra.ui.authentication.Screens.press
import com.lordetra.ui.authentication.Screens.requested
import com.lordetra.ui.authentication.Screens.started
import com.lordetra.ui.main.MainActivity
import com.lordetra.ui.permissions.consent.PrivacyConsentActivity
import com.lordetra.ui.permissions.vpnpermission.VpnPermissionActivity
import com.lorrovia.sdk.android.VPNPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consent screen, which goes on to the VPN permission screen while the VPN is not prepared, and that screen. */
@RunWith(RobolectricTestRunner::class)
class PermissionJobsTest {

    @Test
    fun `the consent links open and accepting stores the consent and continues to the dashboard`() {
        val consent = Robolectric.buildActivity(PrivacyConsentActivity::class.java).setup().get()
        consent.click(R.id.tvServiceTerms)
        // await idles the main looper until the link has started an activity; only the prefix is
        // checked because a locale query parameter follows the URL.
        assertTrue(await("the terms page") { shadowOf(consent).nextStartedActivity }.dataString!!.startsWith("$TERMS_OF_SERVICE_URL_CH?locale="))
        consent.click(R.id.tvPrivacyPolicy)
        assertTrue(await("the privacy page") { shadowOf(consent).nextStartedActivity }.dataString!!.startsWith("$PRIVACY_POLICY_URL_CH?locale="))
        // Consent is still unset after both links, so opening them does not count as accepting.
        assertFalse(app.clientSessionController.getUserConsentStatus())

        consent.click(R.id.btnAccept)
        assertTrue(app.clientSessionController.getUserConsentStatus())
        consent.started(VpnPermissionActivity::class.java)
        // The consent screen finishes itself after starting the permission screen.
        assertTrue(consent.isFinishing)
    }

    private fun askForPermission(screen: VpnPermissionActivity): Intent {
        screen.click(R.id.btnAllow)
        // requested consumes the next activity started for a result and asserts that it is also
        // the next started activity, so each request can be read only once.
        val request = screen.requested()
        assertEquals(VPNPermissionActivity::class.java.name, request.intent.component?.className)
        // The retry below checks this same request code again.
        assertEquals(1001, request.requestCode)
        return request.intent
    }

    @Test
    fun `a granted VPN permission opens the dashboard`() {
        val screen = Robolectric.buildActivity(VpnPermissionActivity::class.java).setup().get()
        // Hands result code 1002, with no data intent, back to the screen for the request just
        // made.
        shadowOf(screen).receiveResult(askForPermission(screen), 1002, null)
        val main = screen.started(MainActivity::class.java)
        // Together these two flags clear the existing task, so no earlier screen stays under the
        // dashboard.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
        assertTrue(main.getBooleanExtra("isComingFromVpnPermission", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun `a cancelled VPN permission offers to try again, or the VPN settings when another app holds always-on`() {
        val screen = Robolectric.buildActivity(VpnPermissionActivity::class.java).setup().get()
        shadowOf(screen).receiveResult(askForPermission(screen), 1003, null)
        // With no always-on app set, result code 1003 leads to the cancelled dialog; latestDialog
        // waits until a dialog is showing.
        val cancelled = latestDialog("the cancelled dialog")
        assertEquals(app.getString(R.string.message_vpn_permission_cancelled), cancelled.message)
        cancelled.press(DialogInterface.BUTTON_POSITIVE)
        // press idles the looper after the click, so the second request has already been recorded
        // here.
        val again = screen.requested()
        assertEquals(1001, again.requestCode)

        // Writes the secure setting that names the always-on VPN package; with another package
        // there, the same result code leads to the always-on dialog instead.
        Settings.Secure.putString(app.contentResolver, "always_on_vpn_app", "org.other.vpn")
        shadowOf(screen).receiveResult(again.intent, 1003, null)
        val alwaysOn = latestDialog("the always-on dialog")
        assertEquals(app.getString(R.string.msg_vpn_already_always_on), alwaysOn.message)
        alwaysOn.press(DialogInterface.BUTTON_POSITIVE)
        // The positive button of the always-on dialog opens the system VPN settings.
        assertEquals(Settings.ACTION_VPN_SETTINGS, await("the VPN settings") { shadowOf(screen).nextStartedActivity }.action)
    }
}
