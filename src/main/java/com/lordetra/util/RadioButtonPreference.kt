/*
 * A check-box preference shown with a radio-button widget layout that restyles its title and
 * summary on each bind and, for certain titles, swaps the row's background and margins.
 * onBindViewHolder sets sizes, the font and colors that depend on the enabled state. It then sends
 * the four protocol titles to setCustomStyle and the two language titles to
 * setCustomStyleForLanguage, both matched by exact string comparison. onClick ignores taps on a
 * row that is already checked, so a row can be selected but not cleared by tapping it. pxToDp
 * scales the margin values by display density.
 */
package com.lordetra.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder

import com.lordetra.R

/**
 * Custom Preference View for RadioButton item with Badge View
 */

class RadioButtonPreference : CheckBoxPreference {
    private var badge: Drawable? = null
    /**
     * Reassigned on every bind; setCustomStyle compares its text against string resources, so it
     * must be set before that call.
     */
    var titleView: TextView? = null
    var summaryView: TextView? = null

    /**
     * Delegates to the two-argument constructor with null attributes.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        widgetLayoutResource = R.layout.preference_widget_radiobutton
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        widgetLayoutResource = R.layout.preference_widget_radiobutton
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        titleView = holder.findViewById(android.R.id.title) as TextView
        titleView?.textSize = 17f
        titleView?.setTextColor(context.resources.getColor(R.color.preference_item_title_color))
        val face = ResourcesCompat.getFont(context, R.font.public_sans_regular)
        val faceTitle = ResourcesCompat.getFont(context, R.font.public_sans_regular)
        titleView?.typeface = faceTitle
        summaryView = holder.findViewById(android.R.id.summary) as TextView
        // Summary text here is 12 units, smaller than the 15 used by PreferenceWithBadge.
        summaryView?.textSize = 12f
        if (holder.itemView.isEnabled) {
            titleView?.setTextColor(context.resources.getColor(R.color.preference_item_title_color))
            summaryView?.setTextColor(context.resources.getColor(R.color.preference_item_description_color))
        } else {
            titleView?.setTextColor(context.resources.getColor(R.color.star_stroke))
            summaryView?.setTextColor(context.resources.getColor(R.color.star_stroke))
        }
        // Only these four literal titles get protocol styling; any other title keeps the default
        // background and layout params.
        if (title == "IKEV" || title == "WireGuard" || title == "OpenVPN - UDP" ||
            title == "OpenVPN - TCP"
        ) {
            setCustomStyle(holder.itemView)
        }
        summaryView?.typeface = face
        // Matches "English (US)" or the escaped non-Latin title exactly; these rows get full-width
        // styling with no side margins.
        if (title == "English (US)" || title == "\u4e2d\u6587") {
            setCustomStyleForLanguage(holder.itemView)
        }
    }

    private fun setCustomStyle(view: View) {
        val context = view.context
        // When isAndroidTVDevice returns true, the row is left untouched.
        if (!isAndroidTVDevice(context)) {
            if (titleView?.text == ContextCompat.getString(view.context, R.string.udp_protocol_title)) {
                view.background = ContextCompat.getDrawable(view.context, R.drawable.settings_ripple_background) as Drawable
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // With density 2.0, 12 becomes 12 × 2.0 + 0.5 = 24.5, truncated to 24 pixels on
                // each side.
                layoutParams.setMargins(pxToDp(12F), 0, pxToDp(12F), 0)
                view.layoutParams = layoutParams
            } else if (titleView?.text == ContextCompat.getString(view.context, R.string.wireguard_protocol_title)) {
                // Only the WireGuard row gets the bottom_radius background; the other protocol
                // rows use the ripple background.
                view.background = ContextCompat.getDrawable(view.context, R.drawable.bottom_radius) as Drawable
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(pxToDp(12F), 0, pxToDp(12F), 0)
                view.layoutParams = layoutParams
            } else {
                view.background = ContextCompat.getDrawable(view.context, R.drawable.settings_ripple_background) as Drawable
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                if (titleView?.text != "English (US)") {
                    layoutParams.setMargins(pxToDp(12F), 0, pxToDp(12F), 0)
                }
                view.layoutParams = layoutParams
            }
        }
    }

    private fun setCustomStyleForLanguage(view: View) {
        // Unlike protocol rows, this path runs on every device type.
        view.background = ContextCompat.getDrawable(view.context, R.drawable.settings_ripple_background) as Drawable
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // pxToDp(0F) gives 0 × density + 0.5 = 0.5, truncated to 0, so both side margins are zero.
        layoutParams.setMargins(pxToDp(0F), 0, pxToDp(0F), 0)
        view.layoutParams = layoutParams
    }

    // Trigger click event only selected change from unselected
    override fun onClick() {
        // A checked row returns early, so super.onClick never toggles it back to unchecked.
        if (isChecked) {
            return
        }
        super.onClick()
    }

    fun pxToDp(pixels: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest whole number for non-negative inputs.
        val value = pixels * scale + 0.5f
        return value.toInt()
    }
}
