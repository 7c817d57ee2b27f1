// Stand-in for the VPN SDK's connection-state listener (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;

public interface VPNStateListener {
    void onConnecting();

    void onConnecting(VPNProperties vpnProperties, AtomConfiguration atomConfiguration);

    void onConnected();

    void onConnected(ConnectionDetails connectionDetails);

    void onDisconnected(boolean manually);

    void onDisconnected(ConnectionDetails connectionDetails);

    void onDialError(AtomException exception, ConnectionDetails connectionDetails);

    void onRedialing(AtomException exception, ConnectionDetails connectionDetails);

    void onStateChange(String state);

    void onPaused(AtomException exception, ConnectionDetails connectionDetails);

    void onDisconnecting(ConnectionDetails connectionDetails);

    void onUnableToAccessInternet(AtomException exception, ConnectionDetails connectionDetails);

    void onPacketsTransmitted(String downloadTraffic, String uploadTraffic, String downloadSpeed, String uploadSpeed);
}
