// Stand-in for the WireGuard tunnel of the VPN SDK (its State has HANDSHAKE_FAILED; device-level, not rebuilt).
package com.wireguard.android.backend;

public interface Tunnel {
    enum State {
        UP,
        HANDSHAKE_FAILED
    }

    void onStateChange(State newState);
}
