/*
 * Lets the user pick one of three split-tunnel modes (off, only chosen apps, or all apps except
 * chosen ones) and choose which installed apps belong to the active mode. Each of the two app
 * modes has its own RecyclerView with a two-section adapter: the apps already picked, then every
 * other installed app. A radio tap stores the mode in the view model and fires a status event; the
 * status observer runs checkOption, which fetches apps once per mode, and the app result is routed
 * into whichever list `allowed` points at. Item taps, and broadcasts from the search screen, move
 * one AppInfo between the two sections of a list. On destroy, a mode with no picked apps falls
 * back to off, and the final status is broadcast.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordetra.R
import com.lordetra.core.data.countries.Section
import com.lordetra.core.model.AppInfo
import com.lordetra.core.util.extensions.isVisible
import com.lordetra.core.util.extensions.setVisible
import com.lordetra.core.util.extensions.setVisibleOrGone
import com.lordetra.core.util.extensions.visible
import com.lordetra.databinding.FragmentSplitTunnelBinding
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelingAppsActivity
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.adapter.AppsSection
import com.lordetra.util.extensions.handleEmptyState
import com.lordetra.util.extensions.handleLoadedState
import com.lordetra.util.isAndroidTVDevice
import dagger.hilt.android.AndroidEntryPoint
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import kotlinx.coroutines.launch

/**
 * Hosted by TunnelingAppsActivity: several methods cast `activity` to that type, so any other host
 * throws ClassCastException.
 */
@AndroidEntryPoint
class TunnelingFragment :
    Hilt_TunnelingFragment<FragmentSplitTunnelBinding>(FragmentSplitTunnelBinding::inflate) {

    /**
     * Scoped to this fragment, so the status and app lists it holds last only as long as this
     * fragment instance.
     */
    private val viewModel: AppBasedVPNViewModel by viewModels()
    /**
     * True while the allowed-apps mode is active. checkOption sets it and every AppsResult.Success
     * reads it, so a result that arrives before any status has been handled goes to the
     * do-not-allow list. It is also passed to toggleSelectedApp on every move.
     */
    private var allowed = false

    /**
     * One adapter per app mode. setUpSectionAdapter adds the picked section first and the all-apps
     * section second in each.
     */
    private lateinit var sectionedAdapterForAllowedApps: SectionedRecyclerViewAdapter
    private lateinit var sectionedAdapterForDoNotAllowedApps: SectionedRecyclerViewAdapter
    /**
     * Sections that back the two adapters. They are lateinit and filled in onCreate, so they exist
     * before onViewCreated, the receiver or a list tap touch them.
     */
    private lateinit var selectedSectionForAllowedApps: AppsSection
    private lateinit var allAppsSectionForAllowedApps: AppsSection
    private lateinit var selectedSectionForDoNotAllowedApps: AppsSection
    private lateinit var allAppsSectionForDoNotAllowedApps: AppsSection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the receiver is registered and before any view exists, because both the
        // broadcast handler and onViewCreated need the sections set up.
        setUpSectionAdapter()

        // Registered on the activity's local broadcast manager here and unregistered in onDestroy,
        // so search-screen updates reach this fragment for its whole lifetime, even while its view
        // is gone.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(updateFromSearchAppsReceiver,
                IntentFilter("action_update_call_from_search_apps")
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wiring, observers, the initial radio state and the listeners all run inside one
        // coroutine on the fragment's lifecycle scope, in this order.
        lifecycleScope.launch {
            viewBinding?.rvAppsAllowed?.let {
                it.layoutManager = LinearLayoutManager(activity)
                it.adapter = sectionedAdapterForAllowedApps
            }

            viewBinding?.rvAppsDoNotAllowed?.let {
                it.layoutManager = LinearLayoutManager(activity)
                it.adapter = sectionedAdapterForDoNotAllowedApps
            }

            // Asks for the stored mode first; the status observer below turns it into visible
            // lists and a possible fetch.
            viewModel.setStateEvent(TunnelingStateEvent.GetSplitTunnelStatus)
            viewModel.status.observe(viewLifecycleOwner) {
                checkOption(it)
            }
            // Loading hides both lists behind the progress bar. Success fills only the list for
            // the current mode.
            viewModel.appsResult.observe(viewLifecycleOwner) {
                when (it) {
                    is AppsResult.Loading -> {
                        showLoader()
                    }

                    is AppsResult.Success -> {
                        toggleFields(true)
                        // For example, after checkOption handled "split_tunnel_allowed_apps",
                        // allowed is true, so the fetched sections fill the allowed list and the
                        // other list is hidden.
                        if (allowed)
                            updateAllowedApps(it.data)
                        else updateDoNotAllowedApps(it.data)
                    }
                }
            }
            // Syncs the three radio buttons with the stored mode so exactly one is checked. An
            // unrecognised value leaves all of them as the layout set them.
            when (viewModel.getSplitTunnelStatus()) {
                "split_tunnel_allowed_apps" -> {
                    viewBinding?.allApps?.isChecked = false
                    viewBinding?.allowApps?.isChecked = true
                    viewBinding?.doNotAllowApps?.isChecked = false
                }

                "split_tunnel_status_off" -> {
                    viewBinding?.allApps?.isChecked = true
                    viewBinding?.allowApps?.isChecked = false
                    viewBinding?.doNotAllowApps?.isChecked = false
                }

                "split_tunnel_do_not_allowed_apps" -> {
                    viewBinding?.allApps?.isChecked = false
                    viewBinding?.allowApps?.isChecked = false
                    viewBinding?.doNotAllowApps?.isChecked = true
                }

                else -> {

                }
            }
            // Click handlers are attached only after the radios reflect the stored mode.
            setClickListeners()
        }
    }

    /**
     * The boolean extra picks the list (true means allowed apps). The app's `selected` flag holds
     * its state before this change: true moves it out of the picked section, false moves it in.
     * This is the same dispatch the list taps use.
     */
    private val updateFromSearchAppsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                val isAllowedApps = intent.getBooleanExtra("extras_search_apps_update", false)
                val appInfo = intent.getParcelableExtra<AppInfo>("extras_app_info") as AppInfo
                if (isAllowedApps) {
                    if (appInfo.selected) {
                        handleSelectedRemovedForAllowedApps(appInfo = appInfo)
                    } else {
                        handleSelectedAddedForAllowedApps(appInfo = appInfo)
                    }
                } else {
                    if (appInfo.selected) {
                        handleSelectedRemovedForDoNotAllowedApps(appInfo = appInfo)
                    } else {
                        handleSelectedAddedForDoNotAllowedApps(appInfo = appInfo)
                    }
                }
            }
        }
    }

    /**
     * Kotlin's list destructuring takes element 0 as the picked section and element 1 as the
     * all-apps section. A list with fewer than two sections throws IndexOutOfBoundsException.
     */
    private fun updateAllowedApps(data: ArrayList<Section<AppInfo>>) {
        val (selected, nonSelected) = data
        selectedSectionForAllowedApps.setList(selected.items)
        allAppsSectionForAllowedApps.setList(nonSelected.items)

        // Each section switches to the empty or the loaded state on its own. One full refresh
        // follows, because the contents were swapped wholesale.
        if (selected.items.isEmpty()) {
            sectionedAdapterForAllowedApps.handleEmptyState(selectedSectionForAllowedApps)
        } else {
            sectionedAdapterForAllowedApps.handleLoadedState(selectedSectionForAllowedApps)
        }

        if (nonSelected.items.isEmpty()) {
            sectionedAdapterForAllowedApps.handleEmptyState(allAppsSectionForAllowedApps)
        } else {
            sectionedAdapterForAllowedApps.handleLoadedState(allAppsSectionForAllowedApps)
        }
        sectionedAdapterForAllowedApps.notifyDataSetChanged()

        viewBinding?.rvAppsAllowed?.visible()
        viewBinding?.rvAppsDoNotAllowed?.setVisibleOrGone(false)
    }

    /**
     * Mirror of updateAllowedApps for the do-not-allow list: the same two sections, the same
     * per-section state switch, then this list is shown and the allowed list hidden.
     */
    private fun updateDoNotAllowedApps(data: ArrayList<Section<AppInfo>>) {
        val (selected, nonSelected) = data
        selectedSectionForDoNotAllowedApps.setList(selected.items)
        allAppsSectionForDoNotAllowedApps.setList(nonSelected.items)

        if (selected.items.isEmpty()) {
            sectionedAdapterForDoNotAllowedApps.handleEmptyState(selectedSectionForDoNotAllowedApps)
        } else {
            sectionedAdapterForDoNotAllowedApps.handleLoadedState(selectedSectionForDoNotAllowedApps)
        }

        if (nonSelected.items.isEmpty()) {
            sectionedAdapterForDoNotAllowedApps.handleEmptyState(allAppsSectionForDoNotAllowedApps)
        } else {
            sectionedAdapterForDoNotAllowedApps.handleLoadedState(allAppsSectionForDoNotAllowedApps)
        }
        sectionedAdapterForDoNotAllowedApps.notifyDataSetChanged()

        viewBinding?.rvAppsDoNotAllowed?.visible()
        viewBinding?.rvAppsAllowed?.setVisibleOrGone(false)
    }

    /**
     * In each handler, a tap on the option that already reports checked does nothing. Otherwise it
     * sends UpdateTunnelStatus, sets the radios itself, stores the new mode, and then requests the
     * status again so the observer runs checkOption for the new mode.
     */
    private fun setClickListeners() {
        viewBinding?.allApps?.setOnClickListener {
            if (viewBinding?.allApps?.isChecked == true) return@setOnClickListener
            viewModel.setStateEvent(TunnelingStateEvent.UpdateTunnelStatus)

            // The off mode has no list, so both lists are hidden right away instead of waiting for
            // the observer.
            viewBinding?.rvAppsAllowed?.setVisibleOrGone(false)
            viewBinding?.rvAppsDoNotAllowed?.setVisibleOrGone(false)

            viewBinding?.allowApps?.isChecked = false
            viewBinding?.allApps?.isChecked = true
            viewBinding?.doNotAllowApps?.isChecked = false

            viewModel.setSplitTunnelStatus("split_tunnel_status_off")
            viewModel.setStateEvent(TunnelingStateEvent.GetSplitTunnelStatus)
        }

        // Stores the allowed-apps mode. The list is shown later by checkOption, which fetches the
        // apps the first time.
        viewBinding?.allowApps?.setOnClickListener {
            if (viewBinding?.allowApps?.isChecked == true) return@setOnClickListener
            viewModel.setStateEvent(TunnelingStateEvent.UpdateTunnelStatus)

            viewBinding?.allowApps?.isChecked = true
            viewBinding?.allApps?.isChecked = false
            viewBinding?.doNotAllowApps?.isChecked = false

            viewModel.setSplitTunnelStatus("split_tunnel_allowed_apps")
            viewModel.setStateEvent(TunnelingStateEvent.GetSplitTunnelStatus)
        }

        // Stores the do-not-allow mode. As with the allowed option, checkOption handles the list
        // and any fetch.
        viewBinding?.doNotAllowApps?.setOnClickListener {
            if (viewBinding?.doNotAllowApps?.isChecked == true) return@setOnClickListener
            viewModel.setStateEvent(TunnelingStateEvent.UpdateTunnelStatus)

            viewBinding?.allowApps?.isChecked = false
            viewBinding?.allApps?.isChecked = false
            viewBinding?.doNotAllowApps?.isChecked = true

            viewModel.setSplitTunnelStatus("split_tunnel_do_not_allowed_apps")
            viewModel.setStateEvent(TunnelingStateEvent.GetSplitTunnelStatus)
        }

        // A zero-delay post on the current thread's looper runs this after the current message
        // finishes. The nav controller is looked up once at that time and captured by the search
        // click handler.
        Handler().postDelayed({
            val navController = findNavController()
            (activity as TunnelingAppsActivity).binding?.searchView?.setOnClickListener{
                (activity as TunnelingAppsActivity).binding?.topBarLayout?.setVisibility(View.GONE)
                // The top bar is hidden before navigating. The destination check stops a second
                // tap from navigating again once the search screen is current.
                val action = TunnelingFragmentDirections.actionSplitTunnelFragmentToSearchAppsFragment()
                if (navController.currentDestination?.id == R.id.splitTunnelFragment) {
                    navController.navigate(action)
                }
            }


        }, 0)
    }

    /**
     * Sections are built only when the fragment is attached to an activity. Otherwise the lateinit
     * sections stay unset and the addSection calls below throw
     * UninitializedPropertyAccessException.
     */
    private fun setUpSectionAdapter() {
        sectionedAdapterForAllowedApps = SectionedRecyclerViewAdapter()
        sectionedAdapterForDoNotAllowedApps = SectionedRecyclerViewAdapter()

        activity?.let {
            selectedSectionForAllowedApps = AppsSection(context = it,
                title = it.getString(R.string.label_selected_apps),
                list = arrayListOf(),
                actionListener = itemActionListenerForAllowedApps,
                selected = true
            )
            allAppsSectionForAllowedApps = AppsSection(context = it,
                title = it.getString(R.string.label_all_installed_apps),
                list = arrayListOf(),
                actionListener = itemActionListenerForAllowedApps,
                selected = false
            )
            selectedSectionForDoNotAllowedApps = AppsSection(context = it,
                title = it.getString(R.string.label_selected_apps),
                list = arrayListOf(),
                actionListener = itemActionListenerForDoNotAllowedApps,
                selected = true
            )
            allAppsSectionForDoNotAllowedApps = AppsSection(context = it,
                title = it.getString(R.string.label_all_installed_apps),
                list = arrayListOf(),
                actionListener = itemActionListenerForDoNotAllowedApps,
                selected = false
            )
        }
        // Order of addition sets section order: the picked section sits above the all-apps section
        // in both lists.
        sectionedAdapterForAllowedApps.addSection(selectedSectionForAllowedApps)
        sectionedAdapterForAllowedApps.addSection(allAppsSectionForAllowedApps)
        sectionedAdapterForDoNotAllowedApps.addSection(selectedSectionForDoNotAllowedApps)
        sectionedAdapterForDoNotAllowedApps.addSection(allAppsSectionForDoNotAllowedApps)
    }

    /**
     * These listeners are property initializers, so they already exist when onCreate passes them
     * to the sections. Each routes by the app's current `selected` flag, just like the broadcast
     * receiver.
     */
    private val itemActionListenerForAllowedApps = { appInfo: AppInfo, isMultiselected: Boolean, removePosition: Int ->
        if (appInfo.selected) {
            handleSelectedRemovedForAllowedApps(appInfo)
        } else {
            handleSelectedAddedForAllowedApps(appInfo)
        }
    }
    private val itemActionListenerForDoNotAllowedApps = { appInfo: AppInfo, isMultiselected: Boolean, removePosition: Int ->
        if (appInfo.selected) {
            handleSelectedRemovedForDoNotAllowedApps(appInfo)
        } else {
            handleSelectedAddedForDoNotAllowedApps(appInfo)
        }
    }

    /**
     * Moves an app from the all-apps section into the picked section. The view model is told
     * first, then the local flag is flipped, so the flag now reads true.
     */
    private fun handleSelectedAddedForAllowedApps(appInfo: AppInfo) {
        viewModel.toggleSelectedApp(appInfo, allowed)
        appInfo.selected = !appInfo.selected
        selectedSectionForAllowedApps.add(appInfo)

        // The insert position comes from the view model, given the picked list that already
        // contains the app. The insert is announced only while the section is LOADED. If the
        // section was EMPTY, the state switch at the end shows it instead.
        val position = viewModel.sortedPosition(appInfo, selectedSectionForAllowedApps.getList())
        // The library's Section is fully qualified because the imported name Section refers to the
        // app's own countries type.
        if (selectedSectionForAllowedApps.state == io.github.luizgrp.sectionedrecyclerviewadapter.Section.State.LOADED) {
            sectionedAdapterForAllowedApps.getAdapterForSection(selectedSectionForAllowedApps)
                .notifyItemInserted(position)
        }

        // Looked up by equality. If the app is found, its index in the all-apps section drives the
        // removal animation; if not, nothing is removed.
        allAppsSectionForAllowedApps.getList().find { it == appInfo }?.let {
            val removePos = allAppsSectionForAllowedApps.remove(appInfo)
            sectionedAdapterForAllowedApps.getAdapterForSection(allAppsSectionForAllowedApps).notifyItemRemoved(removePos)
        }
        // Both sections are re-evaluated. For example, adding the first app changes the picked
        // section's total from 0 to 1, switching it from empty to loaded, while the all-apps
        // section may drop to 0 and become empty.
        handleAdapterStateForAllowedApps(selectedSectionForAllowedApps)
        handleAdapterStateForAllowedApps(allAppsSectionForAllowedApps)
    }

    /**
     * Same move as handleSelectedAddedForAllowedApps, applied to the do-not-allow list's sections
     * and adapter.
     */
    private fun handleSelectedAddedForDoNotAllowedApps(appInfo: AppInfo) {
        viewModel.toggleSelectedApp(appInfo, allowed)
        appInfo.selected = !appInfo.selected
        selectedSectionForDoNotAllowedApps.add(appInfo)

        val position = viewModel.sortedPosition(appInfo, selectedSectionForDoNotAllowedApps.getList())
        if (selectedSectionForDoNotAllowedApps.state == io.github.luizgrp.sectionedrecyclerviewadapter.Section.State.LOADED) {
            sectionedAdapterForDoNotAllowedApps.getAdapterForSection(selectedSectionForDoNotAllowedApps)
                .notifyItemInserted(position)
        }

        allAppsSectionForDoNotAllowedApps.getList().find { it == appInfo }?.let {
            val removePos = allAppsSectionForDoNotAllowedApps.remove(appInfo)
            sectionedAdapterForDoNotAllowedApps.getAdapterForSection(allAppsSectionForDoNotAllowedApps).notifyItemRemoved(removePos)
        }
        handleAdapterStateForDoNotAllowedApps(selectedSectionForDoNotAllowedApps)
        handleAdapterStateForDoNotAllowedApps(allAppsSectionForDoNotAllowedApps)
    }

    /**
     * Reverse move: the app leaves the picked section and returns to the all-apps section at the
     * position the view model gives for that list.
     */
    private fun handleSelectedRemovedForAllowedApps(appInfo: AppInfo, removePos: Int = -1) {
        viewModel.toggleSelectedApp(appInfo, allowed)
        appInfo.selected = !appInfo.selected
        allAppsSectionForAllowedApps.add(appInfo)

        val position = viewModel.sortedPosition(appInfo, allAppsSectionForAllowedApps.getList())
        if (allAppsSectionForAllowedApps.state == io.github.luizgrp.sectionedrecyclerviewadapter.Section.State.LOADED) {
            sectionedAdapterForAllowedApps.getAdapterForSection(allAppsSectionForAllowedApps)
                .notifyItemInserted(position)
        }

        selectedSectionForAllowedApps.getList().find { it == appInfo }?.let {
            val removePosition = selectedSectionForAllowedApps.remove(appInfo)
            sectionedAdapterForAllowedApps.getAdapterForSection(selectedSectionForAllowedApps).notifyItemRemoved(removePosition)
        }
        handleAdapterStateForAllowedApps(selectedSectionForAllowedApps)
        handleAdapterStateForAllowedApps(allAppsSectionForAllowedApps)
    }

    /**
     * Reverse move for the do-not-allow list, mirroring handleSelectedRemovedForAllowedApps.
     */
    private fun handleSelectedRemovedForDoNotAllowedApps(appInfo: AppInfo) {
        viewModel.toggleSelectedApp(appInfo, allowed)
        appInfo.selected = !appInfo.selected
        allAppsSectionForDoNotAllowedApps.add(appInfo)

        val position =
            viewModel.sortedPosition(appInfo, allAppsSectionForDoNotAllowedApps.getList())
        if (allAppsSectionForDoNotAllowedApps.state == io.github.luizgrp.sectionedrecyclerviewadapter.Section.State.LOADED) {
            sectionedAdapterForDoNotAllowedApps.getAdapterForSection(allAppsSectionForDoNotAllowedApps)
                .notifyItemInserted(position)
        }

        selectedSectionForDoNotAllowedApps.getList().find { it == appInfo }?.let {
            val removePos = selectedSectionForDoNotAllowedApps.remove(appInfo)
            sectionedAdapterForDoNotAllowedApps.getAdapterForSection(selectedSectionForDoNotAllowedApps).notifyItemRemoved(removePos)
        }
        handleAdapterStateForDoNotAllowedApps(selectedSectionForDoNotAllowedApps)
        handleAdapterStateForDoNotAllowedApps(allAppsSectionForDoNotAllowedApps)
    }

    /**
     * Uses the section's item count. For example, a total of 0 shows the empty state, and 3 shows
     * the loaded rows.
     */
    private fun handleAdapterStateForAllowedApps(section: io.github.luizgrp.sectionedrecyclerviewadapter.Section) {
        if (section.contentItemsTotal == 0) {
            sectionedAdapterForAllowedApps.handleEmptyState(section)
        } else {
            sectionedAdapterForAllowedApps.handleLoadedState(section)
        }
    }

    private fun handleAdapterStateForDoNotAllowedApps(section: io.github.luizgrp.sectionedrecyclerviewadapter.Section) {
        if (section.contentItemsTotal == 0) {
            sectionedAdapterForDoNotAllowedApps.handleEmptyState(section)
        } else {
            sectionedAdapterForDoNotAllowedApps.handleLoadedState(section)
        }
    }

    /**
     * Applies a mode to the screen. An app mode sets `allowed` and fetches only while that mode's
     * all-apps section is still empty. Later switches back to that mode just swap which list is
     * visible. For example, going allowed, then do-not-allow, then allowed again fetches twice,
     * not three times.
     */
    private fun checkOption(splitTunnelOption: String) {
        when (splitTunnelOption) {
            "split_tunnel_allowed_apps" -> {
                allowed = true
                if (allAppsSectionForAllowedApps.isEmpty()) {
                    showLoader()
                    getApps(allowed = allowed)
                } else {
                    viewBinding?.rvAppsDoNotAllowed?.setVisibleOrGone(false)
                    viewBinding?.rvAppsAllowed?.setVisible(true)
                }
                searchViewVisibility(true)
            }
            "split_tunnel_status_off" -> {
                // Off clears the progress bar and hides whichever list is showing, without
                // touching either list's data.
                viewBinding?.loading?.setVisibleOrGone(false)
                if (viewBinding?.rvAppsAllowed?.isVisible() == true) {
                    viewBinding?.rvAppsAllowed?.setVisibleOrGone(false)
                }
                if (viewBinding?.rvAppsDoNotAllowed?.isVisible() == true) {
                    viewBinding?.rvAppsDoNotAllowed?.setVisibleOrGone(false)
                }
                searchViewVisibility(false)
            }
            "split_tunnel_do_not_allowed_apps" -> {
                allowed = false
                if (allAppsSectionForDoNotAllowedApps.isEmpty()) {
                    showLoader()
                    getApps(allowed = allowed)
                } else {
                    viewBinding?.rvAppsAllowed?.setVisibleOrGone(false)
                    viewBinding?.rvAppsDoNotAllowed?.setVisible(true)
                }
                searchViewVisibility(true)
            }
            else -> {}
        }
    }

    /**
     * The lists stay hidden until an update method shows the list for the current mode.
     */
    private fun showLoader() {
        viewBinding?.loading?.visible()
        viewBinding?.rvAppsAllowed?.setVisibleOrGone(false)
        viewBinding?.rvAppsDoNotAllowed?.setVisibleOrGone(false)
    }

    /**
     * Gives the base fragment this screen's progress bar.
     */
    override fun getLoadingView(): ProgressBar? {
        return viewBinding?.loading
    }

    /**
     * Passing true shows the activity's top bar; passing false leaves it as it is. On devices that
     * isAndroidTVDevice does not report as TV, the search view is hidden in both cases.
     */
    private fun searchViewVisibility(visible: Boolean){
        if(visible){
            (activity as TunnelingAppsActivity).binding?.topBarLayout?.setVisibility(View.VISIBLE)
        }
        if(!isAndroidTVDevice(requireContext())){
            (activity as TunnelingAppsActivity).binding?.searchView?.setVisibility(View.GONE)
        }
    }

    private fun getApps(allowed:Boolean) {
        // A zero-delay post on the main looper runs the fetch after checkOption returns.
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel.fetchApps(allowed)
        }, 0)
    }

    /**
     * Called from onDestroy. An app mode with no picked apps is stored as off, and every
     * recognised mode ends with a status broadcast. An unrecognised value is left unchanged and
     * nothing is broadcast.
     */
    private fun retainSelectionState() {
        when (viewModel.getSplitTunnelStatus()) {
            "split_tunnel_allowed_apps" -> {
                if (selectedSectionForAllowedApps.isEmpty()) {
                    viewModel.setSplitTunnelStatus("split_tunnel_status_off")
                }
                broadcastSplitTunnelingStatus()
                return
            }

            "split_tunnel_status_off" -> {
                viewModel.setSplitTunnelStatus("split_tunnel_status_off")
                broadcastSplitTunnelingStatus()
                return
            }

            "split_tunnel_do_not_allowed_apps" -> {
                if (selectedSectionForDoNotAllowedApps.isEmpty()) {
                    viewModel.setSplitTunnelStatus("split_tunnel_status_off")
                }
                broadcastSplitTunnelingStatus()
                return
            }
        }
    }
    /**
     * The broadcast carries no extras, so receivers have to read the status from wherever it is
     * stored.
     */
    private fun broadcastSplitTunnelingStatus() {
        LocalBroadcastManager.getInstance(requireContext())
            .sendBroadcast(Intent("action_update_split_tunneling_status"))
    }

    /**
     * Order matters here. The receiver is removed first, then the mode may fall back to off, and
     * only after that is the status handed to trackSplitTunneling. For example, leaving in
     * allowed-apps mode with nothing picked stores and tracks off.
     */
    override fun onDestroy() {
        super.onDestroy()

        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(updateFromSearchAppsReceiver)

        retainSelectionState()
        viewModel.trackSplitTunneling(oldState = viewModel.getSplitTunnelStatus())

        // The toast uses the activity's context, and it is skipped when the fragment is no longer
        // attached.
        if (viewModel.isUserMakeChanges()) {
            activity?.let {
                Toast.makeText(it, it.getString(R.string.msg_split_tunnel_apply_changes), Toast.LENGTH_LONG).show()
            }
        }
    }
}
