/*
 * Lists the outcomes a connect attempt can report as a sealed hierarchy, so a when expression over
 * them can be exhaustive. Warning and Error are nested sealed groups, so callers can match a whole
 * group at once.
 */
package com.lordetra.ui.base.connection

import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.data.analytics.Screen
import com.lordetra.core.data.countries.ItemType

sealed class ConnectionResult {

    object Success : ConnectionResult()

    object MissingVpnPermission : ConnectionResult()

    /**
     * Unlike ShowLoader and ProtocolNotSupported, this case accepts null connect parameters.
     */
    data class UpsellDedicatedServerOrProceedWithConnect(
        val connectParams: ConnectParams?
    ) : ConnectionResult()

    data class ShowLoader(
        val showLoader: Boolean,
        val connectParams: ConnectParams
    ) : ConnectionResult()

    data class ProtocolNotSupported(
        val connectParams: ConnectParams,
        val selectedProtocol: String
    ) : ConnectionResult()

    sealed class Warning : ConnectionResult() {
        /**
         * Callers that leave the defaults get a location-based connect from the Location screen.
         */
        data class COC(
            val via: ItemType = ItemType.Location,
            val location: AtomDataManager.Location?,
            val selectedScreen: Screen = Screen.Location
        ) : Warning()

        data class AskForMigration(
            val loginMethod: String,
            val loginVia: String
        ) : Warning()
    }

    sealed class Error : ConnectionResult() {
        /**
         * If the caller passes neither value, the defaults are an id of -1 and a via of "connect".
         */
        data class ConnectionError(val id: Int = -1, val via: String = "connect") : Error()

        data class LogoutOnFailure(val reason: String) : Error()

        object ImportTokenFailure : Error()
    }
}
