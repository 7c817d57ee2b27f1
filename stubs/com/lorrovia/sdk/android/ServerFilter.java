// Stand-in for the VPN SDK's server filter (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android;

public class ServerFilter {
    private final String nasIdentifier;
    private final ServerFilterType filterType;

    public ServerFilter(String nasIdentifier, ServerFilterType filterType) {
        this.nasIdentifier = nasIdentifier;
        this.filterType = filterType;
    }

    public String getNasIdentifier() { return nasIdentifier; }
    public ServerFilterType getFilterType() { return filterType; }
}
