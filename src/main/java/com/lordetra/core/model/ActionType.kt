/*
 * Closed set of three action kinds, each a singleton whose toString returns its fixed string
 * label.
 */
package com.lordetra.core.model

sealed class ActionType {
    object ActionNone : ActionType() {
        override fun toString(): String = "none-actionable"
    }
    object ActionSlug : ActionType() {
        override fun toString(): String = "slug"
    }
    object ActionIntent : ActionType() {
        override fun toString(): String = "intent"
    }
}
