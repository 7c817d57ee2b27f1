// Stand-in for the VPN SDK's dedicated-IP host model (device-level SDK, not rebuilt).
package com.lorrovia.core.models;

public class DedicatedDNS {
    private String dedicatedHostName;
    private Protocol protocol;

    public String getDedicatedHostName() { return dedicatedHostName; }
    public void setDedicatedHostName(String dedicatedHostName) { this.dedicatedHostName = dedicatedHostName; }
    public Protocol getProtocol() { return protocol; }
    public void setProtocol(Protocol protocol) { this.protocol = protocol; }
}
