// Stand-in for the VPN SDK's internal callback (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.delegete;

public interface AtomCallback<T> {
    void onAtomCallbackInvoked(T t);
}
