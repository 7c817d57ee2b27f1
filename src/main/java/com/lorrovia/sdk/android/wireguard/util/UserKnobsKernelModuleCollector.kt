/*
 * Turns each preferences snapshot into the kernel-module flag, emitting false when the key is
 * absent.
 */
package com.lorrovia.sdk.android.wireguard.util

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class UserKnobsKernelModuleCollector<T>(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserKnobs.ENABLE_KERNEL_MODULE] ?: false)
    }
}
