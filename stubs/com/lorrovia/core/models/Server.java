// Stand-in for the VPN SDK's server model (device-level SDK, not rebuilt).
package com.lorrovia.core.models;

public class Server {
    private final String nasIdentifier;
    private final String ip;

    public Server(String nasIdentifier, String ip) {
        this.nasIdentifier = nasIdentifier;
        this.ip = ip;
    }

    public String getNasIdentifier() { return nasIdentifier; }
    public String getIp() { return ip; }
}
