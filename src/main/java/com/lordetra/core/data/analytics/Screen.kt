/*
 * Defines a closed set of parcelable screen identifiers, each a singleton object whose toString
 * gives its plain name instead of the default class name plus hash.
 */
package com.lordetra.core.data.analytics

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Being sealed, a when over Screen can be exhaustive without an else branch.
 */
sealed class Screen : Parcelable {
    @Parcelize
    object Dashboard : Screen() {
        override fun toString(): String {
            return "Dashboard"
        }
    }

    @Parcelize
    object Location : Screen() {
        override fun toString(): String {
            return "Location"
        }
    }

    @Parcelize
    object Payment : Screen() {
        override fun toString(): String {
            return "Payment"
        }
    }

    @Parcelize
    object Protocol : Screen() {
        override fun toString(): String {
            return "Protocol"
        }
    }

    @Parcelize
    object Search : Screen() {
        override fun toString(): String {
            return "Search"
        }
    }
}
