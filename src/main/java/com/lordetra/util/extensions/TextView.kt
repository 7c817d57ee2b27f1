/*
 * Extension functions on TextView that show the soft keyboard, underline text, and color text with
 * either a color state list or a single color. setTextViewSelectorColor picks between the two
 * coloring modes by platform version and passes the choice to setTextViewColor. setClickableText
 * copies the given text into a SpannableString, colors the first match of a substring, and sets
 * the result back on the view. None of these functions keep state between calls.
 */
package com.lordetra.util.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.lordetra.core.util.extensions.getColorResColor
import com.lordetra.util.isAtLeastVersion

fun TextView.showKeyboard() {
    // The service is cast to a nullable type, so if no InputMethodManager comes back the call does
    // nothing.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun TextView.underline() {
    // The OR adds underlining and keeps any paint flags already set.
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun TextView.setTextViewColor(
    @ColorRes colorAttr: Int? = null,
    @ColorRes colorSelector: Int? = null,
    isColorSelector: Boolean
) {
    // Only the resource for the chosen mode is read, and if that resource is null the current text
    // color stays as it is.
    if (isColorSelector) {
        if (colorSelector != null)
            setTextColor(ContextCompat.getColorStateList(context, colorSelector))
    } else {
        if (colorAttr != null)
            setTextColor(context.getColorResColor(colorAttr))
    }
}

fun TextView.setTextViewSelectorColor(
    @ColorRes colorSelector: Int,
    @ColorRes color: Int
) {
    // On M and later the selector resource is used, and on older versions the plain color is used.
    if (isAtLeastVersion(Build.VERSION_CODES.M))
        setTextViewColor(isColorSelector = true, colorSelector = colorSelector)
    else
        setTextViewColor(colorAttr = color, isColorSelector = false)
}

fun TextView.setClickableText(
    text: Spanned,
    clickableText: String,
    @ColorRes colorAttr: Int
) {
    val spannableString = SpannableString(text)
    // indexOf finds only the first match, so for "Read terms" with "terms" the span covers 5 to
    // 10. If there is no match it returns -1 and no span is added.
    val startingPosition: Int = text.indexOf(clickableText)
    if (startingPosition > -1) {
        val endingPosition = startingPosition + clickableText.length
        spannableString.setSpan(
            ForegroundColorSpan(context.getColorResColor(colorAttr)),
            startingPosition,
            endingPosition,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.GRAY
    }
    // The text is set whether or not a match was found.
    setText(spannableString)
}
