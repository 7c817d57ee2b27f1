/*
 * Declares the single callback, refreshList, that every implementer must provide.
 */
package com.lordetra.ui.base.connection

interface ConnectionView {
    fun refreshList()
}
