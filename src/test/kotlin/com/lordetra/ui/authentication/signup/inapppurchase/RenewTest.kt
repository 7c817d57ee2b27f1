package com.lordetra.ui.authentication.signup.inapppurchase

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lordetra.R
import com.lordetra.ui.main.Dashboard
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Renewing an unpaid account from the dashboard; without Google Play services (none here) it goes to the web member area. */
@RunWith(RobolectricTestRunner::class)
class RenewTest {
    @Test
    fun unpaidConnectOffersRenewalWhichOpensTheMemberArea() {
        Dashboard.signInPaid(pay = false)
        val main = Dashboard.startMain().get()
        val view = Dashboard.home(main).requireView()
        shadowOf(main).clearNextStartedActivities() // the notification permission request of the start
        // The premium button renews through Play only, which this device lacks: nothing opens.
        view.findViewById<View>(R.id.btnGetPremium)?.performClick()
        assertEquals(null, shadowOf(main).peekNextStartedActivity())

        view.findViewById<View>(R.id.connect).performClick()
        fun popup() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull {
            it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == app.getString(R.string.migration_required)
        }
        pumpUntil("unpaid popup") { popup() != null }
        popup()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle() // the dialog posts its button handler
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // url_member_area filled with the slug and the (empty) passwordless code.
        assertTrue(opened.dataString!!, opened.dataString!!.startsWith("https://members.example/renew?code="))
        assertTrue(opened.dataString!!, !opened.dataString!!.contains("\$s"))
    }
}
