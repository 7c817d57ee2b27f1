/*
 * Activity and Fragment extensions. intentTo builds an explicit intent from an
 * AddressableActivity's class name under a fixed package. setTitle writes to the host activity's
 * support action bar. The hideKeyboard variants ask InputMethodManager to hide the soft keyboard
 * for a window token, falling back to a fresh View's token when nothing has focus.
 */
@file:JvmName("ActivityHelper")

package com.lordetra.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

private const val PACKAGE_NAME = "com.android.btc.vpn"

fun intentTo(addressableActivity: AddressableActivity): Intent {
    // ACTION_VIEW with an explicit class name, so the intent targets exactly one component inside
    // PACKAGE_NAME.
    return Intent(Intent.ACTION_VIEW).setClassName(PACKAGE_NAME, addressableActivity.className)
}

fun Fragment.setTitle(title: String) {
    (activity as AppCompatActivity?)?.supportActionBar?.title = title
}

fun Activity.hideKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow((currentFocus
        ?: View(this)).windowToken, 0)
}

fun Fragment.hideKeyboard() {
    ((activity?.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager).hideSoftInputFromWindow(
        (activity?.currentFocus ?: View(activity)).windowToken,
        0
    )
}

fun Context.hideKeyboardNew(view: View ) {
    val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.hideKeyboardNew() {
    // Does nothing when the fragment has no view yet or is detached from its activity.
    view?.let { v ->
        activity?.apply {
            hideKeyboardNew(v)
        }
    }
}

fun Activity.hideKeyboardNew() {
    // Check if no view has focus:
    hideKeyboardNew(currentFocus ?: View(this))
}
