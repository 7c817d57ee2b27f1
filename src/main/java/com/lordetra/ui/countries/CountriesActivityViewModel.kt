/*
 * Relays filter actions between the countries screens. onFilterClicked emits a one-shot Unit on
 * filterClick, and onFilterChangeTitle pushes a title into filterClickTitle for observers.
 */
package com.lordetra.ui.countries

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lordetra.core.atom.Atom
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.notification.NotificationHelper
import com.lordetra.ui.base.viewmodel.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class CountriesActivityViewModel @Inject constructor(override val atom: Atom, override val clientSessionController: ClientSessionController,override val notificationHelper: NotificationHelper): BaseViewModel(atom,clientSessionController,notificationHelper) {
    /**
     * Has no replay and no buffer, so a click emitted while nothing collects is dropped, and emit
     * suspends until active collectors receive it.
     */
    private val _filterClick = MutableSharedFlow<Unit>()
    val filterClick: SharedFlow<Unit> = _filterClick.asSharedFlow()

    private val _filterClickTitle = MutableLiveData<String>()
    val filterClickTitle: LiveData<String> = _filterClickTitle

    /**
     * What a filter click opens: 0 the filter dialog, 1 recommended, 2 recents, 3 favorites.
     */
    private val _filterClickDialog = MutableLiveData(0)

    fun getFilterClickDialog(): LiveData<Int> = _filterClickDialog

    fun onFilterClicked() {
        // Emitting needs a coroutine, and viewModelScope ties it to this view model's lifetime.
        viewModelScope.launch {
            _filterClick.emit(Unit)
        }
    }

    fun onFilterChangeTitle(title: String) {
        // Setting value must happen on the main thread, and the latest title is redelivered to
        // each new observer.
        _filterClickTitle.value = title
    }
}
