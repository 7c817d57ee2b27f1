/*
 * Checks split tunnelling under Robolectric. Two apps are registered with the shadow package
 * manager, and row 1 of the VPN settings opens the apps screen, where one app is picked in each
 * mode. The next connect's saved VPN properties and the stored allowed apps are then inspected.
 * install gives each package the INTERNET permission and a launcher activity. names reads only the
 * rows currently attached to a list, so the helpers wait with pumpUntil until the wanted labels
 * are laid out. The second test switches the shadow UI mode to television before any screen
 * starts, and makes its choice through the search screen.
 */
package com.lordetra.ui.settings

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.ui.main.Dashboard
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.pumpUntil
import com.lordetra.ui.settings.SettingsScreens.view
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelingAppsActivity
import com.lordetra.ui.settings.ui.vpnsetting.VPNSettingActivity
import com.lorrovia.sdk.android.PauseVPNTimerService
import org.junit.Assert.assertEquals
import org.junit.Test
import com.lordetra.ui.settings.SettingsScreens.subtitle
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Split tunnelling from the VPN settings: the installed apps listed, selected and skipped, and what the next connect passes. */
@RunWith(RobolectricTestRunner::class)
class SplitTunnelingTest {
    /** An app with network access and a launcher entry, installed as a person would. */
    private fun install(packageName: String, label: String, uid: Int) {
        // nonLocalizedLabel is the text that names later reads from each row, and uid is set per
        // package so the two apps differ in it too.
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            requestedPermissions = arrayOf(Manifest.permission.INTERNET)
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; this.uid = uid; nonLocalizedLabel = label }
        })
        // A launcher query for ACTION_MAIN with CATEGORY_LAUNCHER, restricted to this package, now
        // resolves to this entry.
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main"; applicationInfo = ApplicationInfo().apply { this.packageName = packageName } } })
    }

    /**
     * Only attached child views are read. A row without a txt_name view gives null and is dropped
     * by mapNotNull.
     */
    private fun names(list: RecyclerView) = list.children.mapNotNull { it.findViewById<TextView>(R.id.txt_name)?.text?.toString() }.toList()

    private fun toggle(list: RecyclerView, label: String) {
        // Waiting first keeps first from throwing NoSuchElementException when the label's row is
        // not attached yet.
        pumpUntil(label) { label in names(list) }
        list.children.first { it.findViewById<TextView>(R.id.txt_name)?.text == label }.findViewById<View>(R.id.btn_action).performClick()
    }


    @Test
    fun selectedAppsAreWhatTheNextConnectPasses() {
        Dashboard.signInPaid()
        install("com.example.mail", "Alpha Mail", 10101)
        install("com.example.chat", "Beta Chat", 10102)
        val main = Dashboard.startMain().get()
        val vpnSettings = SettingsScreens.open(0, VPNSettingActivity::class.java, main)
        val rows = vpnSettings.view<RecyclerView>(R.id.recycler)

        // The loop runs twice, once for allow mode and once for do-not-allow mode. Each mode is
        // paired with the subtitle that row 1 of the VPN settings must show afterwards.
        for ((mode, label) in listOf(R.id.allow_apps to R.string.lbl_allow_apps, R.id.doNotAllow_apps to R.string.lbl_do_not_allow_apps)) {
            SettingsScreens.tapRow(rows, 1)
            // The activity is built by hand instead of with follow, so the controller can take it
            // through pause, stop and destroy, as leaving the screen would.
            val controller = org.robolectric.Robolectric.buildActivity(TunnelingAppsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val tunneling = controller.get()
            tunneling.view<View>(mode).performClick()
            val list = tunneling.view<RecyclerView>(if (mode == R.id.allow_apps) R.id.rv_appsAllowed else R.id.rv_appsDoNotAllowed)
            pumpUntil("apps listed") { names(list).containsAll(listOf("Alpha Mail", "Beta Chat")) }
            // Keeping only labels with a space drops any row label without one. The assertion then
            // also fixes the order, with Alpha Mail before Beta Chat.
            assertEquals(listOf("Alpha Mail", "Beta Chat"), names(list).filter { it.contains(" ") })
            // Allow mode selects Beta Chat and do-not-allow mode selects Alpha Mail, which the
            // assertions after the connect tell apart.
            toggle(list, if (mode == R.id.allow_apps) "Beta Chat" else "Alpha Mail")
            controller.pause().stop().destroy()
            pumpUntil("status shown") { subtitle(rows, 1) == app.getString(label) }
        }

        SettingsScreens.tapConnect(main, "CONNECTED")
        // The connect passes only the mode chosen last: mail goes to reverseSplitTunnelingApps and
        // the allow list is empty. Chat still stays in storage as the allowed app chosen in the
        // first pass.
        val properties = PauseVPNTimerService.getLastSavedVpnProperties()!!
        assertEquals(listOf("com.example.mail"), properties.reverseSplitTunnelingApps)
        assertEquals(listOf<String>(), properties.splitTunnelingApps)
        assertEquals(listOf("com.example.chat"), app.storage.getAllowedApps().map { it.packageName })
    }

    /** On a TV, where the code shows the search button, the search screen filters the apps; a toggle there reaches TunnelingFragment's selection. */
    @Test
    fun searchFiltersTheAppsAndSelectsOne() {
        Dashboard.signInPaid()
        install("com.example.mail", "Alpha Mail", 10101)
        install("com.example.chat", "Beta Chat", 10102)
        // The mode is set before the settings and apps screens are started, so they are built as
        // on a TV.
        shadowOf(app.getSystemService(android.app.UiModeManager::class.java)).setCurrentModeType(android.content.res.Configuration.UI_MODE_TYPE_TELEVISION)
        val vpnSettings = SettingsScreens.open(0, VPNSettingActivity::class.java, Dashboard.startMain().get())
        SettingsScreens.tapRow(vpnSettings.view(R.id.recycler), 1)
        val tunneling = SettingsScreens.follow(TunnelingAppsActivity::class.java)
        tunneling.view<View>(R.id.allow_apps).performClick()
        pumpUntil("apps listed") { names(tunneling.view(R.id.rv_appsAllowed)).contains("Beta Chat") }
        tunneling.view<View>(R.id.searchView).performClick()
        pumpUntil("search field") { tunneling.findViewById<View>(R.id.edit_text_search)?.isShown == true }
        val results = tunneling.view<RecyclerView>(R.id.searchRecyclerView)
        pumpUntil("search lists the apps") { names(results).containsAll(listOf("Alpha Mail", "Beta Chat")) }
        tunneling.view<android.widget.EditText>(R.id.edit_text_search).setText("chat")
        // Only Beta Chat contains "chat", so the match is made regardless of the capital C in its
        // label.
        pumpUntil("filtered") { names(results).filter { it.contains(" ") } == listOf("Beta Chat") }
        toggle(results, "Beta Chat")
        pumpUntil("stored") { app.storage.getAllowedApps().map { it.packageName } == listOf("com.example.chat") }
        tunneling.onBackPressed()
        pumpUntil("search closed") { tunneling.findViewById<View>(R.id.edit_text_search) == null }
        val list = tunneling.view<RecyclerView>(R.id.rv_appsAllowed)
        // Earlier Alpha Mail came first, so Beta Chat leading here shows that the selected app is
        // listed ahead of the others.
        pumpUntil("shown selected") { names(list).firstOrNull() == "Beta Chat" }
    }
}
