// Stand-in for the VPN SDK's UTB (unable-to-browse) listener (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.utb;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.ConnectionDetails;

public interface UtbListener {
    void onPingStats(PingsStats pingsStats, ConnectionDetails connectionDetails);

    void onUnableToAccessInternet(AtomException atomException, PingsStats pingsStats, ConnectionDetails connectionDetails);
}
