/*
 * A view model for the locations screen, built on ConnectionViewModel, which receives the injected
 * dependencies. It loads inventory sections from the location repository on the IO dispatcher and
 * publishes them through LiveData on the main dispatcher, with a loader flag around the load.
 * Recommended locations are loaded once at construction, either from items cached in key-value
 * storage or from the recommended-location repository. They are then matched by ISO code against
 * the inventory. Filtering sends each filter to the repository and then reloads the inventory, and
 * connecting wraps a location in fixed ConnectParams.
 */
package com.lordetra.ui.countries.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lordetra.core.api.Result
import com.lordetra.core.atom.Atom
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.base.network.RecentConnection
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.analytics.Screen
import com.lordetra.core.data.countries.FilterType
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.data.countries.LocationRepository
import com.lordetra.core.data.countries.Section
import com.lordetra.core.data.countries.Sort
import com.lordetra.core.data.countries.SortType
import com.lordetra.core.data.recommendedlocation.RecommendedLocationRepository
import com.lordetra.core.data.switchserver.SwitchServerRepository
import com.lordetra.core.model.RecommendedLocationItem
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.ui.base.connection.ConnectParams
import com.lordetra.ui.base.connection.ConnectionViewModel
import com.lordetra.util.SingleMutableLiveEvent
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The overridden constructor properties are the same objects handed to the ConnectionViewModel
 * constructor, so both classes share one repository, storage and dispatcher set.
 */
class CountriesViewModel @Inject constructor(
    @ApplicationContext override val context: Context,
    override val countryRepository: LocationRepository,
    override val switchServerRepository: SwitchServerRepository,
    override val atom: Atom,
    override val clientSessionController: ClientSessionController,
    override val dispatcherProvider: DispatchProvider,
    override val networkHandler: NetworkHandler,
    override val recentConnection: RecentConnection,
    override val keyValueStorage: KeyValueStorage,
    override val gson: Gson,
    private val recommendedLocationRepository: RecommendedLocationRepository
) : ConnectionViewModel(
    context,
    clientSessionController,
    atom,
    dispatcherProvider,
    networkHandler,
    countryRepository,
    switchServerRepository,
    recentConnection,
    keyValueStorage,
    gson
) {

    /**
     * Set to true when fetchLocations starts and to false after its result has been published.
     */
    private val _loader = MutableLiveData<Boolean>()
    val loader: LiveData<Boolean>
        get() = _loader

    private val _locations = SingleMutableLiveEvent<ArrayList<Section<AtomDataManager.Location>>>()
    val locations: LiveData<ArrayList<Section<AtomDataManager.Location>>>
        get() = _locations

    private val _locationCities = SingleMutableLiveEvent<ArrayList<AtomDataManager.Location>>()
    val cities: LiveData<ArrayList<AtomDataManager.Location>>
        get() = _locationCities

    private val _recommendedLocations =
        SingleMutableLiveEvent<ArrayList<AtomDataManager.Location>>()
    val recommendedLocations: LiveData<ArrayList<AtomDataManager.Location>>
        get() = _recommendedLocations

    private val _sortOptions = SingleMutableLiveEvent<Sort>()

    init {
        fetchRecommendedLocations()
    }

    fun fetchLocations() {
        // The loader write and the later result writes both run on the main dispatcher, because
        // LiveData.value may only be set on the main thread, while the inventory read stays on IO.
        viewModelScope.launch(dispatcherProvider.main) { _loader.value = true }
        viewModelScope.launch(dispatcherProvider.io) {
            val res = countryRepository.getInventory()
            withContext(dispatcherProvider.main) {
                _locations.value = res
                _loader.value = false
            }
        }
    }

    fun fetchRecommendedLocations() {
        viewModelScope.launch(dispatcherProvider.io) {
            // ---- Step 1: Try to get cached recommended data ----
            val cachedItems = keyValueStorage.getRecommendedLocationItems()
            // A non-empty cache settles the result, and the repository request is skipped
            // entirely. Only an empty cache falls through to the network path below.
            if (cachedItems.isNotEmpty()) {
                val inventory = countryRepository.getInventory()
                val filteredLocations = filterRecommended(inventory, cachedItems)
                withContext(dispatcherProvider.main) {
                    _recommendedLocations.value = filteredLocations
                }
                return@launch
            }
            // ---- Step 2: Fetch from API if cache is empty ----
            when (val result = recommendedLocationRepository.getRecommendedLocations()) {
                is Result.Success -> {
                    // A missing data body or a null list counts as empty. An empty list is still
                    // published, so observers always receive a value.
                    val recommendedLocations = result.data.data?.recommendedLocations ?: emptyList()
                    if (recommendedLocations.isEmpty()) {
                        withContext(dispatcherProvider.main) {
                            _recommendedLocations.value = ArrayList()
                        }
                        return@launch
                    }
                    val inventory = countryRepository.getInventory()
                    val filteredLocations = filterRecommended(inventory, recommendedLocations)
                    withContext(dispatcherProvider.main) {
                        _recommendedLocations.value = filteredLocations
                    }
                }

                else -> {
                    // Any result other than Success publishes an empty list instead of an error,
                    // so observers cannot tell a failure apart from having no recommendations.
                    withContext(dispatcherProvider.main) {
                        _recommendedLocations.value = ArrayList()
                    }
                }
            }
        }
    }

    /**
     * Filters the full list of locations to only return the ones matching the recommended ISO codes
     */
    private fun filterRecommended(
        inventory: List<Section<AtomDataManager.Location>>,
        recommendedLocations: List<RecommendedLocationItem>
    ): ArrayList<AtomDataManager.Location> {
        // Only the section at index 2 is searched. An inventory with fewer than three sections
        // yields an empty result.
        val allLocations = inventory.getOrNull(2)?.items ?: emptyList()

        val filteredList = ArrayList<AtomDataManager.Location>()

        // Iterate the recommended list to keep its order
        for (recommendedRemote in recommendedLocations) {
            // Codes are compared ignoring case and only the first match is kept. For example,
            // recommended codes "us" and "DE" against local codes "DE" and "US" give the US
            // location, then the DE location. A code with no local match is skipped, and a
            // repeated code adds the same location twice.
            val matchingLocal = allLocations.firstOrNull { it.code.contentEquals(recommendedRemote.isoCode, ignoreCase = true) }

            if (matchingLocal != null) {
                filteredList.add(matchingLocal)
            }
        }

        return filteredList
    }

    fun favorite(location: AtomDataManager.Location) {
        // The favorite flag is toggled on IO, but the locations LiveData is not refreshed here, so
        // observers see the change only on the next fetch.
        viewModelScope.launch(dispatcherProvider.io) { countryRepository.toggleFavorite(location) }
    }

    fun connect(location: AtomDataManager.Location, via: ItemType) {
        // Connections from this screen always go out with isHomeView and isCOC false and
        // Screen.Location as the source, so only the location and interface vary.
        connectFromLocation(
            ConnectParams(
                location = location,
                isHomeView = false,
                selectedInterfaceName = via,
                selectedScreen = Screen.Location,
                isCOC = false
            )
        )
    }

    fun trackCitiesViewed(countryName: String): String {
        return ""
    }

    fun trackReloadLocations(): String {
        return ""
    }

    /**
     * Each filter is passed to the repository in list order with the same sortType, and then one
     * reload publishes the result. An empty list skips the repository and only reloads.
     */
    fun filter(filterList: ArrayList<FilterType>, sortType: SortType) {
        val list = arrayListOf<String>()
        filterList.forEach {
            list.add(it.toString())
            countryRepository.filter(it, sortType)
        }
        fetchLocations()
    }

    fun getProtocol(): String {
        // Reads straight from key-value storage on the calling thread, with no dispatcher switch.
        return keyValueStorage.getProtocol()
    }

    fun isUserLoggedIn(): Boolean {
        return clientSessionController.isUserLoggedIn()
    }
}
