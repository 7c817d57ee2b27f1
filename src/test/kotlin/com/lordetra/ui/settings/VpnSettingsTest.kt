/*
 * Opens the VPN settings from the main screen and taps row 0, whose confirmation sheet depends on
 * the stored protocol. proceed clicks the latest dialog's proceed button and returns that sheet,
 * so its title can be checked after the click. Under the default Automatic protocol, the sheet
 * starts the system VPN settings as a new task. After setProtocol("WireGuard"), the same tap shows
 * an action-needed sheet and starts the protocol screen instead.
 */
package com.lordetra.ui.settings

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.ui.main.Dashboard
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.settings.SettingsScreens.view
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolActivity
import com.lordetra.ui.settings.ui.vpnsetting.VPNSettingActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.lordetra.ui.settings.SettingsScreens.subtitle
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The VPN settings rows and the always-on instructions, which depend on the stored protocol. */
@RunWith(RobolectricTestRunner::class)
class VpnSettingsTest {

    private fun proceed(): BottomSheetDialog {
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<AppCompatButton>(R.id.btnProceed)!!.performClick()
        return sheet
    }

    @Test
    fun alwaysOnOpensTheSystemVpnSettingsExceptUnderWireGuardWhichLeadsToTheProtocols() {
        Dashboard.signInPaid()
        val screen = SettingsScreens.open(0, VPNSettingActivity::class.java)
        val list = screen.view<RecyclerView>(R.id.recycler)
        SettingsScreens.tapRow(list, 0)
        assertEquals(app.getString(R.string.lbl_all_apps), subtitle(list, 1))
        assertEquals(app.getString(R.string.automatic_protocol), subtitle(list, 2))
        val sheet = proceed()
        assertEquals(app.getString(R.string.vpn_always_on_title), sheet.findViewById<TextView>(R.id.dialog_title)!!.text.toString())
        // nextStartedActivity removes the intent it returns, so the later follow sees only the
        // activity started after the WireGuard tap.
        val system = shadowOf(app).nextStartedActivity
        assertEquals("android.net.vpn.SETTINGS", system.action)
        assertTrue(system.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // The protocol is written straight to storage without the protocol screen, and the next
        // tap on row 0 reads it.
        app.storage.setProtocol("WireGuard")
        SettingsScreens.tapRow(list, 0)
        assertEquals(app.getString(R.string.title_action_needed), proceed().findViewById<TextView>(R.id.dialog_title)!!.text.toString())
        SettingsScreens.follow(ProtocolActivity::class.java)
    }
}
