// Stand-in for the VPN SDK's list-result callback (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android.data.callbacks;

import com.lorrovia.core.exceptions.AtomException;

import java.util.List;

public interface CollectionCallback<T> {
    void onSuccess(List<T> list);

    void onError(AtomException atomException);

    void onNetworkError(AtomException atomException);
}
