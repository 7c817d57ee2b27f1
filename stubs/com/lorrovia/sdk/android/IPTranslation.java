// Stand-in for the VPN SDK's IP translation modes (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android;

public enum IPTranslation {
    NAT, AUTO, NON_NAT
}
