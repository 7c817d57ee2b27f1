// Stand-in for the VPN SDK's protocol model (device-level SDK, not rebuilt).
package com.lorrovia.core.models;

public class Protocol {
    private String name;
    private String protocol;
    private String multiportRange;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProtocol() { return protocol; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    /** "defaultPort,min-max", for example "1194,1000-2000". */
    public String getMultiportRange() { return multiportRange; }
    public void setMultiportRange(String multiportRange) { this.multiportRange = multiportRange; }
}
