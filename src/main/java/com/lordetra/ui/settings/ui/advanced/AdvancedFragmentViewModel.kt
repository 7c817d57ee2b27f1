package com.lordetra.ui.settings.ui.advanced

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.lordetra.R
import com.lordetra.core.storage.KeyValueStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Reads the stored protocol and keeps the split tunnelling status for the advanced settings rows.
 */
@HiltViewModel
class AdvancedFragmentViewModel @Inject constructor(
    private val storage: KeyValueStorage
) : ViewModel() {

    fun getProtocol(): String = storage.getProtocol()

    fun setSplitTunnelingStatus(status: String) {
        storage.setSplitTunnelStatus(status)
    }

    /**
     * The text shown for the stored status; an unknown value reads as off.
     */
    @StringRes
    fun getSplitTunnelingStatus(): Int = when (storage.getSplitTunnelStatus()) {
        "split_tunnel_allowed_apps" -> R.string.lbl_allow_apps
        "split_tunnel_do_not_allowed_apps" -> R.string.lbl_do_not_allow_apps
        else -> R.string.lbl_all_apps
    }
}
