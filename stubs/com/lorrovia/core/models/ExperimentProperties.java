// Stand-in for the VPN SDK's experiment properties (device-level SDK, not rebuilt).
package com.lorrovia.core.models;

public class ExperimentProperties {
    private final boolean experimentedUser;
    private final double value;

    public ExperimentProperties(boolean experimentedUser, double value) {
        this.experimentedUser = experimentedUser;
        this.value = value;
    }

    public boolean isExperimentedUser() { return experimentedUser; }
    public double getValue() { return value; }
}
