package com.lordetra.ui.main

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.checkbox.MaterialCheckBox
import com.lordetra.R
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.countryName
import com.lordetra.ui.main.Dashboard.dialogText
import com.lordetra.ui.main.Dashboard.pumpUntil
import com.lordetra.ui.main.Dashboard.row
import com.lordetra.ui.main.Dashboard.rows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The locations sheet opened from the home screen connects to what a person picks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp") // a screen tall enough that every row of the sheet is laid out
class LocationsTest {
    @org.junit.After
    fun endDisconnected() = Dashboard.disconnect()

    private lateinit var main: MainActivity

    @Before
    fun signIn() {
        Dashboard.signInPaid()
        main = Dashboard.startMain().get()
    }

    private fun names(screen: androidx.fragment.app.Fragment?) = rows(screen).map { it.findViewById<TextView>(R.id.txt_name).text.toString() }

    /** The sheet opens on all servers and turns to the recommended ones when they arrive from the backend. */
    private fun awaitRecommendedServers() {
        val title = Dashboard.sheet(main)!!.requireView().findViewById<TextView>(R.id.tvTitle)
        pumpUntil("recommended servers") { title.text.toString() == app.getString(R.string.recommended_server) }
    }

    /** The filter button's dialog switches the sheet to all servers. */
    private fun showAllServers() {
        awaitRecommendedServers()
        Dashboard.sheet(main)!!.requireView().findViewById<View>(R.id.filter).performClick()
        pumpUntil("filter dialog") { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.llAllServers) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llAllServers).performClick()
        pumpUntil("all servers, shown ${names(Dashboard.locationsScreen(main))}") { names(Dashboard.locationsScreen(main)).size == 8 }
    }

    private fun connectToCountry(code: String) {
        row(Dashboard.locationsScreen(main), countryName(code))!!.findViewById<View>(R.id.btn_connect).performClick()
    }

    @Test
    fun aCountryFromTheListConnects() {
        Dashboard.openLocations(main)
        // The sheet turns to the recommended servers: the backend stand-in's list in its order.
        awaitRecommendedServers()
        pumpUntil("recommended US first") { names(Dashboard.locationsScreen(main)).firstOrNull() == countryName("US") }

        showAllServers()
        // All countries, highest countries_sorting.json priority first, with their city counts.
        assertEquals(listOf("US", "GB", "DE", "NL", "FR", "JP", "SG", "CA").map(::countryName), names(Dashboard.locationsScreen(main)))
        assertEquals("2 Cities", row(Dashboard.locationsScreen(main), countryName("DE"))!!.findViewById<TextView>(R.id.txt_city_count).text.toString())

        connectToCountry("DE")
        pumpUntil("connected to Germany") { Dashboard.connectedTo(main, "DE") }
        assertNull(Dashboard.sheet(main))
    }

    @Test
    fun aCityFromACountryConnects() {
        Dashboard.openLocations(main)
        showAllServers()
        row(Dashboard.locationsScreen(main), countryName("DE"))!!.performClick()
        pumpUntil("cities of Germany") { Dashboard.locationsScreen(main)?.javaClass?.simpleName == "CitiesFragment" && rows(Dashboard.locationsScreen(main)).size == 2 }
        // Each row reads "<country>, <city>" in the app's language.
        val city = rows(Dashboard.locationsScreen(main)).first()
        val cityName = city.findViewById<TextView>(R.id.txt_name).text.toString()
        assertTrue(cityName, cityName.startsWith(countryName("DE") + ", "))

        city.performClick()
        pumpUntil("connected to the city") { Dashboard.connectedTo(main, "DE") }
        assertNull(Dashboard.sheet(main))
    }

    @Test
    fun switchingLocationWhileConnectedAsksThenConnectsOverTheConnection() {
        Dashboard.openLocations(main)
        connectToCountry("DE")
        pumpUntil("connected to Germany") { Dashboard.connectedTo(main, "DE") }

        // The same location again only warns.
        Dashboard.openLocations(main)
        connectToCountry("DE")
        pumpUntil("same location warning") { dialogText().contains(app.getString(R.string.msg_switch_location_failed)) }
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()

        // Another one asks, with "remember"; yes connects there over the connection.
        Dashboard.openLocations(main)
        connectToCountry("US")
        pumpUntil("switch dialog") { dialogText().contains(app.getString(R.string.msg_switch_location)) }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<MaterialCheckBox>(R.id.remember)!!.isChecked = true
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        pumpUntil("connected to the US") { Dashboard.connectedTo(main, "US") }

        // Remembered: the next switch goes without asking.
        Dashboard.openLocations(main)
        connectToCountry("GB")
        pumpUntil("connected to the UK") { Dashboard.connectedTo(main, "GB") }
        assertTrue(!dialog.isShowing && !dialogText().contains(app.getString(R.string.msg_switch_location)))
    }

    @Test
    fun searchAndFavourites() {
        Dashboard.openLocations(main)
        showAllServers()
        val screen = Dashboard.locationsScreen(main)!!
        val search = screen.requireView().findViewById<android.widget.EditText>(R.id.searchBar)

        // The match is on the location's name, case-insensitive; no match shows the no-result panel.
        search.setText("GERM")
        pumpUntil("one match") { names(screen) == listOf(countryName("DE")) }
        search.setText("zzz")
        pumpUntil("no result") { screen.requireView().findViewById<View>(R.id.layoutNoResult).visibility == View.VISIBLE }
        search.setText("")
        pumpUntil("all again") { names(screen).size == 8 }

        // The star adds a favourite, says so, and keeps it in storage for the next start.
        row(screen, countryName("DE"))!!.findViewById<View>(R.id.btn_favorite).performClick()
        fun snackbar() = main.window.decorView.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
        pumpUntil("snackbar") { snackbar() == "Germany " + app.getString(R.string.msg_added_to_favorites) }
        pumpUntil("stored favourite") { main.persistenceStorage.getFavorites().map { it.code } == listOf("DE") }

        Dashboard.sheet(main)!!.requireView().findViewById<View>(R.id.filter).performClick()
        pumpUntil("filter dialog") { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.llFavoriteLocations) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llFavoriteLocations).performClick()
        pumpUntil("favourites tab") { names(screen) == listOf(countryName("DE")) }

        // Tapping the star again removes it.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        row(screen, countryName("DE"))!!.findViewById<View>(R.id.btn_favorite).performClick()
        pumpUntil("removed") { main.persistenceStorage.getFavorites().isEmpty() }
    }
}
