// Stand-in for the VPN SDK's disconnection kinds (COCDisconnected: torn down for a new connection) (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android;

public enum DisconnectionMethodType {
    COCDisconnected
}
