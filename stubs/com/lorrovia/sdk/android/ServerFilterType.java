// Stand-in for the VPN SDK's server filter kinds (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android;

public enum ServerFilterType {
    INCLUDE, EXCLUDE
}
