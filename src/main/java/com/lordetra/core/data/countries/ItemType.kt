package com.lordetra.core.data.countries

/**
 * Where a list item or a connection comes from. toString gives the bare name, which is stored and
 * compared as text.
 */
sealed class ItemType {
    object Favorite : ItemType()
    object Recent : ItemType()
    object Location : ItemType()
    object Selected : ItemType()
    object AllApps : ItemType()
    object SwitchServer : ItemType()
    object Recommended : ItemType()
    object Reconnect : ItemType()
    object Search : ItemType()
    object Section : ItemType()
    object SmartConnect : ItemType()

    override fun toString(): String = javaClass.simpleName
}
