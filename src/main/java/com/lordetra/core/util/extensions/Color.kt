/*
 * Resolves theme attributes: getColorResCompat returns the referenced resource id when there is
 * one, else the raw data; getColorResColor always returns the resolved data.
 */
package com.lordetra.core.util.extensions

import android.content.Context
import android.util.TypedValue

fun Context.getColorResCompat(id: Int) : Int {
    val resolvedAttr = TypedValue()
    this.theme.resolveAttribute(id, resolvedAttr, true)
    return if (resolvedAttr.resourceId != 0)  resolvedAttr.resourceId else resolvedAttr.data
}

fun Context.getColorResColor(
    attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}
