/*
 * Lists the kinds of action as parcelable singleton objects, so an action can travel in a Bundle
 * or Intent, and each object returns its own hyphenated label from toString.
 */
package com.lordetra.ui.main

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class ActionType : Parcelable {
    object OpenScreen : ActionType() {
        override fun toString(): String = "open-screen"
    }

    object OpenUrl : ActionType() {
        override fun toString(): String = "open-url"
    }

    object QuickConnect : ActionType() {
        override fun toString(): String = "quick-connect"
    }

    object SwitchProtocol : ActionType() {
        override fun toString(): String = "switch-protocol"
    }

    object Dismiss : ActionType() {
        override fun toString(): String = "dismiss"
    }

    object MemberArea : ActionType() {
        /**
         * This label is "open-member-area", which does not follow the object's name the way the
         * others do.
         */
        override fun toString(): String = "open-member-area"
    }
}
