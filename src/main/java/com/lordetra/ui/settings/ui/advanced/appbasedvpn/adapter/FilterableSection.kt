/*
 * A section that rebuilds its visible rows from a search query.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn.adapter

interface FilterableSection {

    fun filter(query: String?)
}
