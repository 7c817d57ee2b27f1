// Stand-in for the VPN SDK's single-result callback (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.data.callbacks;

import com.lorrovia.core.exceptions.AtomException;

public interface Callback<T> {
    void onSuccess(T t);

    void onError(AtomException atomException);

    void onNetworkError(AtomException atomException);
}
