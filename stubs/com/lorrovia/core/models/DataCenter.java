// Stand-in for the VPN SDK's data-center model (device-level SDK, not rebuilt).
package com.lorrovia.core.models;

public class DataCenter {
    private Integer id;
    private String hostName;
    private String pingIpAddress;
    private int responseTime;
    private boolean reachable;
    private boolean active;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getHostName() { return hostName; }
    public void setHostName(String hostName) { this.hostName = hostName; }
    public String getPingIpAddress() { return pingIpAddress; }
    public void setPingIpAddress(String pingIpAddress) { this.pingIpAddress = pingIpAddress; }
    public int getResponseTime() { return responseTime; }
    public void setResponseTime(int responseTime) { this.responseTime = responseTime; }
    public boolean getReachable() { return reachable; }
    public void setReachable(boolean reachable) { this.reachable = reachable; }
    public boolean getActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
}
