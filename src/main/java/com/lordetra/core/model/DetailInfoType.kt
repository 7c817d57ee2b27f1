/*
 * Sealed set of two detail kinds, Toggle and Value, whose toString returns each name.
 */
package com.lordetra.core.model

sealed class DetailInfoType {
    object Toggle : DetailInfoType(){
        override fun toString(): String {
            return "Toggle"
        }
}
    object Value : DetailInfoType() {
        override fun toString(): String {
            return "Value"
        }
    }
}
