/*
 * Signs in a paid account, waits for the home screen to show the recommended country, then taps
 * the big button twice. The first tap must connect, with status text, location and VPN IP on
 * screen; the second must disconnect and store the location as a recent. Each wait pumps the main
 * looper until the SDK status and the screen agree. The After method disconnects, so the
 * connection does not reach the next test.
 */
package com.lordetra.ui.main

import android.view.View
import android.widget.TextView
import com.lordetra.R
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.pumpUntil
import com.lorrovia.sdk.android.AtomManager
import org.junit.Assert.assertEquals
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The big button connects to the shown location and disconnects; the location becomes a recent one. */
@RunWith(RobolectricTestRunner::class)
class QuickConnectTest {
    @org.junit.After
    fun endDisconnected() = Dashboard.disconnect()

    private fun status() = AtomManager.getInstance()!!.getCurrentVpnStatus(app)

    @Test
    fun bigButtonConnectsToTheShownLocationThenDisconnects() {
        Dashboard.signInPaid()
        val main = Dashboard.startMain().get()
        val view = Dashboard.home(main).requireView()
        val location = view.findViewById<TextView>(R.id.txt_location_name)
        // The backend stand-in's recommended list has the US alone at priority 1.
        val shown = Locale("", "US").getDisplayCountry(Locale(app.userConfigRepo.currentLanguage))
        pumpUntil("recommended location") { location.text.toString() == shown }

        view.findViewById<View>(R.id.connect).performClick()
        // Also waits for the IP view, since the status can read CONNECTED before the screen
        // updates.
        pumpUntil("connected") { status() == "CONNECTED" && view.findViewById<View>(R.id.text_vpn_ip).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.you_are_connected), view.findViewById<TextView>(R.id.tvConnectionStatus).text.toString())
        assertEquals(shown, location.text.toString())
        // The IP text is filled after the view turns visible, so it needs its own wait.
        pumpUntil("VPN IP") { view.findViewById<TextView>(R.id.text_vpn_ip).text.isNotEmpty() }

        view.findViewById<View>(R.id.connect).performClick()
        pumpUntil("disconnected") { status() == "DISCONNECTED" && view.findViewById<TextView>(R.id.tvConnectionStatus).text.toString() == app.getString(R.string.you_are_not_connected) }
        // The recents are written on the IO dispatcher after the disconnect.
        pumpUntil("recents") { main.persistenceStorage.getRecents().isNotEmpty() }
        // Exactly one recent is stored, the US.
        assertEquals(listOf("US"), main.persistenceStorage.getRecents().map { it.code })
    }
}
