package com.lordetra.util.extensions

/**
 * Values are milliseconds in an Int: 5.minutes() is 300000. hours() wraps above 596.
 */
fun Int.minutes() = this * 60 * 1000

fun Int.hours() = this * 60 * 60 * 1000

// The member Int.toString() takes precedence inside the body, so this does not recurse.
fun Int.toString(): String = this.toString()
