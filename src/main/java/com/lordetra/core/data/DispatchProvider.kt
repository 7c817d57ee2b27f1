/*
 * Groups the main, CPU-bound and I/O coroutine dispatchers into one injectable singleton.
 */
package com.lordetra.core.data

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Singleton
data class DispatchProvider(
    val main: CoroutineDispatcher,
    val computation: CoroutineDispatcher,
    val io: CoroutineDispatcher
) {
    /**
     * Injection binds Dispatchers.Main, Default and IO; the primary constructor accepts any other
     * dispatchers.
     */
    @Inject
    constructor() : this(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
}
