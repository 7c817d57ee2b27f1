/*
 * Gives empty defaults for all three Callback methods, so subclasses override only the outcomes
 * they care about.
 */
package com.lordetra.core.interfaces

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.data.callbacks.Callback

abstract class AtomCallbackWrapper<T> : Callback<T> {

    override fun onSuccess(t: T) {
    }

    override fun onError(atomException: AtomException) {
    }

    override fun onNetworkError(atomException: AtomException) {
    }

}
