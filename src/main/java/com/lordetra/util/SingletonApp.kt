/*
 * Process-wide mutable values, starting at "Location" and true, readable and writable from
 * anywhere.
 */
package com.lordetra.util

object SingletonApp {
    var currentFragment = "Location"
    var clearedPreferences = true

}
