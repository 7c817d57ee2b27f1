/*
 * Adds case-insensitive string lookup and an ArrayList clear that prints exceptions instead of
 * throwing.
 */
package com.lordetra.core.util.extensions

fun Collection<String>.containsIgnoreCase(item: String): Boolean {
    return any { it.equals(item, true) }
}

fun <T> ArrayList<T>.clearCollection() {
    try {
        clear()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
