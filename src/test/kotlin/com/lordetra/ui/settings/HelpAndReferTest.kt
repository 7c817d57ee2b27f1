/*
 * Covers the refer-a-friend and help screens for a signed-in paid account. Results are read from
 * views, the clipboard, started intents, toasts and dialogs through Robolectric shadows. The help
 * rows are preferences in a single PreferenceFragmentCompat, and the local tap helper clicks them
 * by key.
 */
package com.lordetra.ui.settings

import android.content.ClipboardManager
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceFragmentCompat
import com.lordetra.R
import com.lordetra.core.util.SUPPORT_CENTER_URL_CH
import com.lordetra.ui.main.Dashboard
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.refer.ReferAFriendActivity
import com.lordetra.ui.settings.SettingsScreens.view
import com.lordetra.ui.settings.ui.help.GetHelpActivity
import im.crisp.client.external.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Refer a friend, and the help screen's chat and links. */
@RunWith(RobolectricTestRunner::class)
class HelpAndReferTest {
    @Test
    fun referAFriendShowsTheProfilesCodeAndSharesIt() {
        Dashboard.signInPaid()
        val refer = SettingsScreens.open(3, ReferAFriendActivity::class.java)
        val code = refer.view<TextView>(R.id.tvReferralLink).text.toString()
        // The field no longer shows the placeholder string resource, so the profile's code has
        // been filled in.
        assertNotEquals(app.getString(R.string.referal_link), code)
        // A fresh account shows zero redemptions and a zero discount in CNY with two decimals.
        assertEquals("0", refer.view<TextView>(R.id.tvSuccessfulRedemption).text.toString())
        assertEquals("CNY 0.00", refer.view<TextView>(R.id.tvDiscountClaimed).text.toString())

        refer.view<android.view.View>(R.id.btnCopy).performClick()
        assertEquals(code, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        refer.view<android.view.View>(R.id.btnInvite).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Sharing goes through a chooser. The wrapped send intent carries the invite text,
        // formatted from the code and the download link.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(app.getString(R.string.invite_sheet_title, code, "https://downloads.example/files/client.apk"), send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun chatOnlyWhenLoggedInAndTheLinksOpen() {
        Dashboard.signInPaid()
        val help = SettingsScreens.open(4, GetHelpActivity::class.java)
        val prefs = help.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        fun tap(key: String) = prefs.findPreference<androidx.preference.Preference>(key)!!.performClick()

        // While logged in, live chat starts the chat activity directly.
        tap("preference_live_chat")
        assertEquals(ChatActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // Each link row opens its address, compared without its query string.
        for ((key, url) in listOf("preference_tg_group" to "https://t.me/example_group", "preference_tg_bot" to "https://t.me/example_bot",
            "preference_tg_channel" to "https://t.me/example_channel", "preference_support_center" to SUPPORT_CENTER_URL_CH)) {
            tap(key)
            assertEquals(url, shadowOf(app).nextStartedActivity.dataString!!.substringBefore('?'))
        }
        tap("preference_frequently_ask_questions")
        // The FAQ row only shows the coming-soon toast.
        assertEquals(app.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast())

        // After logout, the support ticket row shows the not-logged-in alert instead of opening
        // chat.
        app.clientSessionController.logout()
        Thread.sleep(600) // chat ignores taps within 500 ms of the last
        // Clearing the queued starts lets a null or different next start show that no chat was
        // launched.
        shadowOf(app).clearNextStartedActivities()
        tap("preference_support_ticket")
        assertNotEquals(ChatActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.pop_up_des_aler_not_logged_in), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
