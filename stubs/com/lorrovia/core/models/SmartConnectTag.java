// Stand-in for the VPN SDK's smart-connect tags (device-level SDK, not rebuilt).
package com.lorrovia.core.models;

public enum SmartConnectTag {
    AUTOMATIC
}
