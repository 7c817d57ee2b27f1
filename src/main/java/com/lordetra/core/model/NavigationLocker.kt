/*
 * Lets a component switch navigation on or off through a single boolean call.
 */
package com.lordetra.core.model

interface NavigationLocker {
    fun setNavigationEnabled(enabled: Boolean)
}
