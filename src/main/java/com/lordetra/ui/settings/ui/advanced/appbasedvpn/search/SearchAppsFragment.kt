/*
 * Shows a searchable list of installed apps split into a selected section and an all-apps section
 * for split tunneling. onCreateView first places a search card into the hosting
 * TunnelingAppsActivity layout. onViewCreated then builds the sectioned adapter and asks the view
 * model for the split-tunnel status. The status observer sets the allowed flag and fetches the
 * apps, and the apps observer fills both sections. Tapping an app moves it to the other section
 * and sends a local broadcast carrying the app and the allowed flag, while typed text filters both
 * sections.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordetra.R
import com.lordetra.core.model.AppInfo
import com.lordetra.core.util.extensions.isVisible
import com.lordetra.util.extensions.showKeyboard
import com.lordetra.databinding.SearchAppsFragmentBinding
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelingAppsActivity
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.adapter.AppsSection
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.home.AppBasedVPNViewModel
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.home.AppsResult
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.home.TunnelingStateEvent
import com.lordetra.util.hideKeyboard
import com.lordetra.util.extensions.handleEmptyState
import com.lordetra.util.extensions.handleLoadedState
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import java.util.ArrayList

@AndroidEntryPoint
class SearchAppsFragment : Hilt_SearchAppsFragment<SearchAppsFragmentBinding>(SearchAppsFragmentBinding::inflate) {
    /**
     * The three lateinit fields are assigned in setUpSectionAdapter, which onViewCreated calls
     * before any observer can touch them.
     */
    private lateinit var sectionedAdapter: SectionedRecyclerViewAdapter
    private lateinit var selectedSection: AppsSection
    private lateinit var allAppsSection: AppsSection
    private val viewModel by viewModels<AppBasedVPNViewModel>()
    /**
     * Stays null until addSearchView inflates the card; onDestroyView checks it before toggling
     * the bar.
     */
    private var mSearchCardLayout: MaterialCardView? = null

    /**
     * True only when the last status reported was the allowed-apps mode; it is sent with every
     * broadcast from this screen.
     */
    private var allowed: Boolean = false

    /**
     * Ignores its allowed and pos arguments; handleAction chooses the direction from
     * appInfo.selected alone.
     */
    private val itemActionListener = { appInfo: AppInfo, allowed: Boolean, pos: Int ->
        handleAction(appInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpSectionAdapter()
        // The status request comes after the adapter exists, because its observer triggers
        // fetchApps and, in turn, the apps observer.
        viewModel.setStateEvent(TunnelingStateEvent.GetSplitTunnelStatus)
        viewModel.status.observe(viewLifecycleOwner, {
            // Any other status string, including a missing one, leaves allowed false.
            this.allowed = it == "split_tunnel_allowed_apps"
            getApps(allowed)
        })

        viewModel.appsResult.observe(viewLifecycleOwner, { state
            ->
            when (state) {
                is AppsResult.Success -> {
                    toggleFields(true)
                    sectionedAdapter.notifyDataSetChanged()
                    val sections = state.data
                    // Expects at least two sections in the result, with index 0 holding selected
                    // apps and index 1 the rest; fewer entries throw IndexOutOfBoundsException.
                    val selected = sections[0]
                    val nonSelected = sections[1]
                    selectedSection.setList(selected.items)
                    allAppsSection.setList(nonSelected.items)

                    sectionedAdapter.getAdapterForSection(selectedSection).notifyAllItemsChanged()
                    sectionedAdapter.getAdapterForSection(allAppsSection).notifyAllItemsChanged()
                    // Each section's state is set from its own list, so one empty section does not
                    // hide the other.
                    if (selected.items.isEmpty()) {
                        sectionedAdapter.handleEmptyState(selectedSection)
                    } else {
                        sectionedAdapter.handleLoadedState(selectedSection)
                    }

                    if (nonSelected.items.isEmpty()) {
                        sectionedAdapter.handleEmptyState(allAppsSection)
                    } else {
                        sectionedAdapter.handleLoadedState(allAppsSection)
                    }
                    viewBinding?.searchRecyclerView?.visibility = View.VISIBLE
                }
                is AppsResult.Loading -> toggleFields(false)
            }
        })
    }

    /**
     * Adds the search card before the binding is inflated; the host activity must be a
     * TunnelingAppsActivity or the cast in addSearchView throws ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        addSearchView()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun getApps(allowed: Boolean) {
        viewModel.fetchApps(allowed)
    }

    private fun setUpSectionAdapter() {
        sectionedAdapter = SectionedRecyclerViewAdapter()
        val linearLayoutManager = LinearLayoutManager(activity)
        viewBinding?.searchRecyclerView?.layoutManager = linearLayoutManager
        viewBinding?.searchRecyclerView?.adapter = sectionedAdapter

        // Both sections are built only while the fragment has an activity; without one the
        // lateinit fields stay unset and addSection below throws
        // UninitializedPropertyAccessException.
        activity?.let {
            selectedSection = AppsSection(
                    it,
                    it.getString(R.string.label_selected_apps),
                    ArrayList(),
                    itemActionListener,
                    filter = true,
                    selected = true
            )

            allAppsSection = AppsSection(
                    it,
                    it.getString(R.string.label_all_installed_apps),
                    ArrayList(),
                    itemActionListener,
                    filter = true,
                    selected = false
            )
        }
        // Sections are added in this order, so selected apps appear above all installed apps.
        sectionedAdapter.addSection(selectedSection)
        sectionedAdapter.addSection(allAppsSection)
    }

    /**
     * Worked case: an app with selected false is tapped, so the flag becomes true, the app is
     * added to the selected list, its sorted index is announced, and it is removed from the
     * all-apps list at the index remove returns.
     */
    private fun handleSelectedAdded(appInfo: AppInfo) {
        appInfo.selected = !appInfo.selected
        selectedSection.add(appInfo)
        val pos = viewModel.sortedPosition(appInfo, selectedSection.getList())
        // Insertions are announced only for a LOADED section; a section that was empty is switched
        // by handleAdapterState below.
        if (selectedSection.state == Section.State.LOADED) {
            sectionedAdapter.getAdapterForSection(selectedSection).notifyItemInserted(pos)
        }
        val removePos = allAppsSection.remove(appInfo)
        sectionedAdapter.getAdapterForSection(allAppsSection).notifyItemRemoved(removePos)
        handleAdapterState(selectedSection)
        handleAdapterState(allAppsSection)
        // The broadcast carries the app with its original selection flag
        appInfo.selected = !appInfo.selected
        val successIntent = LocalBroadcastManager.getInstance(requireContext())
        val intent = Intent("action_update_call_from_search_apps")
        intent.putExtra("extras_search_apps_update", allowed)
        intent.putExtra("extras_app_info", appInfo)
        successIntent.sendBroadcast(intent)
    }

    /**
     * Mirror of handleSelectedAdded: the flag turns false, the app joins the all-apps list and
     * leaves the selected list.
     */
    private fun handleSelectedRemoved(appInfo: AppInfo) {
        appInfo.selected = !appInfo.selected
        allAppsSection.add(appInfo)
        val pos = viewModel.sortedPosition(appInfo, allAppsSection.getList())
        if (allAppsSection.state == Section.State.LOADED) {
            sectionedAdapter.getAdapterForSection(allAppsSection).notifyItemInserted(pos)
        }
        val removePos = selectedSection.remove(appInfo)
        sectionedAdapter.getAdapterForSection(selectedSection).notifyItemRemoved(removePos)

        handleAdapterState(selectedSection)
        handleAdapterState(allAppsSection)
        // The broadcast carries the app with its original selection flag
        appInfo.selected = !appInfo.selected
        val successIntent = LocalBroadcastManager.getInstance(requireContext())
        val intent = Intent("action_update_call_from_search_apps")
        intent.putExtra("extras_search_apps_update", allowed)
        intent.putExtra("extras_app_info", appInfo)
        successIntent.sendBroadcast(intent)
    }

    /**
     * The parameter shadows the field of the same name, so this works for either section; zero
     * content items gives the empty state, any other count the loaded state.
     */
    private fun handleAdapterState(selectedSection: Section) {
        val count = selectedSection.contentItemsTotal
        if (count == 0) {
            sectionedAdapter.handleEmptyState(selectedSection)
        } else {
            sectionedAdapter.handleLoadedState(selectedSection)
        }
    }

    /**
     * The app's current flag decides the move: a selected app is removed from the selection, an
     * unselected one is added.
     */
    private fun handleAction(appInfo: AppInfo) {
        if (appInfo.selected) {
            handleSelectedRemoved(appInfo)
        } else {
            handleSelectedAdded(appInfo)
        }
    }

    private fun addSearchView() {
        val inflater = LayoutInflater.from(activity)
        // Inflated with no parent, so the card is attached only by the addView call below.
        mSearchCardLayout = inflater.inflate(R.layout.search_view_split_tunneling, null, true) as MaterialCardView
        mSearchCardLayout?.let { searchLayout ->
            val btnBack = searchLayout.findViewById<MaterialCardView>(R.id.search_clear)
            val searchEditText = searchLayout.findViewById<EditText>(R.id.edit_text_search)
            searchEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                // Both branches call filter, and an empty query is passed as an empty string.
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    if (!TextUtils.isEmpty(charSequence))
                        filter(charSequence.toString())
                    else {
                        filter("")
                    }
                }

                override fun afterTextChanged(editable: Editable) {}
            })
            // The clear card closes the screen by calling the activity's onBackPressed.
            btnBack.setOnClickListener {
                (activity as TunnelingAppsActivity).onBackPressed()
            }
            (activity as TunnelingAppsActivity).binding?.contentSplitTunnel?.mainLayout?.addView(searchLayout, 0)
            // Runs after the card is added to the activity layout, so the toggle acts on the card
            // as it now stands there.
            setSearchBarVisibility()
            searchEditText.requestFocus()
            searchEditText.showKeyboard()
        }
    }

    private fun filter(query: String) {
        // Iterates over a copy of the sections map; each AppsSection is filtered, then every
        // section's empty or loaded state is recomputed from its new item count before one full
        // refresh.
        for (section: Section in sectionedAdapter.copyOfSectionsMap.values) {
            if (section is AppsSection) {
                section.filter(query)
            }
            handleAdapterState(section)
        }
        sectionedAdapter.notifyDataSetChanged()
    }

    /**
     * When the card is present and its isVisible() reports true, the card is removed from the
     * activity layout; otherwise the card is made visible. In both branches the activity's own
     * search view is hidden.
     */
    private fun setSearchBarVisibility() {
        if (mSearchCardLayout != null && mSearchCardLayout!!.isVisible()) {
            (activity as TunnelingAppsActivity).binding?.contentSplitTunnel?.mainLayout?.removeView(mSearchCardLayout)
            (activity as TunnelingAppsActivity).binding?.searchView?.visibility = View.GONE
        } else {
            mSearchCardLayout?.visibility = View.VISIBLE
            (activity as TunnelingAppsActivity).binding?.searchView?.visibility = View.GONE
        }
    }

    /**
     * With the card present this pass through setSearchBarVisibility removes a visible card from
     * the activity layout, and the keyboard opened in addSearchView is then hidden.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mSearchCardLayout != null)
            setSearchBarVisibility()
        this.hideKeyboard()
    }
}
