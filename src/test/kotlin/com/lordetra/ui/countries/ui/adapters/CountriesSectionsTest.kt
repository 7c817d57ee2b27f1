/*
 * Checks how one SectionedRecyclerViewAdapter swaps between a countries section and an initially
 * empty favourites section, as a tab switch does. setUp hosts a RecyclerView bound to that shared
 * adapter in a plain Activity. show removes both sections, adds the chosen one and sets its loaded
 * or empty state. rows forces a measure and layout so the children can be read back at once. The
 * test then taps a favourite, adds and removes a favourite and swaps tabs, checking the bound
 * names or the placeholder after each step.
 */
package com.lordetra.ui.countries.ui.adapters

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.core.atom.manager.AtomDataManager.Location
import com.lordetra.core.atom.manager.AtomDataManager.LocationType
import com.lordetra.util.extensions.handleEmptyState
import com.lordetra.util.extensions.handleLoadedState
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The locations list: the sectioned adapter holds one tab's section at a time, as CountriesFragment's show* methods set it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountriesSectionsTest {

    private lateinit var activity: Activity
    private lateinit var recyclerView: RecyclerView
    /**
     * Shared by both sections; show clears it each time, so only one section is registered at
     * once.
     */
    private val adapter = SectionedRecyclerViewAdapter()
    /**
     * Records each call of the countries section's favourite callback as a code-to-position pair;
     * a tap on the third row must leave exactly "jp" to 2.
     */
    private val favoriteTaps = mutableListOf<Pair<String, Int>>()
    private lateinit var countries: CountriesSection
    private lateinit var favorites: FavSection

    /**
     * Id, name and code all take the code. The rows show "Germany" for "de", so their text does
     * not come from this name.
     */
    private fun location(code: String) =
        Location(id = code, name = code, code = code, locationType = LocationType.Country)

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The second lambda is the favourite callback; it receives the location and its position
        // and logs them in favoriteTaps.
        countries = CountriesSection(activity, "Locations", arrayListOf(location("de"), location("fr"), location("jp")),
            { _, _, _ -> }, { location, _, position -> favoriteTaps.add(location.code to position) }, "en")
        // Starts with an empty list, so show takes the empty-state branch and renders the
        // placeholder row.
        favorites = FavSection(activity, "Locations", ArrayList(), { _, _, _ -> }, { _, _, _ -> }, "en")
        recyclerView = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            // With no animator, removed rows leave at the next layout instead of lingering in
            // animations, so rows() sees only the final children.
            itemAnimator = null
            adapter = this@CountriesSectionsTest.adapter
        }
        activity.setContentView(recyclerView)
    }

    private fun show(section: Section) {
        // Removes both known sections, so the adapter holds only the one added next.
        listOf(countries, favorites).forEach { adapter.removeSection(it) }
        adapter.addSection(section)
        // Countries has 3 items and gets the loaded state; favourites starts with 0 and gets the
        // empty state with its placeholder.
        if (section.contentItemsTotal == 0) adapter.handleEmptyState(section) else adapter.handleLoadedState(section)
        adapter.getAdapterForSection(section).notifyAllItemsChanged()
        adapter.notifyDataSetChanged()
    }

    private fun rows(): List<View> {
        // Measures and lays out synchronously at 1080 by 4000 px, so the children exist without
        // waiting for a frame.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1080, 4000)
        return (0 until recyclerView.childCount).map { recyclerView.getChildAt(it) }
    }

    /**
     * Yields null for a row without txt_name, which is how the placeholder shows up.
     */
    private fun names() = rows().map { it.findViewById<TextView>(R.id.txt_name)?.text?.toString() }

    @Test
    fun tabsSwapSectionsAndAnEmptyTabShowsItsPlaceholderUntilAnItemArrives() {
        show(countries)
        assertEquals(listOf("Germany", "France", "Japan"), names())
        // Row index 2 is Japan; its star must reach the callback with code "jp" and position 2.
        rows()[2].findViewById<View>(R.id.btn_favorite).performClick()
        assertEquals(listOf("jp" to 2), favoriteTaps)

        show(favorites)
        // single() fails unless the empty favourites section yields exactly one row, the
        // placeholder.
        val placeholder = rows().single()
        assertEquals(activity.getString(R.string.label_empty_favorite),
            placeholder.findViewById<TextView>(R.id.txt_empty_section).text.toString())

        // A favourite added while the tab shows, as CountriesFragment.handleFavorite does.
        favorites.add(location("fr"))
        // Moves the section back to loaded state, so its item row replaces the placeholder.
        adapter.handleLoadedState(favorites)
        assertEquals(listOf("France"), names())

        // And removed again: the placeholder comes back.
        adapter.getAdapterForSection(favorites).notifyItemRemoved(favorites.remove(location("fr")))
        adapter.handleEmptyState(favorites)
        // The placeholder row has no txt_name, so names() gives one null.
        assertEquals(listOf<String?>(null), names())

        // Swapping back shows the three countries again, in their original order.
        show(countries)
        assertEquals(listOf("Germany", "France", "Japan"), names())
    }
}
