package com.lordetra.ui.countries.ui

/**
 * Holds two process-wide switch flags, both false until something assigns them.
 */
object SwitchStateHolder
{
    var isStreamingSwitchOn = false
    var isCensorshipSwitchOn = false
}
