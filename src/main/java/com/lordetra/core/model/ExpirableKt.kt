/*
 * Wraps any value in an Expirable, and consume runs a block only while unexpired.
 */
@file:JvmName("ExpirableKt")

package com.lordetra.core.model

import java.util.Date

fun <T> T.expireAt(duration: Long) = Expirable(this, duration)
fun <T> T.expireAt(expiresAt: Date) = Expirable(this, expiresAt)

fun <T> Expirable<T>.consume(block: (T) -> Unit): T? {
    return value?.also(block)
}
