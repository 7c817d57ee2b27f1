package com.lordetra.ui.base.connection

/**
 * Interface to handle timeout event
 */
interface TimeoutListener {
    /**
     * Takes no arguments, so implementers must keep any context they need.
     */
    fun onTimeout()
}
