/*
 * Generic base fragment that inflates its view binding through the constructor-supplied inflate
 * function, keeps it only between onCreateView and onDestroyView, and builds a non-cancelable
 * loading dialog in onCreate. toggleFields ties the ToggleView hooks together: subclasses return
 * their parent layout and progress bar, and toggling shows the progress bar while disabling and
 * dimming the views under that layout. The base hooks return null, so unless a subclass overrides
 * them only the activity's loading indicator changes. The remaining helpers start activities, open
 * URLs in-app, send a local preference-clear broadcast and show styled snackbars.
 */
package com.lordetra.ui.base.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavDirections
import androidx.viewbinding.ViewBinding
import com.lordetra.R
import com.lordetra.core.util.extensions.setVisibleOrGone
import com.lordetra.ui.base.activity.BaseActivity
import com.lordetra.ui.countries.CountriesActivity
import com.lordetra.ui.main.MainActivity
import com.lordetra.ui.settings.ui.advanced.appbasedvpn.TunnelingAppsActivity
import com.lordetra.util.hideKeyboard
import com.lordetra.util.extensions.isCurrentFragmentActive
import com.lordetra.util.extensions.launchInAppBrowser
import com.lordetra.util.extensions.navigateUsingAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

/**
 * Base fragment with common functionality shared by the fragments that extend it.
 */
open class BaseFragment<viewBinding : ViewBinding>(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> viewBinding) :
    Fragment(), ToggleView {

    /**
     * Null outside the view lifecycle; only onCreateView and onDestroyView assign it.
     */
    var viewBinding: viewBinding? = null
        private set

    /**
     * Stays null if the fragment has no activity when onCreate runs.
     */
    var loadingAlertDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = inflate.invoke(inflater, container, false)
        return viewBinding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            loadingAlertDialog = MaterialAlertDialogBuilder(it).setCancelable(false).create()
        }
    }

    fun navigate(direction: NavDirections, currentFragmentId: Int) {
        // Navigation and keyboard hiding happen only if isCurrentFragmentActive accepts
        // currentFragmentId; otherwise the call does nothing.
        if (isCurrentFragmentActive(currentFragmentId)) {
            this.hideKeyboard()
            navigateUsingAction(direction)
        }
    }

    /**
     * Recursive walk over vg's children; a null vg does nothing. The recursive call passes no id,
     * so notToggleId only exempts direct children of vg. With a null notToggleId every child is
     * toggled, since an Int id never equals null.
     */
    private fun toggleFields(enable: Boolean, vg: ViewGroup?, notToggleId: Int? = null) {
        vg?.let {
            for (i in 0 until it.childCount) {
                val child = it.getChildAt(i)
                if (child?.id != notToggleId) child?.isEnabled = enable
                // TextView is matched before ViewGroup and ImageView, so EditText and Button
                // subclasses take the TextView branch.
                when (child) {
                    is TextView -> {
                        // Index 0 is the start/left compound drawable; only it is dimmed, to alpha
                        // 128 of 255 when disabled.
                        val drawable = child.compoundDrawables[0]
                        if (drawable != null) {
                            if (enable) {
                                drawable.alpha = 255
                            } else {
                                drawable.alpha = 128
                            }
                        }
                    }

                    is ViewGroup -> {
                        toggleFields(enable, child)
                    }

                    is ImageView->{
                        // ImageViews are dimmed to half opacity when disabled and restored to full
                        // when enabled.
                        if (enable) {
                            child.alpha = 1f
                        } else {
                            child.alpha = 0.5f
                        }
                    }
                }
            }
        }
    }

    fun toggleFields(enable: Boolean, notToggleViewId: Int? = null) {
        // enable=false means a loading state. The cast throws if the fragment has no activity or
        // its activity is not a BaseActivity. Only the three listed activities get their own
        // loading indicator switched.
        when (val baseActivity: BaseActivity = activity as BaseActivity) {
            is MainActivity, is CountriesActivity, is TunnelingAppsActivity -> {
                baseActivity.loadingVisible(!enable)
            }
        }
        // The progress bar is visible exactly while fields are disabled.
        getLoadingView()?.let { it.setVisibleOrGone(!enable) }
        toggleFields(enable, getParentLayout(), notToggleViewId)
    }

    /**
     * validate true gives the focused border, false the light grey one.
     */
    fun EditText.setEditTextBackground(validate: Boolean) {
        if (validate) {
            this.background = ContextCompat.getDrawable(
                context,
                R.drawable.bg_bordered_focused
            )
        } else {
            this.background = ContextCompat.getDrawable(
                context,
                R.drawable.bg_bordered_light_grey
            )
        }
    }

    fun redirectToActivity(name: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(activity, name)
        // CLEAR_TASK with NEW_TASK starts the target as the root of a new task, discarding the
        // existing back stack.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
        // The hosting activity is also finished, unlike redirectToActivityNew.
        activity?.finish()
    }

    fun redirectToActivityNew(name: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(activity, name)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * No flags, so the current activity stays on the back stack.
     */
    fun navigateToActivity(name: Class<*>) {
        val intent = Intent(activity, name)
        startActivity(intent)
    }

    fun navigateToLocationActivity(name: Class<*>, activity: MainActivity) {
        val intent = Intent(activity, name)
        startActivity(intent)
        // Applies the slide-up enter animation to the transition just started by startActivity.
        activity.overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
    }

    fun startInAppBrowser(url: String, isFirstParam: Boolean = true) {
        activity?.let {
            it.launchInAppBrowser(url, isFirstParam)
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app registered for this action
     * get it; any exception, such as a null activity cast, is printed and ignored.
     */
    fun broadcastClearPreferences() {
        try {
            val intent = Intent()
            intent.action = "action_clear_preference"
            LocalBroadcastManager.getInstance(activity as Context).sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getParentLayout(): ViewGroup? {
        return null
    }

    override fun getLoadingView(): ProgressBar? {
        return null
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment doesn't keep destroyed views while it lives on the
        // back stack.
        viewBinding = null
        super.onDestroyView()
    }

    fun showSnackBar(view: View, msg: String) {
        // Long duration; the casts need the fragment to be attached to an activity.
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
            .setTextColor(ContextCompat.getColor(activity as Context, R.color.white))
            .setBackgroundTint(
                ContextCompat.getColor(activity as Context, R.color.snackbar_background_color)
            ).show()
    }
}
