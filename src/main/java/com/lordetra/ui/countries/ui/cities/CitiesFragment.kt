/*
 * Shows the cities of the country passed as a navigation argument in a searchable list, where
 * tapping a row connects and a favourite toggle updates the row. onViewCreated wires the title,
 * adapter, search box, observers and back handling in that order. The search filter always works
 * from an unfiltered copy of the locations and replaces the adapter's items. Favourite taps are
 * debounced and handed to the view model, then the row is redrawn after a short delay and a
 * snackbar reports the result. Back presses pop to the locations screen only while this fragment
 * is the current one.
 */
package com.lordetra.ui.countries.ui.cities

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordetra.R
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.util.DeviceUtil
import com.lordetra.databinding.CitiesFragmentBinding
import com.lordetra.ui.countries.ui.CountriesBottomSheet
import com.lordetra.ui.countries.ui.CountriesViewModel
import com.lordetra.ui.countries.ui.adapters.ItemRecyclerViewAdapter
import com.lordetra.ui.settings.ui.general.language.LanguageViewModel
import com.lordetra.util.setTitle
import com.lordetra.util.SingletonApp
import com.lordetra.util.extensions.isCurrentFragmentActive
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CitiesFragment :
    Hilt_CitiesFragment<CitiesFragmentBinding>(CitiesFragmentBinding::inflate) {

    /**
     * Set from viewBinding in onViewCreated and read only through safe calls, so view work done
     * while it is null is skipped.
     */
    private var binding: CitiesFragmentBinding? = null

    private val args: CitiesFragmentArgs by navArgs()

    /**
     * Assigned in onViewCreated. favourite and filterLocations use it, so they must not run before
     * then.
     */
    private lateinit var adapter: ItemRecyclerViewAdapter<AtomDataManager.Location>

    private lateinit var mContext: Context

    private val viewModel: CountriesViewModel by viewModels()
    private val languageViewModel: LanguageViewModel by viewModels()

    /**
     * Unfiltered copy of the country's locations. Each search filters this list rather than what
     * the adapter shows, so clearing the query restores every city. It is a separate list but
     * holds the same Location objects as the adapter's list.
     */
    private val originalLocationList: ArrayList<AtomDataManager.Location> = arrayListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = viewBinding
        setupToolbar()
        setOnClickListener()
        val country = args.country
        val countryName = country.name
        this.setTitle(getString(R.string.location_cities_title))
        SingletonApp.currentFragment = "Cities"
        // The sheet title gets "/ " plus the country name, and only when the grandparent fragment
        // is a CountriesBottomSheet.
        val parentFrag = parentFragment?.parentFragment
        if (parentFrag is CountriesBottomSheet) {
            parentFrag.setTitle(
                getString(R.string.location_cities_title) + "/ $countryName"
            )
        }
        viewModel.trackCitiesViewed(countryName)
        val llManager = LinearLayoutManager(activity)
        binding?.recyclerView?.layoutManager = llManager
        loginViewModel.loginResult.observe(viewLifecycleOwner) {
            handleLoginResult(it, viewModel)
        }
        // The adapter gets its own copy of the argument's list, so replacing its items on search
        // leaves originalLocationList intact.
        val list = ArrayList(args.country.locations)
        originalLocationList.clear()
        originalLocationList.addAll(list)
        adapter = ItemRecyclerViewAdapter(
            activity, ItemType.Location,
            list,
            { location, _, via ->
                val sheet = parentFragment?.parentFragment
                if (sheet is CountriesBottomSheet) {
                    sheet.dismiss()
                }
                viewModel.connect(location, via)
            },
            favoriteListener,
            languageViewModel.currentLanguage
        )
        binding?.recyclerView?.adapter = adapter
        // The search listener is added after the adapter is assigned, because filtering calls
        // adapter.setItems.
        setupSearchBar()
        viewModel.connectionResult.observe(viewLifecycleOwner) {
            this.handleConnectionResult(it, viewModel, true)
        }
        // Registered with viewLifecycleOwner, so it is removed when the view is destroyed. Because
        // it stays enabled, a press while another fragment is current is consumed without
        // navigating.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!isCurrentFragmentActive(R.id.citiesFragment)) {
                    return
                }
                // With inclusive false, locationsFragment stays on the stack and becomes the
                // visible destination.
                findNavController().popBackStack(R.id.locationsFragment, false)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    override fun getParentLayout(): ViewGroup? {
        return binding?.cvParent
    }

    override fun getLoadingView(): ProgressBar? {
        return binding?.progressBar
    }

    private fun setupToolbar() {
    }

    /**
     * Time of the last accepted favourite tap, on the elapsedRealtime clock. Dropped taps do not
     * update it. For example, with an accepted tap at 10,000 ms, a tap at 10,300 is ignored and a
     * tap at 10,401 is accepted.
     */
    private var mLastClickTime: Long = 0

    // Taps within 400 ms of the previous one are ignored
    private val favoriteListener =
        { location: AtomDataManager.Location, _: Boolean, position: Int ->
            if (SystemClock.elapsedRealtime() - mLastClickTime > 400) {
                mLastClickTime = SystemClock.elapsedRealtime()
                favourite(location, position)
            }
        }

    private fun favourite(location: AtomDataManager.Location, position: Int) {
        viewModel.favorite(location)
        // The 50 ms delay runs before the row is redrawn. The message is then chosen from
        // location.favorite as it reads after the delay.
        lifecycleScope.launch {
            delay(50L)
            adapter.notifyItemChanged(position)

            val message = if (location.favorite) {
                getString(R.string.msg_added_to_favorites)
            } else {
                getString(R.string.msg_removed_from_favorites)
            }

            // Skips the snackbar when the fragment is no longer attached by the time the coroutine
            // resumes.
            if (context != null) {
                val messageString = location.name + " " + message
                displaySnackbar(text = messageString,
                    actionName = "",
                    action = View.OnClickListener { })
            }
        }

    }

    private fun displaySnackbar(
        text: String,
        actionName: String,
        action: View.OnClickListener
    ) {
        context?.let {
            // On TV devices the snackbar has no action. Otherwise it adds the given action with
            // gray action text. Both variants share the same text and background colours.
            if (DeviceUtil.isAndroidTVDevice(requireContext())) {
                val snack =
                    Snackbar.make(
                        requireActivity().findViewById(android.R.id.content),
                        text,
                        Snackbar.LENGTH_LONG
                    ).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                        .setBackgroundTint(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.snackbar_background_color
                            )
                        )
                snack.show()
            } else {
                val snack =
                    Snackbar.make(
                        requireActivity().findViewById(android.R.id.content),
                        text,
                        Snackbar.LENGTH_LONG
                    ).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                        .setBackgroundTint(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.snackbar_background_color
                            )
                        )
                        .setAction(actionName, action)
                        .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
                snack.show()
            }
        }
    }


    private fun setupSearchBar() {
        binding?.searchBar?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit, so each keystroke refilters the whole list.
            override fun afterTextChanged(s: Editable?) {
                filterLocations(s.toString())
            }
        })
    }

    private fun filterLocations(query: String) {
        // The query and the names are both lowercased with the default locale, so matching is a
        // case-insensitive substring test. For example, "par" matches "Paris", and an empty query
        // matches every city.
        val lowerCaseQuery = query.lowercase(Locale.getDefault())
        // With no locations nothing changes, and the no-result label is never shown.
        if (originalLocationList.isEmpty().not()) {
            val filteredList = ArrayList(originalLocationList.filter { location ->
                location.name.lowercase(Locale.getDefault()).contains(lowerCaseQuery)
            })
            if (filteredList.isEmpty()) {
                binding?.tvNoResult?.visibility = View.VISIBLE
            } else {
                binding?.tvNoResult?.visibility = View.GONE
            }
            // The adapter's contents are replaced by the filtered list, including when that list
            // is empty.
            adapter.setItems(filteredList)
        }
    }

    fun setOnClickListener() {
    }

}
