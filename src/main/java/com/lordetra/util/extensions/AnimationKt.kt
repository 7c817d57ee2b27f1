/*
 * View extensions that reveal or hide views with either a 400 ms scale animation or the slide_up
 * animation resource. The reveal paths first hide the target or scale it to zero, and it becomes
 * fully visible only as or after the animation ends. The hide path sets the view to GONE once
 * shrinking finishes. Several of them take an Activity and a containerId, so that a stub container
 * found in the activity can be animated in place of the receiver.
 */
package com.lordetra.util.extensions

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordetra.R
import com.lordetra.core.util.extensions.invisible
import com.lordetra.core.util.extensions.setVisible
import com.lordetra.core.util.extensions.visible
import com.google.android.material.card.MaterialCardView

fun View.visibleAnimateScale(
    isStub: Boolean = false,
    containerId: Int = 0,
    activity: Activity? = null,
) {
    // In stub mode the receiver is made visible at once, and the MaterialCardView found by
    // containerId is scaled from 0 to 1. A null activity or a missing view means nothing is
    // animated.
    if (isStub) {
        visible()
        activity?.findViewById<MaterialCardView?>(containerId)?.apply {
            scaleX = 0f
            scaleY = 0f
            animate()
            animate()
                ?.scaleX(1f)
                ?.scaleY(1f)
                ?.setDuration(400)
                ?.withEndAction {
                    clearAnimation()
                }
                ?.start()
        }
    } else {
        // Skipped when the view is already VISIBLE, so repeated calls don't snap a shown view back
        // to zero scale.
        if (visibility != View.VISIBLE) {
            visible()
            scaleX = 0f
            scaleY = 0f
            animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(400)
                .withEndAction {
                    clearAnimation()
                }
                .start()
        }
    }
}

fun View.visibleAnimateBottomToTop(activity: Activity?, isStub: Boolean = false, containerId: Int = 0) {
    activity?.apply {

        val layout = this@visibleAnimateBottomToTop
        val animSlide: Animation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        layout.setVisible(false)
        val view = findViewById<ConstraintLayout?>(containerId)?.apply {
            setVisible(false)
        }

        if (isStub) {
            view?.startAnimation(animSlide)
        } else {
            layout.startAnimation(animSlide)
        }

        animSlide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Elvis binds before ==, so a missing container counts as INVISIBLE. The views are
                // shown only if neither visibility was changed while the slide ran.
                if (view?.visibility ?: View.INVISIBLE == View.INVISIBLE && layout.visibility == View.INVISIBLE) {
                    layout.visible()
                    view?.visible()
                }
            }
        })
    }
}

fun View.invisibleAnimateScale(container: View? = null) {
    container?.apply {
        scaleX = 1f
        scaleY = 1f
        // Cancelling any running property animation first stops an unfinished scale-in from
        // competing with this scale-out.
        animate().cancel()
        animate()
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(400)
            .withEndAction {
                // Once the container has shrunk, the receiver is set to GONE, not the container.
                this@invisibleAnimateScale.visibility = View.GONE
                this@invisibleAnimateScale.clearAnimation()
            }
            .start()
    } ?: run {
        scaleX = 1f
        scaleY = 1f
        animate().cancel()
        animate()
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(400)
            .withEndAction {
                visibility = View.GONE
                clearAnimation()
            }
            .start()
    }
}

fun View.setVisibleAnimateScale(visible: Boolean) {
    if (visible) {
        // The view starts INVISIBLE so that the end listener's check passes and reveals it when
        // the slide finishes.
        this.visibility = View.INVISIBLE
        this.setVisible(false)
        val animSlide: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        this.startAnimation(animSlide)
        animSlide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) = Unit
            override fun onAnimationRepeat(animation: Animation?) = Unit
            override fun onAnimationEnd(animation: Animation?) {
                if (visibility == View.INVISIBLE) {
                    visible()
                }
            }

        })
    } else {
        this.invisible()
    }
}
