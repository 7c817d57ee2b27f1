/*
 * Small View helpers for setting and reading visibility, with a plain-call form of each setter,
 * plus showing the soft keyboard and inflating a child layout without attaching it.
 */
package com.lordetra.core.util.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Shown, or hidden keeping its space. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * GONE also gives up the view's space, so the views around it move.
 */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Only VISIBLE counts: INVISIBLE and GONE both give false, and the parents' visibility is not
 * checked.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

val View.isVisible: Boolean
    /**
     * The JvmName keeps this getter from clashing on the JVM with the isVisible() function above,
     * which has the same static signature.
     */
    @JvmName("isVisibleValue") get() = isVisible()

// The same helpers in the plain-call form some screens use.
@JvmName("visibleOf")
fun visible(view: View) = view.visible()

/**
 * Each JvmName avoids a clash with the extension of the same name, which takes the same View
 * argument on the JVM.
 */
@JvmName("invisibleOf")
fun invisible(view: View) = view.invisible()

@JvmName("setVisibleOf")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

/**
 * Focus is requested first so the input method has a focused view to serve; if there is no
 * service, nothing happens.
 */
fun View.showKeyboard(context: Context) {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * attachToRoot is false, so the parent only supplies layout params and the caller adds the view,
 * as a RecyclerView adapter needs.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)
