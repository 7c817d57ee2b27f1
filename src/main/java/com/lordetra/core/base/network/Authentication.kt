/*
 * Looks up form fields by their encoded name with a linear scan. With duplicate names, the first
 * match wins.
 */
package com.lordetra.core.base.network

import okhttp3.FormBody

fun FormBody.hasParameter(param: String) : Boolean {
    for (i in 0 until size) {
        if (encodedName(i) == param) {
            return true
        }
    }
    return false
}

/**
 * Returns null when no field has that name.
 */
fun FormBody.getParamValue(param: String) : String? {
    for (i in 0 until size) {
        if (encodedName(i) == param) {
            return encodedValue(i)
        }
    }
    return null
}
