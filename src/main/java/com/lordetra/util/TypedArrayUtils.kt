/*
 * Reads a boolean at index, falling back to fallbackIndex's value and then to defaultValue when
 * neither is set.
 */
package com.lordetra.util

import android.content.res.TypedArray

/**
 * Utility functions used by TypedArray
 */
object TypedArrayUtils {
    fun getBoolean(
        a: TypedArray, index: Int,
        fallbackIndex: Int, defaultValue: Boolean
    ): Boolean {
        val first = a.getBoolean(fallbackIndex, defaultValue)
        return a.getBoolean(index, first)
    }
}
