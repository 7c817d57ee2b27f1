// Stand-in for the VPN SDK's details of one connection attempt (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Protocol;

import java.util.Date;

public class ConnectionDetails {
    private static ConnectionDetails current;

    private final String sessionId;
    private final String country;
    private final City city;
    private final Protocol protocol;
    private final String nasIdentifier;
    private final String serverIp;
    private final String connectionMethod;
    private final DialingType dialingType;
    private Date connectedTime;
    private boolean cancelled;
    private boolean disconnectedManually;
    private DisconnectionMethodType disconnectionMethodType;

    ConnectionDetails(String sessionId, String country, City city, Protocol protocol, String nasIdentifier,
                      String serverIp, String connectionMethod, DialingType dialingType) {
        this.sessionId = sessionId;
        this.country = country;
        this.city = city;
        this.protocol = protocol;
        this.nasIdentifier = nasIdentifier;
        this.serverIp = serverIp;
        this.connectionMethod = connectionMethod;
        this.dialingType = dialingType;
    }

    /** The details of the current (or last) connection attempt. */
    public static ConnectionDetails getConnectionDetails() { return current; }

    static void setConnectionDetails(ConnectionDetails details) { current = details; }

    public String getSessionId() { return sessionId; }
    /** English name of the country. */
    public String getCountry() { return country; }
    public City getCity() { return city; }
    /** The protocol dialed. */
    public Protocol getProtocol() { return protocol; }
    public String getNasIdentifier() { return nasIdentifier; }
    public String getServerIp() { return serverIp; }
    /** "Country", "City", "SmartConnect" or "DedicatedIP". */
    public String getConnectionMethod() { return connectionMethod; }
    public String getFastestServerFindingMethod() { return connectionMethod; }
    public DialingType getDialingType() { return dialingType; }
    public Date getConnectedTime() { return connectedTime; }
    void setConnectedTime(Date connectedTime) { this.connectedTime = connectedTime; }
    public boolean isCancelled() { return cancelled; }
    void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
    public boolean isDisconnectedManually() { return disconnectedManually; }
    void setDisconnectedManually(boolean disconnectedManually) { this.disconnectedManually = disconnectedManually; }
    public DisconnectionMethodType getDisconnectionMethodType() { return disconnectionMethodType; }
    void setDisconnectionMethodType(DisconnectionMethodType type) { this.disconnectionMethodType = type; }
}
