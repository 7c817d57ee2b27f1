/*
 * Drives the account screen under Robolectric against the test backend. Each test signs in a paid
 * account with Dashboard.signInPaid and opens the screen through SettingsScreens. It then pumps
 * the main looper with pumpUntil until the profile data or dialogs, which arrive asynchronously,
 * are there before it asserts. rows reads every list position by binding it into a spare holder.
 * shownRow scrolls the real list so that button visibility can be checked as laid out. opened
 * returns the ACTION_VIEW address that a tap starts.
 */
package com.lordetra.ui.myprofile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.core.api.Result
import com.lordetra.core.model.BuildApi
import com.lordetra.testing.TestBackend
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.ui.main.Dashboard
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.pumpUntil
import com.lordetra.ui.settings.SettingsScreens
import com.lordetra.ui.settings.SettingsScreens.view
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The account screen opened from the settings: its rows, log out, delete the account, renew. */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {
    /** The tests that move the backend's subscription calendar (signInPaid(daysLater)) leave it as it was. */
    @org.junit.After
    fun calendarBack() { System.clearProperty("BACKEND_DAYS_AHEAD") }

    /**
     * Settings entry 2 leads to MyProfileActivity; SettingsScreens.open returns the activity it
     * started.
     */
    private fun profile() = SettingsScreens.open(2, MyProfileActivity::class.java)

    /** Each row of the account list as "title=value", bound as the list binds it. */
    private fun rows(profile: MyProfileActivity): List<String> {
        val list = profile.view<RecyclerView>(R.id.rvProfile)
        val adapter = list.adapter!!
        // Each position is bound into a fresh holder parented by a spare FrameLayout, not read
        // from laid-out children, so rows off screen are read too.
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(FrameLayout(profile), adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            val row = holder.itemView
            "${row.findViewById<TextView>(R.id.textDate).text}=${row.findViewById<TextView>(R.id.expiresOn).text}"
        }
    }

    @Test
    fun accountRowsComeFromTheProfile() {
        val email = Dashboard.signInPaid()
        val profile = profile()
        val user = app.clientSessionController.getUser()!!
        // A monthly account paid today expires one month on, so the expected date is today plus
        // one month.
        val expiry = LocalDate.now().plusMonths(1)
        val day = expiry.dayOfMonth
        // Ordinal suffix, with 11 to 13 as the exceptions: day 12 gives "th", day 22 gives "nd"
        // because 22 % 10 = 2, and day 3 gives "rd".
        val suffix = if (day in 11..13) "th" else when (day % 10) { 1 -> "st"; 2 -> "nd"; 3 -> "rd"; else -> "th" }
        // The list fills only once the profile fetch returns. The test waits for at least six rows
        // and compares just the first six, because more may follow.
        pumpUntil("rows") { rows(profile).size >= 6 }
        assertEquals(listOf(
            "${app.getString(R.string.account_details_items_vpn_username)}=${user.vpnCredentials!!.username}",
            "${app.getString(R.string.account_details_items_email)}=$email",
            "${app.getString(R.string.account_details_items_subscription_type)}=${app.getString(R.string.client_type)}",
            "${app.getString(R.string.account_details_items_subscription_status)}=${app.getString(R.string.active)}",
            "${app.getString(R.string.account_details_items_billing_cycle)}=${app.getString(R.string.billing_cycle_monthly)}",
            "${app.getString(R.string.account_details_items_expires_on)}=$day$suffix ${expiry.format(DateTimeFormatter.ofPattern("MMM, yyyy", Locale.ENGLISH))}",
        ), rows(profile).take(6))
        // The header shows the VPN username, not the email.
        assertEquals(user.vpnCredentials!!.username, profile.view<TextView>(R.id.tvUserName).text.toString())
    }

    @Test
    fun logOutIsRefusedWhileConnectedThenDropsThePushTokenAndReturnsToSignIn() {
        Dashboard.signInPaid()
        // The device's push token, which the login's profile sync registered.
        val bearer = (TestBackend.Graph(app).accessTokenRepository().getAccessToken() as Result.Success).data
        val registered = com.google.firebase.messaging.FirebaseMessaging.getInstance().token.result
        // This waits until the backend holds exactly the token that FirebaseMessaging reports, so
        // the later deletion check starts from a known registered value.
        pumpUntil("push token registered") { TestBackend.pushToken(bearer) == registered }
        val main = Dashboard.startMain().get()
        // It connects first, to check that logging out is refused while connected.
        SettingsScreens.tapConnect(main, "CONNECTED")
        val profile = SettingsScreens.open(2, MyProfileActivity::class.java, main)
        // The latest dialog is captured before the tap; comparing identity afterwards shows that
        // the tap opened nothing new.
        val before = ShadowDialog.getLatestDialog()
        profile.view<View>(R.id.logout).performClick()
        assertTrue(app.clientSessionController.isUserLoggedIn())
        assertTrue(ShadowDialog.getLatestDialog() === before) // no logout sheet, only the snackbar

        // Once disconnected, the same button opens a confirmation bottom sheet. Proceeding ends
        // the session at once, since isUserLoggedIn is already false after the click.
        SettingsScreens.tapConnect(main, "DISCONNECTED")
        profile.view<View>(R.id.logout).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<AppCompatButton>(R.id.btnProceed)!!.performClick()
        assertFalse(app.clientSessionController.isUserLoggedIn())
        // The profile record, VPN credentials included, goes with the session.
        assertEquals("", com.lordetra.core.storage.EncryptedSharedPreferencesStorage(app).getString("logged_in_user"))
        // Deleting the token reaches the backend asynchronously, so it is polled with the bearer
        // saved before logout.
        pumpUntil("push token deleted") { TestBackend.pushToken(bearer) == null }
        SettingsScreens.follow(AuthenticationActivity::class.java)
        // Following to sign-in is not enough; the profile screen itself must be finishing.
        assertTrue(profile.isFinishing)
    }

    @Test
    fun deleteAccountAfterConfirmingLogsOutAndTheServerForgetsTheAccount() {
        val email = Dashboard.signInPaid()
        val profile = profile()
        // Deleting goes through a confirmation AlertDialog, and its positive button starts the
        // server request.
        profile.view<View>(R.id.deleteAccount).performClick()
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // This returns null while the latest dialog is not an AlertDialog, so pumpUntil keeps
        // polling until the success dialog replaces the confirmation.
        fun message() = (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        pumpUntil("account deleted dialog") { message() == app.getString(R.string.account_delete_msg) }
        val done = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        done.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Logout happens only after the success dialog is acknowledged, and it is polled.
        pumpUntil("logged out") { !app.clientSessionController.isUserLoggedIn() }
        SettingsScreens.follow(AuthenticationActivity::class.java)
        // This calls the auth API directly with the deleted account's email; an unsuccessful
        // response or a body without a token both count as refused.
        val login = TestBackend.Graph(app).authService.getAuthTokenApi(com.lordetra.core.model.ApiParams.getAuthApiParams(email, "secret-1")).execute()
        assertFalse(login.isSuccessful && login.body()?.token != null)
    }

    /** Row [position] of the account list as the screen lays it out. */
    private fun shownRow(profile: MyProfileActivity, position: Int): View {
        val list = profile.view<RecyclerView>(R.id.rvProfile)
        // scrollToPosition only requests a layout, so the holder exists only after the looper
        // runs; the next line waits for it.
        list.scrollToPosition(position)
        pumpUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The address that [tap] opens in the browser (each tap first asks Play billing, absent here, for purchases). */
    private fun opened(profile: MyProfileActivity, tap: () -> Unit): String {
        // Earlier starts are cleared, so the peek below sees only what the tap started.
        shadowOf(profile).clearNextStartedActivities()
        tap()
        // The launch may follow asynchronous steps after the tap, so the looper is pumped until
        // something starts.
        pumpUntil("browser") { shadowOf(profile).peekNextStartedActivity() != null }
        val intent = shadowOf(profile).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return intent.dataString!!
    }

    @Test
    fun inTheGracePeriodRenewNowOpensTheMemberAreaToUpdateThePayment() {
        // 34 days falls after the month ends but inside the grace days: the status row still says
        // active while the expiry row already reads expired.
        Dashboard.signInPaid(daysLater = 34)
        val profile = profile()
        pumpUntil("rows") { rows(profile).size >= 6 }
        val rows = rows(profile)
        assertEquals("${app.getString(R.string.account_details_items_subscription_status)}=${app.getString(R.string.active)}", rows[3])
        assertEquals("${app.getString(R.string.account_expired)}=${app.getString(R.string.account_expired)}", rows[5])
        // Only the expiry row has a button: one VPN account gives no "switch user".
        fun button(row: Int) = shownRow(profile, row).findViewById<TextView>(R.id.btnAction)
        // Of the first six rows, only position 5 may show btnAction.
        assertEquals(listOf(5), (0..5).filter { button(it).visibility == View.VISIBLE })
        assertEquals(app.getString(R.string.renew_now), button(5).text.toString())
        val url = opened(profile) { button(5).performClick() }
        assertTrue(url, url.startsWith("https://members.example/update-payment-info?code="))
    }

    @Test
    fun afterTheGracePeriodTheExpiredRowOpensTheMemberAreaToRenew() {
        // 45 days is past the grace period. The expiry row shows btnProceed instead of btnAction,
        // and its link moves from update-payment-info to renew.
        Dashboard.signInPaid(daysLater = 45)
        val profile = profile()
        pumpUntil("rows") { rows(profile).size >= 6 }
        assertTrue(rows(profile)[5], rows(profile)[5].startsWith("${app.getString(R.string.account_expired)}="))
        val expiry = shownRow(profile, 5)
        assertEquals(View.GONE, expiry.findViewById<View>(R.id.btnAction).visibility)
        assertEquals(View.VISIBLE, expiry.findViewById<View>(R.id.btnProceed).visibility)
        // The whole row is the link.
        val url = opened(profile) { expiry.performClick() }
        assertTrue(url, url.startsWith("https://members.example/renew?code="))
    }
}
