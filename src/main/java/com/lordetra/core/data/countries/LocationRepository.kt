package com.lordetra.core.data.countries

import android.content.Context
import com.lordetra.btc_base.R
import com.lordetra.core.api.Result
import com.lordetra.core.atom.Atom
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.data.recommendedlocation.RecommendedLocationRepository
import com.lordetra.core.storage.KeyValueStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val atomDataManager: AtomDataManager,
    private val storage: KeyValueStorage,
    private val atom: Atom,
    private val recommendedLocationRepository: RecommendedLocationRepository,
) {

    /**
     * The title is resolved once, at construction, from the application context.
     */
    private val titleLocations = context.getString(R.string.section_locations)
    private val titleRecents = "recents"

    /**
     * All lists are mutated in place because sections hand them out by reference to callers.
     */
    private val sectionArrayList = arrayListOf<Section<AtomDataManager.Location>>()
    private val cachedLocations = arrayListOf<AtomDataManager.Location>()
    private val cachedLocationsFlat = arrayListOf<AtomDataManager.Location>()
    private val cachedFavorites = arrayListOf<AtomDataManager.Location>()
    private val cachedRecents = arrayListOf<AtomDataManager.Location>()

    var filteredItems = booleanArrayOf(false)
    var isPing = false
    var checkedItem: Int = 0
    var connectingLocation: AtomDataManager.Location? = null
        private set
    var customRecommendedLocationCache: AtomDataManager.Location? = null

    var connectedLocationCache: AtomDataManager.Location? = null
    suspend fun getConnectedLocation(selectedLocation: AtomDataManager.Location?): AtomDataManager.Location? {
        // A cached location is returned without asking atom again. A null result is not cached, so
        // the next call retries.
        return connectedLocationCache?.let {
            return it
        } ?: run {
            try {
                val location = atom.getConnectedLocation(selectedLocation)
                connectedLocationCache = location
                return connectedLocationCache
            } catch (e: Exception) {
                // Failures are reported as null and leave the cache unset.
                return null
            }
        }
    }

    /**
     * Toggles the favorite status of a given location.
     *
     * @param location The location for which the favorite status should be toggled.
     * @return `true` if the location is added to favorites, `false` if it is removed.
     */
    suspend fun toggleFavorite(location: AtomDataManager.Location): Boolean = if (location.favorite) {
        removeFavorite(location)
    } else {
        addFavorite(location)
    }

    /**
     * Clears the cached connected location.
     */
    fun clearConnectedLocationCache() {
        connectedLocationCache = null
    }

    /**
     * Adds a location to the list of favorites.
     *
     * @param location The location to add to favorites.
     * @return `true` indicating the location has been successfully added to favorites.
     */
    private suspend fun addFavorite(location: AtomDataManager.Location): Boolean {
        if (sectionArrayList.isEmpty()) {
            getInventory()
        }

        sectionArrayList.find { it.itemType == ItemType.Favorite }?.let {
            it.items?.let { pinnedItems ->
                if (!pinnedItems.contains(location)) {
                    pinnedItems.add(location)
                }

                val storedItems = storage.getFavorites()

                if (!storedItems.contains(location)) {
                    storedItems.add(location)
                }
                storage.saveFavorites(storedItems)

                // A copy is passed because pinnedItems can be cachedFavorites itself: getFavorites
                // hands out that list when it is non-empty, and refresh clears its target first.
                refresh(cachedFavorites, ArrayList(pinnedItems))
            }
        }

        markFavorite(location, true)

        location.favorite = true

        return true
    }

    /**
     * Removes a location from the list of favorites.
     *
     * @param location The location to remove from favorites.
     * @return `false` indicating the location has been successfully removed from favorites.
     */
    private suspend fun removeFavorite(location: AtomDataManager.Location): Boolean {
        if (sectionArrayList.isEmpty()) {
            getInventory()
        }

        sectionArrayList.find { it.itemType == ItemType.Favorite }?.let {
            it.items?.let { pinnedItems ->
                pinnedItems.remove(location)

                val storedItems = storage.getFavorites()

                storedItems.remove(location)

                storage.saveFavorites(storedItems)

                refresh(cachedFavorites, ArrayList(pinnedItems))
            }
        }

        markFavorite(location, false)

        // The flag is also cleared on the passed object, which may be a different instance from
        // the one held in the countries list.
        location.favorite = false

        return false
    }

    /**
     * Marks an item as a favorite or not in the list of locations.
     *
     * @param location The item to be marked as a favorite or not.
     * @param isFavorite A boolean indicating whether the item should be marked as a favorite (`true`) or not (`false`).
     */
    private suspend fun markFavorite(location: AtomDataManager.Location, isFavorite: Boolean) {
        if (sectionArrayList.isEmpty()) {
            getInventory()
        }

        val countries = sectionArrayList.find { it.itemType == ItemType.Location }

        // Countries are matched by equality. For a city this search finds nothing at top level,
        // and the block below handles it.
        countries?.items?.find { item ->
            item == location
        }?.favorite = isFavorite

        // City favorites live inside their country's locations. The country is found by code, then
        // the city by equality.
        if (location.locationType == AtomDataManager.LocationType.City) {
            sectionArrayList.find { it.itemType == ItemType.Location }?.let {
                it.items?.let { items ->
                    items.find { it.code == location.code }.let {
                        it?.locations?.find { it == location }?.favorite = isFavorite
                    }
                }
            }
        }
    }

    /**
     * Retrieves the most suitable recommended location.
     * It first tries to get a recommended location from the server and matches it
     * with a location from the local inventory. If this fails, it falls back to
     * [Atom] for a default recommendation.
     *
     * @return A [AtomDataManager.Location] object representing the recommended server.
     */
    suspend fun getRecommendedLocation(): AtomDataManager.Location {
        customRecommendedLocationCache?.let {
            return it
        } ?: run {
            try {
                (recommendedLocationRepository.getRecommendedLocations() as? Result.Success)?.data?.let {
                    it.data?.let { data ->

                        if(data.recommendedLocations.isNotEmpty()) {
                            // Entries with priority 1 are preferred. If none exist, any entry may
                            // be picked, and one is chosen at random.
                            val prioritizedCountries = data.recommendedLocations.filter { it.priority == 1 }.ifEmpty { data.recommendedLocations }.randomOrNull()

                            prioritizedCountries?.let { customRecommended ->
                                if (cachedLocationsFlat.isEmpty()) {
                                    getInventory()
                                }
                                // The ISO code is matched case-insensitively, first among
                                // countries and then among cities in the flat list. The first
                                // match wins.
                                val locationForRecommended = sectionArrayList.getOrNull(2)?.items?.find { location ->
                                    location.code.contentEquals(customRecommended.isoCode, ignoreCase = true)
                                } ?: cachedLocationsFlat.find { location ->
                                    location.code.contentEquals(customRecommended.isoCode, ignoreCase = true)
                                }

                                locationForRecommended?.let {
                                    // Only a matched server recommendation is cached. Fallback
                                    // results from atom are fetched again on every call.
                                    customRecommendedLocationCache = it
                                    return it
                                }
                            }
                        }


                    }
                }
            } catch (e: Exception) {
                // Any failure in the server path falls through to the atom recommendation below
                // instead of propagating.
                e.printStackTrace()
            }

            val recommendedLocation = atom.getRecommendedLocation()

            if (cachedLocationsFlat.isEmpty().not()) {
                cachedLocationsFlat.contains(recommendedLocation)

                return recommendedLocation
            }

            // This fill only runs when the flat list is empty, so it does not duplicate entries.
            atomDataManager.getLocations().forEach {
                cachedLocationsFlat.add(it)
                cachedLocationsFlat.addAll(it.locations)
            }

            cachedLocationsFlat.contains(recommendedLocation)

            return recommendedLocation
        }
    }

    /**
     * Sets the currently connecting location.
     *
     * @param location The [AtomDataManager.Location] object representing the server that is connecting.
     */
    fun setConnectingLocation(location: AtomDataManager.Location?) {
        connectingLocation = location
    }

    suspend fun getInventory(): ArrayList<Section<AtomDataManager.Location>> {
        // The cache counts only when the countries section has items. An empty inventory, such as
        // after a failed fetch in getCountries, is rebuilt on every call.
        if (sectionArrayList.isNotEmpty() && !(sectionArrayList.getOrNull(2)?.items.isNullOrEmpty())) {
            return sectionArrayList
        }

        val locations = atomDataManager.getLocations()

        // The flat list holds every country followed by its cities. Favorites and recents are
        // checked against it, so it must be filled before getRecents and getFavorites run below.
        cachedLocationsFlat.clear()

        locations.forEach { item ->
            cachedLocationsFlat.add(item)
            cachedLocationsFlat.addAll(item.locations)
        }

        val recents = getRecents()

        val pinned = getFavorites()

        // Countries are loaded after favorites because updateLocationFavorites reads
        // cachedFavorites. If the order were swapped, favorite flags would not be set on a fresh
        // load.
        val countries = getCountries()

        sectionArrayList.clear()

        sectionArrayList.add(recents)
        sectionArrayList.add(pinned)
        // The order recents, favorites, countries is relied on elsewhere: sort, filter,
        // getInventory and getRecommendedLocation reach the countries section as index 2.
        sectionArrayList.add(countries)

        return sectionArrayList
    }

    private fun getFavorites(): Section<AtomDataManager.Location> {
        if (cachedFavorites.isNotEmpty()) {
            // When the cache is non-empty, the section shares the cachedFavorites list itself, so
            // edits to its items change the cache directly.
            return Section("", ItemType.Favorite, cachedFavorites)
        }

        val type = ItemType.Favorite
        val storedItems = storage.getFavorites()

        storedItems.forEach { location ->
            location.ping = false
            location.latency = 0
        }

        // This drops stored favorites that are no longer in the current inventory. List
        // membership, here and in the other contains/remove calls, depends on Location equality.
        storedItems.retainAll(cachedLocationsFlat)

        refresh(cachedFavorites, storedItems)

        return Section("", type, storedItems)
    }

    /**
     * Retrieves recently connected locations.
     *
     * @return A `Section` containing a list of recently connected `AtomDataManager.Location` items.
     */
    suspend fun getRecents(): Section<AtomDataManager.Location> {
        if (cachedRecents.isNotEmpty()) {
            // The section shares cachedRecents here. A fresh load returns a separate list, which
            // is copied into the cache.
            return Section(titleRecents, ItemType.Recent, cachedRecents)
        }

        val recentItems = storage.getRecents()

        recentItems.forEach { location ->
            location.ping = false
            location.latency = 0
        }

        // The flat list is filled here too because getRecents is public and can run before
        // getInventory.
        if (cachedLocationsFlat.isEmpty()) {
            val locations = atomDataManager.getLocations()

            locations.forEach { item ->
                cachedLocationsFlat.add(item)
                cachedLocationsFlat.addAll(item.locations)
            }
        }

        // Stored recents no longer in the inventory are dropped.
        recentItems.retainAll(cachedLocationsFlat)

        refresh(cachedRecents, recentItems)

        return Section(titleRecents, ItemType.Recent, recentItems)
    }

    /**
     * Adds a location to the list of recently connected locations.
     *
     * @param location The `AtomDataManager.Location` item to be added.
     */
    suspend fun addRecent(location: AtomDataManager.Location) {
        if (sectionArrayList.isEmpty()) {
            getInventory()
        }

        // Locations outside the current inventory are not recorded as recents, either in memory or
        // in storage.
        if (cachedLocationsFlat.contains(location)) {
            sectionArrayList.find { it.itemType == ItemType.Recent }?.let {
                it.items?.let { recents ->
                    addRecent(recents, location)
                }
            }
        }
    }

    /**
     * Adds a location to a list of recent locations, ensuring that the list does not exceed a size limit.
     * The location is added at the beginning of the list to indicate recency.
     *
     * @param recents The list of recently used locations.
     * @param location The location to be added to the recent list.
     */
    private fun addRecent(
        recents: ArrayList<AtomDataManager.Location>,
        location: AtomDataManager.Location,
    ) {
        if (recents.contains(location)) {
            recents.remove(location)
        }

        // Dropping the last entry before inserting keeps at most 3 recents. For example, [A, B, C]
        // plus D gives [D, A, B]. Re-adding B to [A, B] first removes it and gives [B, A], so
        // nothing is evicted.
        if (recents.size >= 3) {
            recents.removeAt((recents.size) - 1)
        }

        recents.add(0, location)

        refresh(cachedRecents, ArrayList(recents))
        // Both refresh calls pass a copy because refresh clears its target before adding. Passing
        // recents as its own source would leave it empty.
        refresh(recents, ArrayList(recents))

        addRecentInStorage(location)
    }

    /**
     * Updates the recent locations with new location data.
     *
     * This function iterates over the provided list of locations and
     * updates the corresponding recent location in the `cachedRecents`
     * list if it matches by name and has a valid ping status.
     *
     * @param location The list of location objects used to update recent entries.
     */
    private fun updateRecents(location: ArrayList<AtomDataManager.Location>) {
        location.forEach { data ->
            cachedRecents.find { it.name == data.name && data.ping }?.let {
                it.latency = data.latency
                it.ping = true
            }
        }
    }

    /**
     * Adds a location to the list of recently connected locations in storage.
     *
     * @param location The `AtomDataManager.Location` item to be added.
     */
    private fun addRecentInStorage(location: AtomDataManager.Location) {
        val recentItems = storage.getRecents()

        if (recentItems.contains(location)) {
            recentItems.remove(location)
        }

        if (recentItems.size >= 3) {
            recentItems.removeAt((recentItems.size) - 1)
        }

        recentItems.add(0, location)

        storage.saveRecents(recentItems)
    }

    /**
     * Retrieves a section containing countries and their associated locations.
     *
     * This function maps the locations to a structured section for easy access.
     *
     * @return A `Section` object containing a title and a list of countries with their associated locations.
     */
    private suspend fun getCountries(): Section<AtomDataManager.Location> {
        if (cachedLocations.isNotEmpty()) {
            return Section(titleLocations, ItemType.Location, cachedLocations)
        }

        val items = try {
            atomDataManager.getLocations()
        } catch (e: Exception) {
            // A failed fetch yields an empty list. It is then cached as empty, so the next
            // getCountries call fetches again.
            arrayListOf()
        }

        updateLocationFavorites(items)

        refresh(cachedLocations, items)

        return Section(titleLocations, ItemType.Location, items)
    }

    /**
     * Updates the favorite status of locations in the given list.
     * This method iterates through the cached favorites and updates the `favorite` status
     * of matching locations in the provided `countries` list based on their type.
     *
     * @param countries The list of locations to be updated with favorite status.
     */
    private fun updateLocationFavorites(
        countries: ArrayList<AtomDataManager.Location>,
        isFavorite: Boolean = true,
    ) {
        // Country favorites are matched directly. City favorites are looked up through the country
        // with the same code.
        if (cachedFavorites.isNotEmpty()) {
            cachedFavorites.forEach { location ->
                if (location.locationType == AtomDataManager.LocationType.Country) {
                    countries.find { item -> item == location }?.favorite = isFavorite
                } else if (location.locationType == AtomDataManager.LocationType.City) {
                    countries.find { item -> item.code == location.code }?.let { item ->
                        item.locations?.find { it == location }?.favorite = isFavorite
                    }
                }
            }
        }
    }

    /**
     * Sorts the list of locations based on the specified sort type.
     * This function retrieves the third section from a section list, sorts the countries
     * according to the given sort type, refreshes the cached locations and updates the section list.
     *
     * @param sortType The type of sorting to apply (e.g., by name, ping, popularity).
     */
    fun sort(sortType: SortType) {
        // The countries are sorted as a copy because the extension later refreshes the section's
        // own list from the sorted result. An in-place sort would make that list both target and
        // source, and clearing it would empty both.
        sectionArrayList.getOrNull(2)?.items?.let { countries ->
            ArrayList(countries).sort(sortType)
        }
    }

    /**
     * Sorts a list of locations based on the specified sort type and updates both the cached locations and the associated sections.
     * This function applies the appropriate sorting logic (by ping, popularity, or alphabetically) depending on the `sortType`,
     * updates the `cachedLocations`, and refreshes the section's item list with the sorted data.
     *
     * @param sortType The type of sorting to apply (Ping, Popularity, Alphabetically).
     */
    fun ArrayList<AtomDataManager.Location>.sort(sortType: SortType) {
        val locations = when (sortType) {
            SortType.Ping -> sortByPing(this)
            SortType.Popularity -> sortByPopularity(this)
            SortType.Alphabetically -> sortByAlphabetically(this)
        }

        refresh(cachedLocations, locations)

        sectionArrayList.getOrNull(2)?.items?.let { data ->
            refresh(data, locations)
        }
    }

    /**
     * Filters the list of locations based on a given filter type and sorts the result according to the specified sort type.
     * The method supports only the P2P filter type.
     *
     * @param filterType The type of filter to apply (P2P filtering).
     * @param sortType The type of sorting to apply (Ping, Popularity, Alphabetically).
     */
    fun filter(filterType: FilterType, sortType: SortType) {
        // The filter works on whatever the countries section currently holds, so repeated filters
        // narrow further.
        sectionArrayList.getOrNull(2)?.items?.toList()?.let { countries ->
            val updatedCountries = when (filterType) {
                FilterType.P2P -> filterByP2p(ArrayList(countries))
            }

            updatedCountries.sort(sortType)
        }
    }

    /**
     * Clears the current filter by reinitializing the cached locations and sorting.
     * After clearing the filter, it re-fetches the countries and applies the specified sort type.
     *
     * @param sortType The type of sorting to apply after clearing the filter (Ping, Popularity, Alphabetically).
     */
    suspend fun clearFilter(sortType: SortType) {
        // Emptying cachedLocations makes getCountries fetch again instead of returning the cached
        // list.
        cachedLocations.clear()
        getCountries()
        sectionArrayList.getOrNull(2)?.items?.let { data ->
            refresh(data, ArrayList(cachedLocations))
        }
        sort(sortType)
    }

    /**
     * Sorts a list of locations by popularity in descending order based on their priority.
     * The index of the checked item is reset to 0.
     *
     * @param loc The list of locations to be sorted.
     * @return The sorted list of locations by popularity.
     */
    private fun sortByPopularity(loc: ArrayList<AtomDataManager.Location>): ArrayList<AtomDataManager.Location> {
        loc.sortByDescending { it.priority }
        // checkedItem records the active sort: 0 for popularity, 1 for alphabetical, 2 for ping.
        checkedItem = 0
        return loc
    }

    /**
     * Sorts a list of locations alphabetically by their name.
     * The index of the checked item is set to 1.
     *
     * @param loc The list of locations to be sorted.
     * @return The sorted list of locations in alphabetical order.
     */
    private fun sortByAlphabetically(loc: ArrayList<AtomDataManager.Location>): ArrayList<AtomDataManager.Location> {
        loc.sortBy { it.name }
        checkedItem = 1
        return loc
    }

    /**
     * Sorts a list of locations by their ping (latency) values. Locations with a non-zero ping are sorted
     * in ascending order, and locations with a ping of 0 are placed at the end of the list.
     * The index of the checked item is set to 2.
     *
     * @param locations The list of locations to be sorted.
     * @return The sorted list of locations by ping (latency).
     */
    private fun sortByPing(locations: ArrayList<AtomDataManager.Location>): ArrayList<AtomDataManager.Location> {
        // A latency of 0 is treated as unmeasured and goes last, in its original order. For
        // example, A:0, B:40, C:15 gives C, B, A.
        val countriesWithZeroLatency = locations.filter { it.latency == 0 }
        val countriesWithLatency = locations.filter { it.latency != 0 }.sortedBy { it.latency }

        val sortedList = countriesWithLatency.toMutableList()
        sortedList.addAll(countriesWithZeroLatency)
        checkedItem = 2
        return ArrayList(sortedList)
    }

    /**
     * Filters a list of locations to include only those with P2P enabled.
     * The filtered list is returned as an ArrayList.
     *
     * @param locations The list of locations to be filtered.
     * @return The filtered list of locations where P2P is enabled.
     */
    private fun filterByP2p(locations: ArrayList<AtomDataManager.Location>): ArrayList<AtomDataManager.Location> {
        val loc = locations.filter { it.isP2pEnabled }
        return ArrayList(loc)
    }

    /**
     * Refreshes the target list with the contents of the new list.
     *
     * This function clears the target list and adds all elements from the new list.
     * It is used to update the state of the cached lists with the latest data.
     *
     * @param target The list to be refreshed.
     * @param newList The new list containing the updated data.
     */
    private fun refresh(
        target: ArrayList<AtomDataManager.Location>,
        newList: ArrayList<AtomDataManager.Location>,
    ) {
        target.clear()
        target.addAll(newList)
    }

    /**
     * Clears all the cached data in the repository.
     *
     * This method clears various cached lists such as sections, locations, recent items, favorites, and cached locations.
     * It also resets the `isPing` flag and the `checkedItem` flag. It also triggers a cache clear in the `atomDataManager`.
     */
    fun clearCache() {
        sectionArrayList.clear()
        cachedLocations.clear()
        cachedRecents.clear()
        cachedFavorites.clear()
        // The connected-location and recommended-location caches are not cleared here.
        cachedLocationsFlat.clear()
        atomDataManager.clearCache()
        isPing = false
        checkedItem = 0
    }

    /**
     * Clears the user preferences related to location persistence.
     *
     * This method resets the filtered items, clears the cache, calls the favorite update on the cached locations
     * with `false`, and clears the persistence preferences and the remember-me data stored in the storage.
     */
    fun clearPreferences() {
        // After clearCache, cachedLocations and cachedFavorites are both empty when the favorite
        // update below runs.
        filteredItems = booleanArrayOf(false)
        clearCache()
        updateLocationFavorites(cachedLocations, false)
        storage.clearPersistencePreferences()
        storage.clearRememberMe()
    }
}
