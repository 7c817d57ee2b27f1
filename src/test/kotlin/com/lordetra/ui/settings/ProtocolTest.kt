/*
 * Drives the protocol screen under Robolectric and checks what each tap writes to the app's
 * storage. open goes from the main screen through row 2 of the VPN settings and follows the
 * started ProtocolActivity. It keeps that activity's only ProtocolFragment in the shared fragment
 * field, which pref and checked read, so open must run before either. Confirmation sheets are
 * found as the latest shown dialog and accepted with proceed, which must therefore come right
 * after the tap that opens the sheet. The second test connects first, changes the protocol, and
 * then waits for both settings screens to finish and for the VPN to come back over TCP.
 */
package com.lordetra.ui.settings

import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.TwoStatePreference
import com.lordetra.R
import com.lordetra.ui.main.Dashboard
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.pumpUntil
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolActivity
import com.lordetra.ui.settings.ui.advanced.protocols.ProtocolFragment
import com.lordetra.ui.settings.ui.vpnsetting.VPNSettingActivity
import com.lorrovia.sdk.android.AtomManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The protocol, fallback and port picked in the protocol screen that the VPN settings open. */
@RunWith(RobolectricTestRunner::class)
class ProtocolTest {
    private lateinit var fragment: ProtocolFragment
    /**
     * A key with no preference in the current fragment fails here through the non-null assertion,
     * so a renamed key stops the test at once.
     */
    private fun pref(key: String) = fragment.findPreference<Preference>(key)!!
    /**
     * The cast throws ClassCastException if the key's preference is not a checkable one, so
     * checked only suits the protocol, automatic and fallback rows.
     */
    private fun checked(key: String) = (pref(key) as TwoStatePreference).isChecked
    private fun sheet() = ShadowDialog.getLatestDialog() as BottomSheetDialog
    private fun proceed() = sheet().findViewById<AppCompatButton>(R.id.btnProceed)!!.performClick()

    private fun open(main: com.lordetra.ui.main.MainActivity): Pair<VPNSettingActivity, ProtocolActivity> {
        val vpnSettings = SettingsScreens.open(0, VPNSettingActivity::class.java, main)
        SettingsScreens.tapRow(vpnSettings.findViewById(R.id.recycler), 2)
        val protocols = SettingsScreens.follow(ProtocolActivity::class.java)
        // single() throws unless exactly one fragment is attached, which also guards against the
        // lookup picking the wrong fragment.
        fragment = protocols.supportFragmentManager.fragments.single() as ProtocolFragment
        return vpnSettings to protocols
    }

    @Test
    fun storedChoiceIsCheckedAndEachRuleIsApplied() {
        Dashboard.signInPaid()
        val storage = app.storage
        val protocols = open(Dashboard.startMain().get()).second
        // A stored "Automatic" opens in automatic mode and stays stored; leaving it needs the warning.
        assertEquals("Automatic", storage.getProtocol())
        assertTrue(checked("key_automatic_protocol") && !pref("key_select_protocol").isVisible)
        // The fallback row gets the rounded style with margins.
        val list = fragment.listView
        // The adapter looks up the row index by preference key; findViewHolderForAdapterPosition
        // gives null for a row that is not laid out, and the assertion then fails.
        val fallbackRow = (list.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition("key_connect_to_fall_back")
        assertTrue((list.findViewHolderForAdapterPosition(fallbackRow)!!.itemView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin > 0)
        // After the warning is accepted, the stored protocol is UDP, so leaving automatic mode
        // selects UDP rather than leaving nothing chosen.
        pref("key_automatic_protocol").performClick()
        proceed()
        assertEquals("UDP", storage.getProtocol())
        assertTrue(checked("key_protocol_udp"))

        // While disconnected, a switch between manual protocols is stored at once with no sheet,
        // and the other protocol's row is unchecked.
        pref("key_protocol_tcp").performClick()
        assertEquals("TCP", storage.getProtocol())
        assertTrue(checked("key_protocol_tcp") && !checked("key_protocol_udp"))

        // The manual port: the range is TCP's multiportRange "443,80-1000".
        pref("key_multiport_range").performClick()
        // The same sheet and input are reused for both attempts. "2000" is neither 443 nor within
        // 80-1000, so the sheet stays open with the range error and nothing is stored. "808" is
        // within 80-1000, so the second proceed stores it as TCP's range.
        val input = sheet().findViewById<EditText>(R.id.txt_comment)!!
        input.setText("2000")
        proceed()
        assertEquals(app.getString(R.string.error_port_out_of_range), sheet().findViewById<TextInputLayout>(R.id.text_input_layout)!!.error.toString())
        input.setText("8080".take(3))
        proceed()
        assertEquals("808", storage.getProtocolPortRange("TCP"))

        // WireGuard needs consent; turning automatic on stores "Automatic" and forces fallback on.
        pref("key_protocol_wireguard").performClick()
        // Until the WireGuard warning is accepted, the earlier TCP choice stays stored.
        assertEquals("TCP", storage.getProtocol())
        proceed()
        assertEquals("WireGuard", storage.getProtocol())
        Thread.sleep(600) // the fallback switch ignores taps within 500 ms of the WireGuard one
        pref("key_connect_to_fall_back").performClick()
        proceed()
        // Turning the fallback switch off also asks for confirmation, and once it is accepted the
        // stored status is false.
        assertFalse(storage.getConnectToFallbackStatus())
        // Choosing automatic mode here needs no sheet, and it sets the fallback status back to
        // true.
        pref("key_automatic_protocol").performClick()
        assertEquals("Automatic", storage.getProtocol())
        assertTrue(storage.getConnectToFallbackStatus())

        // Rebuilt after a rotation, the screen has its rows again.
        val rebuilt = Robolectric.buildActivity(ProtocolActivity::class.java, protocols.intent).setup().recreate().get()
        fragment = rebuilt.supportFragmentManager.fragments.single() as ProtocolFragment
        assertTrue(checked("key_automatic_protocol"))
    }

    @Test
    fun changeWhileConnectedReconnectsWithTheNewProtocolAndClosesTheSettings() {
        Dashboard.signInPaid()
        val main = Dashboard.startMain().get()
        // The VPN is connected before the screens open, which changes how the protocol change
        // below behaves.
        SettingsScreens.tapConnect(main, "CONNECTED")
        val (vpnSettings, protocols) = open(main)
        pref("key_automatic_protocol").performClick()
        proceed()
        // Unlike the first test, the switch to TCP while connected shows a sheet, and the proceed
        // after it confirms the switch.
        pref("key_protocol_tcp").performClick()
        proceed()
        assertEquals("TCP", app.storage.getProtocol())
        // Both activities must finish, so accepting the change closes the protocol screen and the
        // VPN settings behind it.
        pumpUntil("VPN settings and protocol screen closed") { vpnSettings.isFinishing && protocols.isFinishing }
        // The reconnection is confirmed by the SDK's reported status and by the protocol name in
        // its connection details.
        pumpUntil("reconnected over TCP") {
            AtomManager.getInstance()!!.getCurrentVpnStatus(app) == "CONNECTED" &&
                AtomManager.getInstance()!!.connectionDetails?.protocol?.name == "TCP"
        }
    }
}
