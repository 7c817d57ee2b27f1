package com.lordetra.ui.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.ui.main.Dashboard
import com.lordetra.ui.main.MainActivity
import com.lorrovia.sdk.android.AtomManager
import com.lordetra.ui.main.Dashboard.app
import com.lordetra.ui.main.Dashboard.pumpUntil
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test helpers for the settings jobs: the settings screen opened from the main screen, and the screens its rows open. */
object SettingsScreens {
    /** Taps row [position] of [list] once it is laid out. */
    fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        pumpUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The subtitle of row [row] of a settings list. */
    fun subtitle(list: RecyclerView, row: Int) =
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.widget.TextView>(R.id.tvSubtitle).text.toString()

    /** The next activity the app started, which must be [cls], built and shown as Android would. */
    fun <T : Activity> follow(cls: Class<T>): T {
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The main screen, then SettingsActivity as its settings button opens it. */
    fun settings(main: MainActivity = Dashboard.startMain().get()): SettingsActivity {
        Dashboard.home(main).requireView().findViewById<View>(R.id.ivSettings).performClick()
        return follow(SettingsActivity::class.java)
    }

    /** The settings opened from the main screen, with row [row] tapped; returns the screen that row opens. */
    fun <T : Activity> open(row: Int, cls: Class<T>, main: MainActivity = Dashboard.startMain().get()): T {
        tapRow(settings(main).findViewById(R.id.recycler), row)
        return follow(cls)
    }

    /** Connects or disconnects through the home screen's big button, as a person does, and waits for [status]. */
    fun tapConnect(main: MainActivity, status: String) {
        val view = Dashboard.home(main).requireView()
        pumpUntil("location shown") { view.findViewById<android.widget.TextView>(R.id.txt_location_name).text.isNotEmpty() }
        view.findViewById<View>(R.id.connect).performClick()
        pumpUntil(status) { AtomManager.getInstance()!!.getCurrentVpnStatus(app) == status }
    }

    fun <T : View> Activity.view(id: Int): T = findViewById(id)
}
