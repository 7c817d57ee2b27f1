/*
 * Holds one installed app's label and package name with a selectable flag, mapped by Gson and
 * passable as a Parcelable.
 */
package com.lordetra.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppInfo(
    @SerializedName("label") val label: String,
    @SerializedName("packageName") val packageName: String,
    @SerializedName("selected") var selected: Boolean = false
) : Parcelable {
    // Apps are identified by package name only
    override fun equals(other: Any?): Boolean {
        if (other !is AppInfo) return false
        return this.packageName == other.packageName
    }

    /**
     * Hashing only packageName keeps the hash consistent with equals, and toggling selected leaves
     * the hash unchanged.
     */
    override fun hashCode(): Int = packageName.hashCode()
}
