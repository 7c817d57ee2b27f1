/*
 * Holds the split tunnel mode and the app list for the app-based VPN screen. The mode is cached in
 * memory and written through to key-value storage. Screen state and the app inventory reach the UI
 * as one-shot LiveData events. Toggling an app records whether the change happened while the VPN
 * was connected, which isUserMakeChanges then reports.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lordetra.core.atom.Atom
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.base.splittunnel.SplitTunnelRepository
import com.lordetra.core.api.Result
import com.lordetra.core.data.DispatchProvider
import com.lordetra.core.model.AppInfo
import com.lordetra.core.notification.NotificationHelper
import com.lordetra.core.storage.KeyValueStorage
import com.lordetra.ui.base.viewmodel.BaseViewModel
import com.lordetra.util.SingleMutableLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AppBasedVPNViewModel @Inject constructor(
    override val atom: Atom,
    override val clientSessionController: ClientSessionController,
    override val notificationHelper: NotificationHelper,
    private val repository: SplitTunnelRepository,
    private val dispatcherProvider: DispatchProvider,
    private val keyValueStorage: KeyValueStorage
) : BaseViewModel(atom, clientSessionController, notificationHelper) {
    /**
     * postValue is used on this event, so setStateEvent can be called from any thread.
     */
    private val _status: MutableLiveData<String> = SingleMutableLiveEvent()
    val status: LiveData<String>
        get() = _status
    private val _appsResult = SingleMutableLiveEvent<AppsResult>()
    /**
     * An empty string means nothing has been set in this instance yet, so getSplitTunnelStatus
     * falls back to storage.
     */
    private var splitTunnelStatus = ""
    val appsResult: LiveData<AppsResult> = _appsResult
    private var makeChanges = false

    fun setSplitTunnelStatus(status: String) {
        splitTunnelStatus = status
        keyValueStorage.setSplitTunnelStatus(status)
    }

    /**
     * The in-memory value wins; storage is read only while the cache is still empty.
     */
    fun getSplitTunnelStatus(): String {
        return if (splitTunnelStatus.isNotEmpty())
            splitTunnelStatus
        else
            keyValueStorage.getSplitTunnelStatus()
    }

    fun setStateEvent(uiEvent: TunnelingStateEvent) {
        when (uiEvent) {
            is TunnelingStateEvent.GetSplitTunnelStatus -> {
                _status.postValue(getSplitTunnelStatus())
            }
            is TunnelingStateEvent.UpdateTunnelStatus -> {
                // This is true only if the VPN was not disconnected at toggle time, so a later
                // toggle while disconnected clears it.
                makeChanges = !isVpnDisconnected()
            }
        }
    }

    fun toggleSelectedApp(appInfo: AppInfo, value: Boolean) {
        // The repository gets a fresh AppInfo built from the caller's label, package name and
        // selected flag.
        val info = AppInfo(appInfo.label, appInfo.packageName, appInfo.selected)
        repository.toggleSelectedApp(info, value)
        setStateEvent(TunnelingStateEvent.UpdateTunnelStatus)
    }

    /**
     * The connection is checked again here, so a flag set while connected reads false once the VPN
     * disconnects.
     */
    fun isUserMakeChanges() = !isVpnDisconnected() && makeChanges

    private fun isVpnDisconnected(): Boolean {
        return atom.getCurrentVpnStatus() == "DISCONNECTED"
    }

    fun fetchApps(selectedApps: Boolean) {
        // getInventory runs on the io dispatcher, but launchIn(viewModelScope) collects in
        // viewModelScope's own context. Error results post nothing.
        viewModelScope.launch(dispatcherProvider.io) {
            val flow = repository.getInventory(selectedApps)
            flow.onEach { result ->
                when (result) {
                    is Result.Loading ->
                        _appsResult.value = AppsResult.Loading
                    is Result.Success ->
                        _appsResult.value = AppsResult.Success(result.data)
                    is Result.Error -> {}
                    else -> {}
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * This is captured once during construction. The cache is still empty then, so the value comes
     * from storage.
     */
    private val previousState = getSplitTunnelStatus()
    fun trackSplitTunneling(oldState: String) {
        if (previousState != getSplitTunnelStatus()) {
            when (oldState) {
                "split_tunnel_allowed_apps" -> {}
                "split_tunnel_do_not_allowed_apps" -> {}
            }
        }
    }

    /**
     * The list is sorted in place by label, and the index comes from equals. For labels C, A, B
     * and target B, this gives 1. It gives -1 if the target is absent.
     */
    fun sortedPosition(appInfo: AppInfo, data: ArrayList<AppInfo>): Int {
        if (data.size > 1)
            data.sortBy { it.label }
        return data.indexOf(appInfo)
    }

}
