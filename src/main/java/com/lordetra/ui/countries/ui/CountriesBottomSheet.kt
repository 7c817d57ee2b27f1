/*
 * Hosts a country and city picker in a rounded bottom sheet whose nested navigation host drives
 * the header title and the filter button. The back arrow and the dialog's hardware back key both
 * go through handleBack, which either dismisses the sheet or pops the child back stack, depending
 * on SingletonApp.currentFragment. A view model scoped to the activity takes filter clicks and
 * sends back filter titles. setNavigationEnabled can lock the hardware back key.
 */
package com.lordetra.ui.countries.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import com.lordetra.R
import com.lordetra.core.model.NavigationLocker
import com.lordetra.databinding.ActivityCountriesBinding
import com.lordetra.ui.countries.CountriesActivityViewModel
import com.lordetra.util.SingletonApp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@SuppressLint("UseRequireInsteadOfGet")
@AndroidEntryPoint
class CountriesBottomSheet : Hilt_CountriesBottomSheet(), NavigationLocker {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every use outside that window goes
     * through safe calls.
     */
    var binding: ActivityCountriesBinding? = null
    private var appBarConfiguration: AppBarConfiguration? = null
    private var currentNavDestination: NavDestination? = null
    /**
     * Scoped to the host activity, so this instance is shared with that activity's other fragments
     * and outlives the sheet.
     */
    private val viewModel: CountriesActivityViewModel by activityViewModels()
    /**
     * Gates only the hardware back key in onStart; the on-screen back arrow calls handleBack
     * whatever this holds.
     */
    private var navigateAble = true
    override fun getTheme(): Int {
        // Apply custom rounded style
        return R.style.BottomSheetDialog_Rounded
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityCountriesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding a destroyed view hierarchy until
        // the next onCreateView.
        binding = null
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // handleBack reads this value to choose between dismissing and popping, so it must be set
        // before any back press.
        SingletonApp.currentFragment = "Location"
        // Back button
        binding?.icBack?.setOnClickListener {
            handleBack()
        }

        // Filter button
        binding?.filter?.setOnClickListener {
            viewModel.onFilterClicked()
        }
        // Whichever update arrives last, this one or the destination listener's, decides the
        // header text.
        viewModel.filterClickTitle.observe(viewLifecycleOwner) {
            binding?.tvTitle?.text = it
        }

        // Setup NavController
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.locations_nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // The country list shows the country title and the filter button; every other destination
        // shows the cities title and hides the filter.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.locationsFragment) {
                binding?.tvTitle?.text =
                    ContextCompat.getString(binding?.tvTitle?.context!!, R.string.choose_country)
                binding?.filter?.visibility = View.VISIBLE
            } else {
                binding?.tvTitle?.text =
                    ContextCompat.getString(binding?.tvTitle?.context!!, R.string.choose_cities)
                binding?.filter?.visibility = View.GONE
            }

        }

        // AppBarConfiguration
        appBarConfiguration = AppBarConfiguration.Builder().build()
        currentNavDestination = navController.currentDestination

    }

    override fun onStart() {
        super.onStart()
        // Returning true consumes the back key. While navigation is locked it is still consumed,
        // so the dialog does not cancel.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Acting only on ACTION_UP keeps one press from running handleBack twice, once for
                // its down event and once for its up event.
                if (navigateAble && event.action == KeyEvent.ACTION_UP) handleBack()
                true
            } else false

        }
    }


    /**
     * Dismisses the sheet when the country list is shown, otherwise pops the child back stack.
     */

    private fun handleBack() {
        if (SingletonApp.currentFragment == "Location") {
            binding?.tvTitle?.text = getString(R.string.choose_country)
            dismiss()
        } else {
            childFragmentManager.popBackStack()
        }
    }

    override fun setNavigationEnabled(enabled: Boolean) {
        navigateAble = enabled
    }

}
