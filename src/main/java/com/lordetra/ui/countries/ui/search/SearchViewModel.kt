/*
 * Backs the search screen on top of ConnectionViewModel. The screen reports through notifySearch
 * whether its filtered list came out empty, and that publishes a SearchResult which observers read
 * from searchResult. connect forwards a chosen location to the inherited connect, tagged with the
 * Search screen. submitRequest reads the last empty-search text back out of searchResult and
 * passes it on with the user's comment.
 */
package com.lordetra.ui.countries.ui.search

import android.content.Context

import androidx.lifecycle.LiveData

import com.lordetra.core.atom.Atom
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.base.network.NetworkHandler
import com.lordetra.core.base.network.RecentConnection
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.data.analytics.Screen
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.data.countries.LocationRepository
import com.lordetra.core.data.switchserver.SwitchServerRepository
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.ui.base.connection.ConnectParams
import com.lordetra.ui.base.connection.ConnectionViewModel
import com.lordetra.util.SingleMutableLiveEvent
import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class SearchViewModel @Inject constructor(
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
    gson,
) {

    /**
     * Only EmptyResult carries data, the text that matched nothing, so a later request can refer
     * to it. NonEmptyResult is a single object because a hit needs no payload.
     */
    sealed class SearchResult {
        object NonEmptyResult : SearchResult()
        data class EmptyResult(val searchParam: String) : SearchResult()
    }

    /**
     * This is the writable side, and only notifySearch writes to it. Callers outside the class see
     * it read-only through searchResult.
     */
    private val _searchResult = SingleMutableLiveEvent<SearchResult>()

    val searchResult: LiveData<SearchResult> = _searchResult

    /**
     * postValue delivers the value later on the main thread. Right after this returns,
     * searchResult.value may still hold the older result. If it is called twice before delivery,
     * only the later value is dispatched.
     */
    fun notifySearch(isEmpty: Boolean, searchParam: String) {
        if (isEmpty) {
            _searchResult.postValue(SearchResult.EmptyResult(searchParam))
        } else {
            _searchResult.postValue(SearchResult.NonEmptyResult)
        }
    }

    /**
     * location defaults to null. Every call from here passes false as the second ConnectParams
     * argument and Screen.Search as the screen.
     */
    fun connect(
        location: AtomDataManager.Location? = null,
        via: ItemType,
    ) {
        super.connect(ConnectParams(location, false, via, Screen.Search))
    }

    /**
     * Pairs the comment and the chosen interface with the current empty-search text, and returns
     * whatever trackSubmitRequestLocation returns.
     */
    fun submitRequest(comment: String, selectedInterface: String): String {
        val searchParam = getSearchParam()
        return trackSubmitRequestLocation(searchParam, comment, selectedInterface)
    }

    /**
     * Returns the text of the last empty search, or an empty string when the current value is
     * NonEmptyResult or nothing has been delivered yet. For example, once notifySearch(true,
     * "xyz") has been delivered it yields "xyz", and after a later non-empty notice it yields the
     * empty string.
     */
    private fun getSearchParam(): String {
        val emptyResult: SearchResult.EmptyResult? =
            searchResult.value as? SearchResult.EmptyResult
        emptyResult?.let {
            return it.searchParam
        } ?: return ""
    }

    private fun trackSubmitRequestLocation(
        searchParam: String,
        comment: String,
        selectedInterface: String,
    ): String {
        return ""
    }
}
