package com.lordetra.ui.base.connection

import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.base.client.ClientSessionController
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.storage.KeyValueStorage

fun checkIfHostSupportProtocol(
    locationType: String,
    clientSessionController: ClientSessionController,
    keyValueStorage: KeyValueStorage,
    connectParams: ConnectParams,
    supportedProtocols: List<String>?
): Boolean {
    // "Automatic" is matched as UDP, so automatic mode requires the host to list UDP.
    val selectedProtocol = if (keyValueStorage.protocol == "Automatic") {
        "UDP"
    } else {
        keyValueStorage.protocol
    }

    // This only ever raises temporarySession; once true it is left as it is.
    if (!connectParams.temporarySession) {
        connectParams.temporarySession =
            (supportedProtocols?.contains(selectedProtocol) == false && keyValueStorage.connectToFallbackStatus) ||
                    (connectParams.location?.connectionType == locationType &&
                            connectParams.selectedInterfaceName == ItemType.Reconnect)
    }

    // A null protocol list counts as unsupported unless the interface is Reconnect.
    return supportedProtocols?.contains(selectedProtocol) == true ||
            selectedProtocol == "Automatic" ||
            connectParams.selectedInterfaceName == ItemType.Reconnect
}
