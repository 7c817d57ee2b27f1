// Stand-in for the VPN SDK's country model (device-level SDK, not rebuilt).
package com.lorrovia.core.models;

import java.util.ArrayList;
import java.util.List;

public class Country {
    private String country;
    private String name;
    private String isoCode;
    private boolean virtual;
    private int latency;
    private List<City> cities = new ArrayList<>();
    private List<DataCenter> dataCenters = new ArrayList<>();
    private List<Protocol> protocols = new ArrayList<>();
    private Protocol recommendedProtocol;

    /** ISO code of the country, used as its id. */
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    /** English name. */
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIsoCode() { return isoCode; }
    public void setIsoCode(String isoCode) { this.isoCode = isoCode; }
    public boolean isVirtual() { return virtual; }
    public void setVirtual(boolean virtual) { this.virtual = virtual; }
    public int getLatency() { return latency; }
    public void setLatency(int latency) { this.latency = latency; }
    public List<City> getCities() { return cities; }
    public void setCities(List<City> cities) { this.cities = cities; }
    public List<DataCenter> getDataCenters() { return dataCenters; }
    public void setDataCenters(List<DataCenter> dataCenters) { this.dataCenters = dataCenters; }
    public List<Protocol> getProtocols() { return protocols; }
    public void setProtocols(List<Protocol> protocols) { this.protocols = protocols; }
    public Protocol getRecommendedProtocol() { return recommendedProtocol; }
    public void setRecommendedProtocol(Protocol recommendedProtocol) { this.recommendedProtocol = recommendedProtocol; }
}
