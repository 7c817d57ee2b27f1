package com.lordetra.core.util.extensions

import android.content.SharedPreferences

/**
 * Only queues removals; the caller still has to apply or commit.
 */
fun SharedPreferences.Editor.removeAll(args: Array<String>) {
    args.forEach {
        this.remove(it)
    }
}
