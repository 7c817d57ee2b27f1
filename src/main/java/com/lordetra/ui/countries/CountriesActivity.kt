/*
 * Hosts the country-selection navigation graph and gates back navigation on a navigateAble flag
 * that fragments toggle through NavigationLocker, and locking also shows a loading view. The
 * toolbar back icon, the home menu item and the system back all end in onBackPressed. On TV that
 * method obeys the flag, while on other devices the shared SingletonApp.currentFragment value
 * decides whether the flag applies.
 */
package com.lordetra.ui.countries

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import com.lordetra.R
import com.lordetra.core.model.NavigationLocker
import com.lordetra.databinding.ActivityCountriesBinding
import com.lordetra.ui.base.viewmodel.BaseViewModel
import com.lordetra.util.SingletonApp
import com.lordetra.util.isAndroidTVDevice
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CountriesActivity : Hilt_CountriesActivity(), NavigationLocker {

    private lateinit var appBarConfiguration: AppBarConfiguration

    var binding: ActivityCountriesBinding? = null
    var navigateAble = true
    var currentNavDestination: NavDestination? = null
     var fragmentName: String = ""
    private val countriesActivityViewModel: CountriesActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCountriesBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Marks the starting screen as "Location" in app-wide state, which onBackPressed reads to
        // decide whether the lock applies.
        SingletonApp.currentFragment = "Location"
        binding?.icBack?.setOnClickListener {
            if (navigateAble) {
              onBackPressed()
            }
        }
        val navController = findNavController(R.id.locations_nav_host_fragment)
        appBarConfiguration = AppBarConfiguration.Builder().build()
        currentNavDestination = navController.currentDestination
        // Holds the numeric destination id as text, or "null" when no destination is current,
        // because toString is called on a nullable Int.
        fragmentName = currentNavDestination?.id.toString()
        Log.d("CurrentFrag",currentNavDestination?.id.toString())
    }

 override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.locations_nav_host_fragment)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (navigateAble)
                onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fragments call this to lock or unlock back navigation, and the loading view always changes
     * together with the flag.
     */
    override fun setNavigationEnabled(enabled: Boolean) {
        navigateAble = enabled
        if (enabled) {
            loadingVisible(false)
        } else {
            loadingVisible(true)
        }

    }

    override fun onResume() {
        super.onResume()
        // Assigned on every resume, not only on create, so baseViewModel points at this screen's
        // view model whenever it returns to the foreground.
        baseViewModel = countriesActivityViewModel
    }

    override fun onBackPressed() {
        Log.d("CurrentFrag",SingletonApp.currentFragment)
        if (isAndroidTVDevice(this))
        {
            if (navigateAble)
                super.onBackPressed()
        }else{

            // On phones the Location screen ignores the lock. With currentFragment "Location" and
            // navigateAble false, the title still resets to choose_country and the activity goes
            // back, while any other value blocks back while locked.
            if (SingletonApp.currentFragment=="Location")
            {
                binding?.tvTitle?.text = getString(R.string.choose_country)
                super.onBackPressed()
            }else{
                if (navigateAble)
                    super.onBackPressed()
            }
        }

    }


}
