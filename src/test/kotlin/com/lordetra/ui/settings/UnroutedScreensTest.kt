/*
 * Builds three activities directly with Robolectric and checks where they lead. Row 2 of the
 * mobile settings and row 0 of the account screen each start the profile screen, and follow
 * asserts which activity that is. The acknowledgement screen's only WebView must have loaded the
 * licence page from the app's assets.
 */
package com.lordetra.ui.settings

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.ui.main.Dashboard
import com.lordetra.ui.myprofile.MyProfileActivity
import com.lordetra.ui.settings.SettingsScreens.view
import com.lordetra.ui.settings.ui.acknowledgement.AcknowledgementActivity
import com.lordetra.ui.settings.ui.myaccount.MyAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Screens that nothing opens still open when started, and their rows lead where the code says. */
@RunWith(RobolectricTestRunner::class)
class UnroutedScreensTest {
    @Test
    fun unroutedScreensOpenWhenStarted() {
        Dashboard.signInPaid()
        val mobile = Robolectric.buildActivity(SettingsActivityMobile::class.java).setup().get()
        SettingsScreens.tapRow(mobile.view<RecyclerView>(R.id.recycler), 2)
        SettingsScreens.follow(MyProfileActivity::class.java)

        val account = Robolectric.buildActivity(MyAccountActivity::class.java).setup().get()
        SettingsScreens.tapRow(account.view<RecyclerView>(R.id.recycler), 0)
        SettingsScreens.follow(MyProfileActivity::class.java)

        val acknowledgement = Robolectric.buildActivity(AcknowledgementActivity::class.java).setup().get()
        // The view tree is walked level by level, each level being the children of the previous
        // level's ViewGroups, and generateSequence stops at the first empty level. single() fails
        // unless the window holds exactly one WebView.
        val web = acknowledgement.window.decorView.let { root -> generateSequence(listOf(root)) { level -> level.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }.flatten().filterIsInstance<WebView>().single() }
        assertEquals("file:///android_asset/lordetra_licenses_acknowledgment.html", shadowOf(web).lastLoadedUrl)
    }
}
