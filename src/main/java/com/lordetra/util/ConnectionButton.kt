/*
 * Button that exposes three custom drawable states, so a state-list background or text colour can
 * show connecting, connected or disconnected. Each public setter sets its own flag, clears the
 * other two and calls refreshDrawableState. The framework then calls onCreateDrawableState, which
 * merges in the active state attribute.
 */
package com.lordetra.util

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.lordetra.R

class ConnectionButton(context: Context, attr: AttributeSet) : AppCompatButton(context, attr) {

    private var isConnecting = false
    private var isDisconnected = false
    private var isConnected = false

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Add 3 for 3 possible states.
        val drawableState = super.onCreateDrawableState(extraSpace + 3)
        // With all flags false, as before any setter runs, no custom state is merged and only the
        // base View states apply.
        if (isDisconnected) {
            mergeDrawableStates(drawableState, STATE_DISCONNECTED)
        }
        if (isConnected) {
            mergeDrawableStates(drawableState, STATE_CONNECTED)
        }
        if (isConnecting) {
            mergeDrawableStates(drawableState, STATE_CONNECTING)
        }

        return drawableState
    }

    fun connected() {
        isConnected = true
        isConnecting = false
        isDisconnected = false
        refreshDrawableState()
    }

    fun connecting() {
        isConnecting = true
        isConnected = false
        isDisconnected = false
        refreshDrawableState()
    }

    fun disconnected() {
        isDisconnected = true
        isConnected = false
        isConnecting = false
        refreshDrawableState()
    }
}

/**
 * Single-attribute arrays merged by onCreateDrawableState; selectors match them only if these
 * attributes are declared in the app's resources.
 */
internal val STATE_DISCONNECTED = intArrayOf(R.attr.state_disconnected)

internal val STATE_CONNECTED = intArrayOf(R.attr.state_connected)

internal val STATE_CONNECTING = intArrayOf(R.attr.state_connecting)
