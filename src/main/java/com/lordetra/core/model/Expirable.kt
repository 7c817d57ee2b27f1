/*
 * Wraps a value with an expiration date, after which value yields null but getExpiredData still
 * returns it.
 */
package com.lordetra.core.model

import com.google.gson.annotations.SerializedName

import java.util.Date

class Expirable<T> constructor(
        @SerializedName("data")
        private val data: T,
        @SerializedName("expirationDate")
        private val expirationDate: Date
) {
    /**
     * duration is in seconds, so 60 gives a date 60000 ms from now.
     */
    constructor(value: T, duration: Long) : this(value, Date(Date().time + (1000 * duration)))

    val value: T?
        get() = if (hasExpired()) null else data

    private fun hasExpired() = expirationDate < Date()

    fun getExpiredData(): T = data // Returns the data even if it has expired
}
