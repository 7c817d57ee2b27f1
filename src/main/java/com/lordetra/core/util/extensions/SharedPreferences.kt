/*
 * Removes several keys on an editor; changes persist only after apply or commit.
 */
package com.lordetra.core.util.extensions

import android.content.SharedPreferences

fun SharedPreferences.Editor.removeAll(vararg args: String) {
    args.forEach {
        this.remove(it)
    }
}
