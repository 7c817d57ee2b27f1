/*
 * Plain holder for one settings row; only subtitle can be reassigned.
 */
package com.lordetra.core.model

data class SettingItem(
    val id: Int,
    val title: String,
    var subtitle: String
) {
}
