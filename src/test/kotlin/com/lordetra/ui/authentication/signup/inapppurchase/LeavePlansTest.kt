/*
 * Checks how the plans screen is left, logged in and logged out, and where its refund link leads.
 * The logged-in case uses Plans.openAsUnpaid. The logged-out case logs out and builds the
 * authentication activity from an intent with uuid and via extras. It then presses Back and
 * answers the warning dialog.
 */
package com.lordetra.ui.authentication.signup.inapppurchase

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.lordetra.R
import com.lordetra.core.util.REFUND_POLICY_URL_CH
import com.lordetra.ui.authentication.AuthenticationActivity
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Leaving the plans screen (warning when logged out, finish when logged in) and its refund policy link. */
@RunWith(RobolectricTestRunner::class)
class LeavePlansTest {
    @Test
    fun loggedInBackFinishesAndTheRefundLinkOpensThePolicy() {
        val screen = Plans.openAsUnpaid()
        screen.view.findViewById<View>(R.id.tv_refund_policy).performClick()
        // The default language is Chinese.
        val opened = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The URL is the assertion message, so a failed prefix check shows what was opened.
        assertTrue(opened.dataString!!, opened.dataString!!.startsWith(REFUND_POLICY_URL_CH))

        // Back through the dispatcher runs the activity's registered back callbacks.
        screen.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.activity.isFinishing)
    }

    @Test
    fun loggedOutBackWarnsAndCloseReturnsToTheIntro() {
        app.clientSessionController.logout()
        val intent = Intent(app, AuthenticationActivity::class.java).putExtra("uuid", "-").putExtra("via", "test")
        // With these extras and no session, the Back press below shows the warning instead of
        // finishing.
        val screen = Plans.Screen(Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup())
        screen.activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.title_warning_on_back_press), dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertFalse(screen.activity.isFinishing)
        // The negative button leads back to the intro: the wait ends once the nav host's first
        // child is no longer an InAppPurchaseFragment, and the activity stays open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        pumpUntil("intro") { screen.fragment !is InAppPurchaseFragment }
        assertFalse(screen.activity.isFinishing)
    }
}
