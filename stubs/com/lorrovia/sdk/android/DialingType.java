// Stand-in for the VPN SDK's dialing kinds (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android;

public enum DialingType {
    VPN, DEDICATED_IP
}
