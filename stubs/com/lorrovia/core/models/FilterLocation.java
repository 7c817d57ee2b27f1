// Stand-in for the VPN SDK's location filter (device-level SDK, not rebuilt).
package com.lorrovia.core.models;

/** Null fields do not filter. */
public class FilterLocation {
    private final String country;
    private final String city;
    private final String protocol;

    public FilterLocation() {
        this(null, null, null);
    }

    public FilterLocation(String country, String city, String protocol) {
        this.country = country;
        this.city = city;
        this.protocol = protocol;
    }

    /** ISO code. */
    public String getCountry() { return country; }
    /** City name. */
    public String getCity() { return city; }
    public String getProtocol() { return protocol; }
}
