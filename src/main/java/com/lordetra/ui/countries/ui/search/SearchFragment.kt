/*
 * Shows a filterable list of locations taken from the navigation arguments and connects to the one
 * the user picks. On TV devices a search card is inflated in onCreateView and inserted into the
 * host activity's main layout, and the action bar and top bar are hidden while it is shown. Text
 * typed into the card feeds the adapter's filter. The adapter's result callback and the view
 * model's searchResult both switch between the result list and the request-location stub.
 * onDestroyView runs the same visibility toggle again to remove the card and restore the bars.
 */
package com.lordetra.ui.countries.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordetra.R
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.util.extensions.invisible
import com.lordetra.core.util.extensions.isVisible
import com.lordetra.core.util.extensions.setVisible
import com.lordetra.core.util.extensions.setVisibleOrGone
import com.lordetra.util.extensions.showKeyboard
import com.lordetra.core.util.extensions.visible
import com.lordetra.databinding.SearchFragmentBinding
import com.lordetra.ui.base.connection.ConnectionViewModel
import com.lordetra.ui.countries.CountriesActivity
import com.lordetra.ui.countries.ui.adapters.SearchRecyclerViewAdapter
import com.lordetra.util.hideKeyboard
import com.lordetra.util.SingletonApp
import com.lordetra.util.isAndroidTVDevice
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment<SearchFragmentBinding>(SearchFragmentBinding::inflate) {
    private val viewModel: SearchViewModel by viewModels()
    private val args: SearchFragmentArgs by navArgs()
    /**
     * Set only by addSearchView, which runs only on TV devices, so it stays null on other devices.
     */
    private var mSearchCardLayout: MaterialCardView? = null

    /**
     * Assigned in onViewCreated, but the text listener attached in addSearchView during
     * onCreateView reads it, so a text change before onViewCreated would throw.
     */
    lateinit var adapter: SearchRecyclerViewAdapter
    /**
     * Builds the TV search card, wires its text field to the adapter filter and its clear button
     * to back navigation, then attaches it to the activity's layout.
     */
    private fun addSearchView() {
        val inflaterView = LayoutInflater.from(activity)
        this.mSearchCardLayout = inflaterView.inflate(R.layout.search_view, null, true) as MaterialCardView
        val backButton = this.mSearchCardLayout!!.findViewById<MaterialCardView>(R.id.search_clear)
        val searchEdit = this.mSearchCardLayout!!.findViewById<EditText>(R.id.edit_text_search)

        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int,
                before: Int, count: Int
            ) {
                // Empty text still reaches the filter, as "", so the list is filtered against an
                // empty query rather than left on the last one.
                if (!TextUtils.isEmpty(s)) {
                    adapter.filter?.filter(s.toString())
                } else {
                    adapter.filter?.filter("")
                }
            }
        })


        backButton.setOnClickListener {
            // Records "Search" in the app-wide currentFragment before the back press, so code
            // reading that field sees it during back handling.
            SingletonApp.currentFragment = "Search"
            val activity = activity as CountriesActivity
            activity.onBackPressed()

        }


        val activity = activity as CountriesActivity
        // Index 0 places the card first among mainLayout's children.
        activity.binding?.contentLocations?.mainLayout?.addView(this.mSearchCardLayout, 0)
        // First call of the toggle, made with the card attached; onDestroyView calls it again so
        // that the second call can take the other branch and undo this one.
        setSearchBarVisibility()

        searchEdit.requestFocus()

        // Focus is requested first so the keyboard opens for this field.
        searchEdit.showKeyboard()


        backButton.onFocusChangeListener


        // Swaps the clear button's background as focus enters and leaves it, so focus on it is
        // visible.
        backButton.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.focus_selected_back)
            } else {
                v.setBackgroundResource(R.drawable.focus_unselected_back)
            }
        }


    }



    // Toggles between the custom search bar and the action bar; on TV the top bar is toggled too
    private fun setSearchBarVisibility() {
        // Same toggle in both branches: if the card exists and reports visible it is removed and
        // the action bar shown, otherwise the card is made visible and the action bar hidden. Only
        // the TV branch also changes the top bar.
        if (isAndroidTVDevice(requireContext())) {
            if (this.mSearchCardLayout != null && this.mSearchCardLayout!!.isVisible) {
                val activity = activity as CountriesActivity
                activity.binding?.contentLocations?.mainLayout?.removeView(this.mSearchCardLayout)
                activity.supportActionBar?.show()
                activity.binding?.topBar?.setVisibleOrGone(true)
            } else {
                this.mSearchCardLayout?.setVisible(true)
                val activity = activity as CountriesActivity
                activity.supportActionBar?.hide()
                activity.binding?.topBar?.setVisibleOrGone(false)
            }

        } else {
            if (this.mSearchCardLayout != null && this.mSearchCardLayout!!.isVisible) {
                val activity = activity as CountriesActivity
                activity.binding?.contentLocations?.mainLayout?.removeView(this.mSearchCardLayout)
                activity.supportActionBar?.show()
            } else {
                this.mSearchCardLayout?.setVisible(true)
                val activity = activity as CountriesActivity
                activity.supportActionBar?.hide()
            }

        }
    }



    /**
     * On TV the card is added before super builds this fragment's own view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        if (isAndroidTVDevice(requireContext())) {
            addSearchView()

        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(activity)
        viewBinding?.searchRecyclerView?.layoutManager = linearLayoutManager


        loginViewModel.loginResult.observe(viewLifecycleOwner) {
            handleLoginResult(it, viewModel as ConnectionViewModel)
        }

        // ArrayList(args.country) copies the argument list, so the adapter's list is separate from
        // the argument object.
        adapter = SearchRecyclerViewAdapter(
            context = activity,
            itemType = ItemType.Location,
            items = ArrayList(args.country),
            itemClickListener = { itemClicked, position, via ->
                viewModel.connect(itemClicked, via)
            },
            searchResultListener = { visibleState, peremeter ->
                if (visibleState) {
                    viewBinding?.searchRecyclerView?.invisible()
                    viewBinding?.requestLocationStub?.visible()
                } else {
                    viewBinding?.searchRecyclerView?.visible()
                    viewBinding?.requestLocationStub?.invisible()
                    viewModel.notifySearch(visibleState, peremeter)
                }
            }
        )

        viewBinding?.searchRecyclerView?.adapter = adapter
        // Row dividers are added only on TV devices.
        if (isAndroidTVDevice(requireContext())) {
            val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            viewBinding?.searchRecyclerView?.addItemDecoration(dividerItemDecoration)
        }



        viewModel.connectionResult.observe(viewLifecycleOwner) {
            handleConnectionResult(it, viewModel as ConnectionViewModel, true)
        }

        viewModel.searchResult.observe(viewLifecycleOwner, Observer {
            handleSearchResult(it)
        })

    }


    /**
     * EmptyResult hides the list and shows the request-location stub. Every other result shows the
     * list and hides the stub.
     */
    private fun handleSearchResult(searchResult: SearchViewModel.SearchResult) {
        when (searchResult) {
            is SearchViewModel.SearchResult.EmptyResult -> {

                viewBinding?.searchRecyclerView?.invisible()
                initLocalRequest()
            }
            else -> {
                viewBinding?.searchRecyclerView?.visible()

                viewBinding?.requestLocationStub?.invisible()

            }
        }

    }


    private fun initLocalRequest() {
        viewBinding?.requestLocationStub?.visible()
    }


    /**
     * Hooks supplied to the base class: cvParent as the parent layout and progressBar as the
     * loading indicator.
     */
    override fun getParentLayout(): ViewGroup? =
        viewBinding?.cvParent as ViewGroup?
    override fun getLoadingView(): ProgressBar? =
        viewBinding?.progressBar


    override fun onDestroyView() {
        super.onDestroyView()
        // On TV with a card present, the second toggle call removes the card and restores the
        // action and top bars. The keyboard is hidden on every device type.
        if (isAndroidTVDevice(requireContext())) {
            if (mSearchCardLayout != null) {
                setSearchBarVisibility()
            }
            this.hideKeyboard()
        } else {
            this.hideKeyboard()
        }
    }






}
