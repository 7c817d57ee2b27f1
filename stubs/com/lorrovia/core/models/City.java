// Stand-in for the VPN SDK's city model (device-level SDK, not rebuilt).
package com.lorrovia.core.models;

import java.util.ArrayList;
import java.util.List;

public class City {
    private int id;
    private String name;
    private String country;
    private int latency;
    private List<DataCenter> dataCenters = new ArrayList<>();
    private List<Protocol> protocols = new ArrayList<>();
    private Protocol recommendedProtocol;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /** ISO code of the country the city lies in. */
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public int getLatency() { return latency; }
    public void setLatency(int latency) { this.latency = latency; }
    public List<DataCenter> getDataCenters() { return dataCenters; }
    public void setDataCenters(List<DataCenter> dataCenters) { this.dataCenters = dataCenters; }
    public List<Protocol> getProtocols() { return protocols; }
    public void setProtocols(List<Protocol> protocols) { this.protocols = protocols; }
    public Protocol getRecommendedProtocol() { return recommendedProtocol; }
    public void setRecommendedProtocol(Protocol recommendedProtocol) { this.recommendedProtocol = recommendedProtocol; }
}
