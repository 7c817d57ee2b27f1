/*
 * Hooks a screen implements to expose its toggled layout and progress bar.
 */
package com.lordetra.ui.base.fragment

import android.view.ViewGroup
import android.widget.ProgressBar

interface ToggleView {
    fun getParentLayout(): ViewGroup?
    fun getLoadingView(): ProgressBar?
}
