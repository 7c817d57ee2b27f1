package com.lordetra.core.data.countries

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a list item or a connection comes from. toString gives the bare name, which is stored and
 * compared as text.
 */
sealed class ItemType : Parcelable {
    @Parcelize object Favorite : ItemType()
    @Parcelize object Recent : ItemType()
    @Parcelize object Location : ItemType()
    @Parcelize object Selected : ItemType()
    @Parcelize object AllApps : ItemType()
    @Parcelize object SwitchServer : ItemType()
    @Parcelize object Recommended : ItemType()
    @Parcelize object Reconnect : ItemType()
    @Parcelize object Search : ItemType()
    @Parcelize object Section : ItemType()
    @Parcelize object SmartConnect : ItemType()

    override fun toString(): String = javaClass.simpleName
}
