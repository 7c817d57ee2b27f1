// Stand-in for the VPN SDK's delayed-task helper (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun scheduleTaskWithDelay(scope: CoroutineScope, delayMillis: Long, task: () -> Unit): Job =
    scope.launch {
        delay(delayMillis)
        task()
    }
