/*
 * Adds an underline to a MaterialButton's text while keeping its other paint flags.
 */
package com.lordetra.util.extensions

import android.graphics.Paint
import com.google.android.material.button.MaterialButton

fun MaterialButton.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
