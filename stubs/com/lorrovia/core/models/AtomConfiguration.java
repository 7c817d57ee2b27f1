// Stand-in for the VPN SDK's configuration (device-level SDK, not rebuilt).
package com.lorrovia.core.models;

public class AtomConfiguration {
    private final String secretKey;
    private final String vpnInterfaceName;
    private final boolean persistVPNDetails;
    private final AtomNotification atomNotification;
    private final String baseUrl;

    private AtomConfiguration(Builder builder) {
        secretKey = builder.secretKey;
        vpnInterfaceName = builder.vpnInterfaceName;
        persistVPNDetails = builder.persistVPNDetails;
        atomNotification = builder.atomNotification;
        baseUrl = builder.baseUrl;
    }

    public String getSecretKey() { return secretKey; }
    public String getVpnInterfaceName() { return vpnInterfaceName; }
    public boolean isPersistVPNDetails() { return persistVPNDetails; }
    public AtomNotification getAtomNotification() { return atomNotification; }
    /** Null unless set; the SDK then takes the one that api_urls.json names. */
    public String getBaseUrl() { return baseUrl; }

    public static class Builder {
        private final String secretKey;
        private String vpnInterfaceName;
        private boolean persistVPNDetails;
        private AtomNotification atomNotification;
        private String baseUrl;

        public Builder(String secretKey) { this.secretKey = secretKey; }

        public Builder setVpnInterfaceName(String vpnInterfaceName) {
            this.vpnInterfaceName = vpnInterfaceName;
            return this;
        }

        public Builder persistVPNDetails(boolean persist) {
            this.persistVPNDetails = persist;
            return this;
        }

        public Builder setNotification(AtomNotification atomNotification) {
            this.atomNotification = atomNotification;
            return this;
        }

        public AtomConfiguration build() { return new AtomConfiguration(this); }
    }
}
