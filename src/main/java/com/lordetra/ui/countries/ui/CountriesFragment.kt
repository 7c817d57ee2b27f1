/*
 * Shows server locations in one RecyclerView driven by a SectionedRecyclerViewAdapter, with
 * exactly one of four sections attached at a time: all countries, recommended, recent or
 * favorites. CountriesViewModel feeds the sections through LiveData observers that refill their
 * lists and refresh the adapter, and a flow on the activity-scoped CountriesActivityViewModel
 * either switches the section or opens a filter dialog. The filter title string held in that
 * activity view model is the shared state. Every refresh path compares against it to decide which
 * section to notify, so each show method must set it to match the section it attaches. Tapping a
 * location asks the view model to connect, while tapping the favorite toggle updates the favorites
 * section and shows a snackbar. A search box filters the countries and recommended lists against a
 * copy of the last loaded country list.
 */
package com.lordetra.ui.countries.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.core.atom.manager.AtomDataManager.Location
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.data.countries.Section
import com.lordetra.core.util.DeviceUtil
import com.lordetra.core.util.extensions.invisible
import com.lordetra.core.util.extensions.setVisible
import com.lordetra.core.util.extensions.visible
import com.lordetra.databinding.FragmentCountriesBinding
import com.lordetra.ui.countries.CountriesActivityViewModel
import com.lordetra.ui.countries.ui.adapters.CountriesSection
import com.lordetra.ui.countries.ui.adapters.FavSection
import com.lordetra.ui.countries.ui.adapters.RecentSection
import com.lordetra.ui.countries.ui.adapters.RecommendedSection
import com.lordetra.ui.settings.ui.general.language.LanguageViewModel
import com.lordetra.util.hideKeyboardNew
import com.lordetra.util.SingletonApp
import com.lordetra.util.extensions.handleEmptyState
import com.lordetra.util.extensions.handleLoadedState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import java.util.Locale
import javax.inject.Inject

/**
 * Hilt injects clientSessionController here, and the base class inflates FragmentCountriesBinding
 * and exposes it as the nullable viewBinding.
 */
@AndroidEntryPoint
class CountriesFragment :
        Hilt_CountriesFragment<FragmentCountriesBinding>(
                FragmentCountriesBinding::inflate) {

    /**
     * Time of the last accepted favorite toggle, on the SystemClock.elapsedRealtime clock, used to
     * drop taps that come within 400 ms of it.
     */
    private var mLastClickTime: Long = 0
    lateinit var locations: Section<Location>
    /**
     * Created once in onCreate, so it outlives view recreation. The show methods detach all four
     * sections and then attach exactly one.
     */
    private lateinit var sectionedAdapter: SectionedRecyclerViewAdapter
    /**
     * The four sections are built in onCreate with empty lists and share the same click and
     * favorite listeners. Their contents come later from the LiveData observers.
     */
    private lateinit var countriesSection: CountriesSection
    private lateinit var recentsSection: RecentSection
    private lateinit var favSection: FavSection
    private lateinit var recommendedSection: RecommendedSection
    private lateinit var titleLocations: String
    /**
     * Last emission of viewModel.locations, with recents at index 0, favorites at 1 and countries
     * at 2.
     */
    private lateinit var list: ArrayList<Section<Location>>
    /**
     * Set to true whenever the user starts dragging the list.
     */
    private var userScrolled = true

    private val viewModel by viewModels<CountriesViewModel>()
    private val languageViewModel by viewModels<LanguageViewModel>()
    /**
     * Captured in onAttach, which runs before onCreate, so the filter title lookup in onCreate
     * already has a context to read strings from.
     */
    private lateinit var mContext: Context
    @Inject
    lateinit var clientSessionController: ClientSessionController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
    /**
     * Scoped to the activity, so the filter title and the filter click flow are shared with
     * everything else in that activity using the same view model.
     */
    private val viewModelFilter : CountriesActivityViewModel by activityViewModels()
    /**
     * Shared by all four sections. While the status is "CONNECTED", tapping a Recommended item
     * whose code equals the connected location's code shows a warning and does nothing else. Every
     * other case dismisses the enclosing bottom sheet if there is one, records the connecting
     * location and then calls connect with the item type.
     */
    private val itemClickListener:  (Location, Int, ItemType) -> Unit = {
            location: Location, _: Int, itemType: ItemType ->
        if(viewModel.getCurrentVpnStatus() == "CONNECTED") {
            if (itemType == ItemType.Recommended) {
                if(viewModel.keyValueStorage.getConnectedLocation().code == location.code) {
                    showWarning(getString(R.string.title_oops),
                        getString(R.string.msg_switch_location_failed))
                } else {
                    // The cast gives null when the grandparent is not a CountriesBottomSheet, so
                    // dismiss is simply skipped and the connection still starts.
                    val parentFragment = (parentFragment?.parentFragment as? CountriesBottomSheet)
                    parentFragment?.dismiss()
                    viewModel.setConnectingLocation(location)
                    viewModel.connect(location, itemType)
                }
            } else {
                val parentFragment = (parentFragment?.parentFragment as? CountriesBottomSheet)
                parentFragment?.dismiss()
                viewModel.setConnectingLocation(location)
                viewModel.connect(location, itemType)
            }
        } else {
            val parentFragment = (parentFragment?.parentFragment as? CountriesBottomSheet)
            parentFragment?.dismiss()
            viewModel.setConnectingLocation(location)
            viewModel.connect(location, itemType)
        }
        Log.e("Location", location.toString())
    }

    /**
     * Shows a long snackbar over the activity content view in black text on the snackbar
     * background color. On Android TV the action button is left out, and elsewhere actionName and
     * action are attached in gray. Nothing is shown once context is null, after the fragment
     * detaches.
     */
    private fun displaySnackbar(text: String, actionName: String, action: View.OnClickListener) {
        context?.let {
        if (DeviceUtil.isAndroidTVDevice(requireContext())) {
            Snackbar.make(requireActivity().findViewById(android.R.id.content),
                text, Snackbar.LENGTH_LONG).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.black)).setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.snackbar_background_color)).show()
        } else {
            Snackbar.make(requireActivity().findViewById(android.R.id.content),
                text, Snackbar.LENGTH_LONG).setAction(
                actionName, action).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.black)).setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.snackbar_background_color)).setActionTextColor(
                ContextCompat.getColor(requireContext(), R.color.gray)).show()
        }
    }
}
    /**
     * Passes the location's current favorite flag as isFav, which reverses the last toggle. For
     * example, a location just added has favorite true, so handleFavorite removes it again and
     * flips the flag back to false. The 400 ms debounce in favoriteListener still applies.
     */
    private fun undoFavorite(location: Location) {
        favoriteListener(location, location.favorite, countriesSection.indexOf(location))
    }

    /**
     * Ignores taps within 400 ms of the last accepted one. With accepted taps at 1000 ms, a tap at
     * 1300 ms is dropped (300 is not above 400), but a tap at 1450 ms passes. The dropped tap does
     * not move mLastClickTime.
     */
    private val favoriteListener: (Location, Boolean, Int) -> Unit = { location, isFav, _ ->
        if (SystemClock.elapsedRealtime() - mLastClickTime > 400) {
            mLastClickTime = SystemClock.elapsedRealtime()
            handleFavorite(location, isFav)
            // Read after handleFavorite has flipped location.favorite, so the message describes
            // the new state.
            val favorite = if(location.favorite) { getString(R.string.msg_added_to_favorites) } else {
                getString(R.string.msg_removed_from_favorites)
            }
            if(context != null) {
                 displaySnackbar("${location.name} $favorite", "") { }
            }
        }
    }

    /**
     * True only while the favorites section is the attached one. It gates the row-level favorites
     * notifications in handleFavorite and is set by showFavLists and the favorites dialog option.
     */
    private var isFavTabSelected = false
    /**
     * First asks the section matching the current filter title to rebind the tapped row. It then
     * reports the location to the view model and flips its favorite flag. isFav is the state
     * before the tap: true removes the location from favSection, false appends it at the end.
     */
    private fun handleFavorite(location: Location, isFav: Boolean) {
        val filterClickTitle = viewModelFilter.filterClickTitle.value.toString()
        // The rebind requested here happens on a later layout pass, by which time the flag flip
        // below has taken effect, so the row shows the new state.
        if (filterClickTitle == ContextCompat.getString(mContext, R.string.choose_country)) {
            val index = countriesSection.indexOf(location)
            // indexOf gives -1 when the location is not in that section's list, and then no
            // notification is sent.
            if (index != -1) {
                sectionedAdapter.getAdapterForSection(countriesSection).notifyItemChanged(index)
            }
        } else if (filterClickTitle == ContextCompat.getString(mContext, R.string.recommended_server)) {
            val index = recommendedSection.indexOf(location)
            if (index != -1) {
                sectionedAdapter.getAdapterForSection(recommendedSection).notifyItemChanged(index)
            }
        } else if (filterClickTitle == ContextCompat.getString(mContext, R.string.recent_connections)) {
            val index = recentsSection.indexOf(location)
            if (index != -1) {
                sectionedAdapter.getAdapterForSection(recentsSection).notifyItemChanged(index)
            }
        }

        // Location(location) is built before the flag is flipped on the next line, so the view
        // model receives the pre-tap favorite value.
        viewModel.favorite(Location(location))
        location.favorite = !location.favorite
        if (isFav) {
            Log.e("favorite:Location", "Test Inside")
            // remove returns the position the item held, used for the removal animation. The
            // section is only in the adapter while the favorites view is showing, which is why the
            // notification is gated.
            val position = favSection.remove(location)

            if(isFavTabSelected) {
                sectionedAdapter.getAdapterForSection(favSection).notifyItemRemoved(position)
            }
        } else {
            favSection.add(location)
            // The new item sits at the end, so its position is the new total minus one. For
            // example, three favorites become four after add, giving position 3.
            val position = favSection.contentItemsTotal-1

            if(isFavTabSelected) {
                // Insertion is only animated when the section is already LOADED. If the section
                // was EMPTY, the block below switches it to the loaded state instead.
                if (favSection.state == io.github.luizgrp.sectionedrecyclerviewadapter.Section.State.LOADED) {
                    sectionedAdapter.getAdapterForSection(favSection).notifyItemInserted(position)
                }
            }
        }
        // Removing the last favorite puts the section into its empty state with a full refresh.
        // Any other count keeps it in the loaded state.
        if(isFavTabSelected) {
            if (favSection.contentItemsTotal == 0) {
                sectionedAdapter.handleEmptyState(favSection)
                sectionedAdapter.notifyDataSetChanged()
            } else {
                sectionedAdapter.handleLoadedState(favSection)
            }

            Log.e("favorite:Location", location.toString())
        }
    }
    /**
     * These three counters are updated from the layout manager on every scroll event.
     */
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0

    /**
     * Runs once per fragment instance, before any view exists. The adapter and the four sections
     * built here survive view recreation, and `activity as Activity` relies on the fragment
     * already being attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        sectionedAdapter = SectionedRecyclerViewAdapter()
        titleLocations = getString(R.string.section_locations)
        // Resets the shared filter title to the all-countries value, matching the showAllServers
        // call in onViewCreated.
        viewModelFilter.onFilterChangeTitle(ContextCompat.getString(mContext, R.string.choose_country)!!)
        countriesSection = CountriesSection(
                activity as Activity,
                titleLocations,
                ArrayList(),
                itemClickListener,
                favoriteListener,
                languageViewModel.currentLanguage)

        recentsSection = RecentSection(
                activity as Activity,
                titleLocations,
                ArrayList(),
                itemClickListener,
                favoriteListener,
                languageViewModel.currentLanguage)

        favSection = FavSection(
                activity as Activity,
                titleLocations,
                ArrayList(),
                itemClickListener,
                favoriteListener,
                languageViewModel.currentLanguage)

        recommendedSection = RecommendedSection(
                activity as Activity,
                titleLocations,
                ArrayList(),
                itemClickListener,
                favoriteListener,
                languageViewModel.currentLanguage)
        // Empty until the first locations emission replaces it.
        list = ArrayList()
    }
    /**
     * Unfiltered country list from the last locations emission. Search always filters from this
     * copy, so every query starts from the full set.
     */
    private var originalLocationList = ArrayList<Location>()
    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        val linearLayoutManager = LinearLayoutManager(activity)
        viewBinding?.sectionedRecyclerView?.layoutManager = linearLayoutManager
        viewBinding?.sectionedRecyclerView?.adapter = sectionedAdapter
        setupSearchBar()

        // Each emission is read by index and must hold at least three sections, in the order
        // recents, favorites, countries.
        viewModel.locations.observe(viewLifecycleOwner) {
            viewBinding?.sectionedRecyclerView?.let { recyclerView -> visible(recyclerView) }

            list = it
            val recentsSection = it[0]
            val favSection = it[1]
            val countriesSection = it[2]
            originalLocationList.clear()
            originalLocationList.addAll(countriesSection.items as ArrayList<Location>)
            // An empty countries list is treated as a failed load. The error text and retry button
            // replace the list even when recents or favorites have items.
            if (countriesSection.items.isEmpty()) {
                viewBinding?.loadingError?.let { loadingError -> visible(loadingError) }
                viewBinding?.btnRetry?.let { btnRetry -> visible(btnRetry) }
                viewBinding?.sectionedRecyclerView?.let { recyclerView -> invisible(recyclerView) }
                // Retry hides the error views, reports the reload through trackReloadLocations and
                // fetches again. The next emission runs this observer again.
                viewBinding?.btnRetry?.setOnClickListener {
                    viewBinding?.loadingError?.let { loadingError -> invisible(loadingError) }
                    viewBinding?.btnRetry?.let { btnRetry -> invisible(btnRetry) }
                    viewModel.trackReloadLocations()
                    viewModel.fetchLocations()
                }
            } else {
                viewBinding?.loadingError?.let { loadingError -> invisible(loadingError) }
                viewBinding?.btnRetry?.let { btnRetry -> invisible(btnRetry) }
                viewBinding?.sectionedRecyclerView?.let { recyclerView -> visible(recyclerView) }

                // Only the recents, countries and favorites sections are refilled here. The
                // recommended section is fed by the recommendedLocations observer.
                this.recentsSection.setList(recentsSection.items as ArrayList<Location>)
                this.countriesSection.setList(originalLocationList)
                this.favSection.setList(favSection.items as ArrayList<Location>)

                sectionedAdapter.notifyDataSetChanged()
                sectionedAdapter.notifyDataSetChanged()

                // Only the section named by the current filter title is attached, so only that one
                // is notified. getAdapterForSection raises IllegalArgumentException for a section
                // that is not in the adapter, and that exception is caught and printed here.
                val filterClickTitle = viewModelFilter.filterClickTitle.value.toString()
                try {
                    if (filterClickTitle == ContextCompat.getString(mContext, R.string.choose_country)) {
                        sectionedAdapter.getAdapterForSection(this.countriesSection).notifyAllItemsChanged()
                    } else if (filterClickTitle == ContextCompat.getString(mContext, R.string.recent_connections)) {
                        sectionedAdapter.getAdapterForSection(this.recentsSection).notifyAllItemsChanged()
                    } else if (filterClickTitle == ContextCompat.getString(mContext, R.string.favorite_locations)) {
                        sectionedAdapter.getAdapterForSection(this.favSection).notifyAllItemsChanged()
                    }
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
            // The progress bar is hidden after every emission, whether the list loaded or the
            // error state was shown.
            viewBinding?.progressBar?.let { progressBar -> invisible(progressBar) }
        }

        // When recommendations are null or empty and the recommended view is showing, the fragment
        // falls back to all servers. When they are present, the list is stored. It is refreshed if
        // the recommended view is showing, or the view switches to recommended if the
        // all-countries view is showing. The recent and favorites views are left alone.
        viewModel.recommendedLocations.observe(viewLifecycleOwner) {
            if (it == null || it!!.isEmpty()) {
                val filterClickTitle = viewModelFilter.filterClickTitle.value
                if (filterClickTitle == ContextCompat.getString(mContext, R.string.recommended_server)) {
                    showAllServers()
                }
            } else {
                recommendedSection.setList(it as ArrayList<Location>)
                val filterClickTitle = viewModelFilter.filterClickTitle.value.toString()
                if (filterClickTitle == ContextCompat.getString(mContext, R.string.recommended_server)) {
                    sectionedAdapter.notifyDataSetChanged()

                    try {
                        sectionedAdapter.getAdapterForSection(recommendedSection).notifyAllItemsChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (filterClickTitle == ContextCompat.getString(mContext, R.string.choose_country)) {
                    showRecommendedServers()
                }
            }
        }

        // Each connectionResult emission is handed to handleConnectionResult together with this
        // fragment's view model.
        viewModel.connectionResult.observe(viewLifecycleOwner) {
            handleConnectionResult(it, viewModel, true)
        }

        // The drag state sets userScrolled, and every scroll records the visible count, total
        // count and first visible position.
        viewBinding?.sectionedRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = linearLayoutManager.childCount
                totalItemCount = linearLayoutManager.itemCount
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition()
            }
        })

        // The loader LiveData alone drives the progress bar's visibility here.
        viewModel.loader.observe(viewLifecycleOwner) {
            viewBinding?.progressBar?.let { progressBar -> setVisible(progressBar, it) }
        }

        // Login results are handed to handleLoginResult together with this fragment's view model.
        loginViewModel.loginResult.observe(viewLifecycleOwner) {
            handleLoginResult(it, viewModel)
        }

        // Back finishes the whole host activity instead of popping navigation. The callback is
        // bound to the view lifecycle, so it is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        })

        // Fetching and attaching the countries section happen back to back. The section is empty
        // until locations emit and the observer fills it.
        viewModel.fetchLocations()
        showAllServers()
        // Collection is tied to the fragment's view lifecycle and suspends while it is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The dialog code read on each click chooses the action. 0 opens the filter dialog, 1
            // shows recommended unless it is already showing, 2 shows recents and 3 shows
            // favorites. A null code is ignored, and other values do nothing.
            viewModelFilter.filterClick.collect {
                val filterClickTitle = viewModelFilter.getFilterClickDialog().value
                filterClickTitle?.let {
                    if (filterClickTitle != 0) {
                        val filterTitle = viewModelFilter.filterClickTitle.value.toString()
                        if (filterClickTitle == 3) {
                            showFavLists()
                        } else if (filterClickTitle == 1) {
                            if (filterTitle == ContextCompat.getString(mContext, R.string.recommended_server)) {

                                // Do nothing
                            } else {
                                showRecommendedServers()
                            }
                        } else if (filterClickTitle == 2) {
                            showRecentLists()
                        }
                    } else {
                        showFilterDialog()
                    }
                }
            }
        }
    }

    /**
     * Every text change reruns the full filter.
     */
    private fun setupSearchBar() {
        viewBinding?.searchBar?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                filterLocations(s.toString())

            }
        })
    }

    /**
     * Sets the filter title and shows the search bar before attaching the section. Removing all
     * four sections before adding one keeps a single section in the adapter, so adapter positions
     * map straight to that section's items.
     */
    fun showAllServers() {
        isFavTabSelected = false
        viewModelFilter.onFilterChangeTitle(ContextCompat.getString(mContext, R.string.choose_country)!!)
        viewBinding?.layoutSearch?.visibility = View.VISIBLE
        sectionedAdapter.removeSection(countriesSection)
        sectionedAdapter.removeSection(recentsSection)
        sectionedAdapter.removeSection(favSection)
        sectionedAdapter.removeSection(recommendedSection)
        sectionedAdapter.addSection(countriesSection)
        sectionedAdapter.getAdapterForSection(countriesSection).notifyAllItemsChanged()
        sectionedAdapter.notifyDataSetChanged()
    }

    /**
     * Same swap as showAllServers, but it attaches the recommended section and puts it in the
     * empty state when it has no items.
     */
    fun showRecommendedServers() {
        isFavTabSelected = false
        viewModelFilter.onFilterChangeTitle(ContextCompat.getString(mContext, R.string.recommended_server)!!)
        viewBinding?.layoutSearch?.visibility = View.VISIBLE
        sectionedAdapter.removeSection(countriesSection)
        sectionedAdapter.removeSection(recentsSection)
        sectionedAdapter.removeSection(favSection)
        sectionedAdapter.removeSection(recommendedSection)
        sectionedAdapter.addSection(recommendedSection)

        // The empty or loaded state has to be set each time the section is reattached, because its
        // item count may have changed while it was detached.
        if (recommendedSection.getContentItemsTotal() == 0) {
            sectionedAdapter.handleEmptyState(recommendedSection)
        } else {
            sectionedAdapter.handleLoadedState(recommendedSection)
        }

        sectionedAdapter.getAdapterForSection(recommendedSection).notifyAllItemsChanged()
        sectionedAdapter.notifyDataSetChanged()
    }

    /**
     * Hides the search bar, since filterLocations never touches recents. The filter title is set
     * last, after the adapter refresh.
     */
    fun showRecentLists() {
        isFavTabSelected = false
        viewBinding?.layoutSearch?.visibility = View.GONE
        sectionedAdapter.removeSection(countriesSection)
        sectionedAdapter.removeSection(recentsSection)
        sectionedAdapter.removeSection(favSection)
        sectionedAdapter.removeSection(recommendedSection)
        sectionedAdapter.addSection(recentsSection)
        if (recentsSection.getContentItemsTotal() == 0) {
            sectionedAdapter.handleEmptyState(recentsSection)
        } else {
            sectionedAdapter.handleLoadedState(recentsSection)
        }
        sectionedAdapter.getAdapterForSection(recentsSection).notifyAllItemsChanged()
        sectionedAdapter.notifyDataSetChanged()
        viewModelFilter.onFilterChangeTitle(ContextCompat.getString(mContext, R.string.recent_connections)!!)
    }

    /**
     * Sets isFavTabSelected to true so that handleFavorite animates changes in the attached
     * favorites section. The search bar is hidden here as well.
     */
    fun showFavLists() {
        isFavTabSelected = true
        viewBinding?.layoutSearch?.visibility = View.GONE
        sectionedAdapter.removeSection(countriesSection)
        sectionedAdapter.removeSection(recentsSection)
        sectionedAdapter.removeSection(favSection)
        sectionedAdapter.removeSection(recommendedSection)
        sectionedAdapter.addSection(favSection)

        if (favSection.getContentItemsTotal() == 0) {
            sectionedAdapter.handleEmptyState(favSection)
        } else {
            sectionedAdapter.handleLoadedState(favSection)
        }

        sectionedAdapter.getAdapterForSection(favSection).notifyAllItemsChanged()
        sectionedAdapter.notifyDataSetChanged()
        viewModelFilter.onFilterChangeTitle(ContextCompat.getString(mContext, R.string.favorite_locations)!!)
    }

    /**
     * Matches by lowercase substring in the default locale, so "an" matches "Canada" and "JAPAN".
     * Nothing happens before the first successful load, while originalLocationList is still empty.
     */
    private fun filterLocations(query: String) {
        val lowercaseQuery = query.lowercase(Locale.getDefault())
        if (originalLocationList.isNotEmpty()) {
            val filteredList = originalLocationList.filter { location ->
                location.name.lowercase(Locale.getDefault()).contains(lowercaseQuery)
            }
            // The no-result layout reflects only the countries filter. It can show while filtered
            // recommended items still exist.
            if (filteredList.isNullOrEmpty()) {
                viewBinding?.layoutNoResult?.visibility = View.VISIBLE
            } else {
                viewBinding?.layoutNoResult?.visibility = View.GONE
            }

            countriesSection.getList().clear()
            countriesSection.getList().addAll(filteredList)

            // Recommended results are drawn from the countries copy and kept only if
            // recommendedLocations contains them. A recommended location missing from the
            // countries list therefore drops out whenever a query is applied.
            val filteredListRec = originalLocationList.filter { location ->
                location.name.lowercase(Locale.getDefault()).contains(lowercaseQuery) &&
                        (viewModel.recommendedLocations.value?.contains(location) == true)
            }
            recommendedSection.list.clear()
            recommendedSection.list.addAll(filteredListRec)
            sectionedAdapter.notifyDataSetChanged()
            val filterClickTitle = viewModelFilter.filterClickTitle.value.toString()
            // Both lists are refilled on every query, but only the attached section gets the
            // per-item refresh.
            if (filterClickTitle == ContextCompat.getString(mContext, R.string.choose_country)) {
                sectionedAdapter.getAdapterForSection(countriesSection).notifyAllItemsChanged()
            } else if (filterClickTitle == ContextCompat.getString(mContext, R.string.recommended_server)) {
                sectionedAdapter.getAdapterForSection(recommendedSection).notifyAllItemsChanged()
            }
        }
    }

    /**
     * Refetches locations, and the locations observer then repopulates the sections.
     */
    override fun refreshList() {
        viewModel.fetchLocations()
    }

    override fun getParentLayout(): ViewGroup? {
        return viewBinding?.cvParent
    }

    override fun getLoadingView(): ProgressBar? {
        return viewBinding?.progressBar
    }

    private fun setupToolbar() {
        if (activity != null) {
            var navController: NavController? = null

            view?.post {
                navController = findNavController()
            }
            viewModel.getProtocol() == "Proxy"
        }
    }

    /**
     * Hides the soft keyboard attached to view's window, with flag 0 meaning no extra hide
     * conditions.
     */
    fun Context.hideKeyboardNew(view: View) {
        val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Hides the keyboard before the base class resumes, then records "Location" as
     * SingletonApp.currentFragment.
     */
    override fun onResume() {
        this.hideKeyboardNew()
        super.onResume()

        SingletonApp.currentFragment = "Location"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding?.progressBarNew?.visibility = View.GONE
    }

    /**
     * Builds a non-cancelable dialog whose only button is an OK negative button that simply closes
     * it. It returns silently when the fragment has no activity.
     */
    private fun showWarning(title: String, msg: String) {
        val activity = activity ?: return
        val builder = MaterialAlertDialogBuilder(
            activity,
            R.style.MaterialAlertDialog_Theme_MyApp
        )
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setNegativeButton(activity.getString(R.string.ok)) { _: DialogInterface?, _: Int -> }

        val alertDialog = builder.create()
        // Font and color are applied in the show listener because the dialog's buttons only exist
        // once it is shown.
        alertDialog.setOnShowListener { dialog ->
            var faceDark: Typeface? = ResourcesCompat.getFont(
                requireContext(),
                com.lordetra.R.font.public_sans_medium
            )
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).typeface = faceDark
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.popup_action_color
                )
            )

            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.popup_action_color
                )
            )
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).typeface = faceDark
        }

        alertDialog.show()
    }
    /**
     * Hides the recommended option when there are no recommendations. Each option dismisses the
     * dialog, sets isFavTabSelected and switches views only if the current filter title differs,
     * so picking the current view just closes the dialog.
     */
    private fun showFilterDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_server_filter, null)
        val builder = MaterialAlertDialogBuilder(
            mContext,
            R.style.MaterialAlertDialog_Theme_MyApp
        )
            .setView(dialogView)

        val alertDialog = builder.create()
        // The transparent window background lets the inflated layout's own background set the
        // dialog's visible shape.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val llRecommendedServers = dialogView.findViewById<View>(R.id.llRecommendedServers)
        if (viewModel.recommendedLocations.value == null || viewModel.recommendedLocations.value!!.isEmpty()) {
            llRecommendedServers.visibility = View.GONE
        } else {
            llRecommendedServers.visibility = View.VISIBLE
            llRecommendedServers.setOnClickListener {
                alertDialog.dismiss()
                isFavTabSelected = false
                val filterClickTitle = viewModelFilter.filterClickTitle.value
                if (filterClickTitle != ContextCompat.getString(mContext, R.string.recommended_server)) {
                    showRecommendedServers()
                }
            }
        }

        dialogView.findViewById<View>(R.id.llAllServers).setOnClickListener {
            alertDialog.dismiss()
            isFavTabSelected = false
            val filterClickTitle = viewModelFilter.filterClickTitle.value
            if (filterClickTitle != ContextCompat.getString(mContext, R.string.choose_country)) {
                showAllServers()
            }
        }

        dialogView.findViewById<View>(R.id.llRecentConnections).setOnClickListener {
            alertDialog.dismiss()
            isFavTabSelected = false
            val filterClickTitle = viewModelFilter.filterClickTitle.value
            if (filterClickTitle != ContextCompat.getString(mContext, R.string.recent_connections)) {
                showRecentLists()
            }
        }

        dialogView.findViewById<View>(R.id.llFavoriteLocations).setOnClickListener {
            alertDialog.dismiss()
            isFavTabSelected = true
            val filterClickTitle = viewModelFilter.filterClickTitle.value
            if (filterClickTitle != ContextCompat.getString(mContext, R.string.favorite_locations)) {
                showFavLists()
            }
        }

        alertDialog.show()
    }
}
