// Stand-in for the VPN SDK's account credentials (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android;

public class VPNCredentials {
    private final String username;
    private final String password;

    public VPNCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() { return username; }
    public String getPassword() { return password; }
}
