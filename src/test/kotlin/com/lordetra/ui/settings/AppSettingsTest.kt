/*
 * Exercises the app settings screen under Robolectric with a signed-in paid account. Rows are
 * tapped by position through SettingsScreens.tapRow, and their subtitles are read back; started
 * activities and dialogs come from Robolectric's shadows. The language test goes from Chinese to
 * English and back. chooseLanguage confirms the change, waits for the new language to be stored,
 * and builds the MainActivity the app restarted, so the next settings screen opens from that new
 * activity. The preferences test first checks that clearing is refused while connected, then
 * clears after disconnecting.
 */
package com.lordetra.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.ui.main.Dashboard
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.pumpUntil
import com.lordetra.ui.main.MainActivity
import com.lordetra.ui.settings.SettingsScreens.view
import com.lordetra.ui.settings.ui.appsettings.AppSettingsActivity
import com.lordetra.ui.settings.ui.general.language.LanguageActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.lordetra.ui.settings.SettingsScreens.subtitle
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app settings: language, rate the app, clear my preferences, about and version. */
@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {

    @Test
    fun versionAboutRatingAndLanguageChange() {
        Dashboard.signInPaid()
        val screen = SettingsScreens.open(1, AppSettingsActivity::class.java)
        val rows = screen.view<RecyclerView>(R.id.recycler)
        // Row 0 opens the language screen. That start is cleared straight away, so later
        // nextStartedActivity reads see only the links that follow.
        SettingsScreens.tapRow(rows, 0)
        shadowOf(app).clearNextStartedActivities()
        // The language at start is Chinese, as the subtitle shows.
        assertEquals(app.getString(R.string.language_zh), subtitle(rows, 0))
        SettingsScreens.tapRow(rows, 4)
        // Row 4's subtitle carries the app version.
        assertEquals("1.1.0", subtitle(rows, 4))

        SettingsScreens.tapRow(rows, 3)
        // Only the part before the query string is compared.
        assertEquals("https://appsite.example/zh-CN/about-us", shadowOf(app).nextStartedActivity.data.toString().substringBefore('?'))

        // The rate row first asks for confirmation in a bottom sheet, then starts ACTION_VIEW on a
        // market URI.
        SettingsScreens.tapRow(rows, 1)
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<AppCompatButton>(R.id.btnProceed)!!.performClick()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.android.btc.vpn", store.dataString)

        SettingsScreens.tapRow(rows, 0)
        val english = chooseLanguage(R.string.key_lang_en, "en")
        assertEquals("Settings", SettingsScreens.settings(english).view<TextView>(R.id.tvTitle).text.toString())

        // The next round trip starts from the settings of the restarted English activity, not from
        // the screen opened before.
        SettingsScreens.tapRow(SettingsScreens.open(1, AppSettingsActivity::class.java, english).view(R.id.recycler), 0)
        val chinese = chooseLanguage(R.string.key_lang_zh, "zh")
        assertEquals("设置", SettingsScreens.settings(chinese).view<TextView>(R.id.tvTitle).text.toString())
    }

    /** On the language screen that the app just opened: checks [key], confirms, and opens the main screen it restarts. */
    private fun chooseLanguage(key: Int, iso: String): MainActivity {
        val language = SettingsScreens.follow(LanguageActivity::class.java)
        // single() fails the test if the screen holds no preference fragment or more than one.
        val prefs = language.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        prefs.findPreference<CheckBoxPreference>(app.getString(key))!!.performClick()
        // The dashboard's one-time prompts may show after it: pick the confirmation by its title.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last {
            // last() takes the newest shown AlertDialog with the change-language title; older
            // prompts stay in the list.
            it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == app.getString(R.string.title_change_language)
        }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The language code is stored asynchronously, so it is polled.
        pumpUntil("language stored") { app.userConfigRepo.currentLanguage == iso }
        // A main screen opened before may still ask for the notification permission: that request is not the restart.
        var restart: Intent? = null
        pumpUntil("restart") {
            // Each poll takes one queued start. Permission requests are skipped, and `restart ?:`
            // keeps the first match across polls.
            restart = restart ?: shadowOf(app).nextStartedActivity?.takeUnless { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
            restart != null
        }
        assertEquals(MainActivity::class.java.name, restart!!.component?.className)
        // The flags must equal CLEAR_TASK plus NEW_TASK exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart!!.flags)
        // The restarted activity is built so that the caller goes on with the UI in the new
        // language.
        return Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
    }

    @Test
    fun clearPreferencesWarnsWhileConnectedElseForgetsProtocolPortsAndRememberMe() {
        Dashboard.signInPaid()
        val storage = app.storage
        // These are the values that clearing must reset.
        storage.setProtocol("TCP")
        storage.setProtocolPortRange("TCP", "808")
        storage.setRememberMe(true)
        val main = Dashboard.startMain().get()
        SettingsScreens.tapConnect(main, "CONNECTED")
        val rows = SettingsScreens.open(1, AppSettingsActivity::class.java, main).view<RecyclerView>(R.id.recycler)
        SettingsScreens.tapRow(rows, 2)
        // While connected, the row only warns with connected_msg, and the stored protocol stays as
        // it was.
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.connected_msg), warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("TCP", storage.getProtocol())

        SettingsScreens.tapConnect(main, "DISCONNECTED")
        Thread.sleep(600) // the row ignores taps within 500 ms of the last
        SettingsScreens.tapRow(rows, 2)
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<AppCompatButton>(R.id.btnProceed)!!.performClick()
        // After clearing, the protocol is back to "Automatic", TCP has no stored port range and
        // remember-me is off, while the session is kept.
        assertEquals("Automatic", storage.getProtocol())
        assertEquals(null, storage.getProtocolPortRange("TCP"))
        assertFalse(storage.getRememberMe())
        assertTrue(app.clientSessionController.isUserLoggedIn())
    }
}
