// Stand-in for the VPN SDK's location answer (recommended or connected; device-level SDK, not rebuilt).
package com.lorrovia.core.models;

public class Location {
    private final Country country;
    private final City city;
    private final String ip;
    private final Server server;

    public Location(Country country, City city, String ip, Server server) {
        this.country = country;
        this.city = city;
        this.ip = ip;
        this.server = server;
    }

    public Country getCountry() { return country; }
    public City getCity() { return city; }
    public String getIp() { return ip; }
    public Server getServer() { return server; }
}
