/*
 * Navigation and browser helpers for activities and fragments. URLs pass through addLinkTracking
 * before use, and the fragment helpers go through the Navigation controller.
 */
package com.lordetra.util.extensions

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.lordetra.BuildConfig
import com.lordetra.ui.base.activity.BaseActivity

/**
 * The receiver must be a BaseActivity, because the cast throws otherwise. The tracked URL is
 * logged only in debug builds.
 */
fun Activity.launchInAppBrowser(url: String, isFirstParam: Boolean = true) {
    val context = this
    context as BaseActivity
    val urlWithTracking = url.addLinkTracking(context, isFirstParam)
    if (BuildConfig.DEBUG) {
        Log.i("Open URL", urlWithTracking)
    }
    context.launchCustomTab(urlWithTracking)
}

fun generateUrlWithArgs(context: Context, url: String, isFirstParam: Boolean = true): String {
    return url.addLinkTracking(context, isFirstParam)
}

fun Fragment.isCurrentFragmentActive(fragmentId: Int): Boolean =
    findNavController().currentDestination?.id == fragmentId

fun Fragment.navigateUsingAction(actionDirection: NavDirections) {
    findNavController().navigate(actionDirection)
}

/**
 * Does nothing for a null fragment or one not added to an activity, so callbacks that arrive after
 * detach are dropped.
 */
fun Fragment?.runOnUiThread(action: () -> Unit) {
    this ?: return

    // Check if fragment is currently added to its activity.
    if (!isAdded) return

    // Fragment.getActivity() will be non-null.
    this.activity?.runOnUiThread(action)
}
