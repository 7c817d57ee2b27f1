/*
 * Styles a switch preference row on each bind: after a depth-first search finds the Switch inside
 * the row, it sets title and summary fonts and sizes, tints thumb and track by enabled state, and
 * enlarges the summary that matches automatic_protocol. setCustomStyle then reads the bound
 * summary text and, when isAndroidTVDevice returns false, gives three specific rows a rounded
 * background and margins. Nothing is styled when the row holds no Switch. The bound title and
 * summary views are kept in fields that setCustomStyle reads, so it must run after they are
 * assigned.
 */
package com.lordetra.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreference

import com.lordetra.R

class CustomSwitchPreference : SwitchPreference {
    /**
     * Replaced on each bind, so setCustomStyle sees the summary view from the current bind.
     */
    var titleView: TextView? = null
    var summaryView: TextView?=null
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context,attrs,defStyleAttr,defStyleRes)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,attrs,defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs)

    constructor(context: Context) : super(context)


    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Every style change below is skipped when the item view holds no Switch.
        val theSwitchView = holder.itemView  as ViewGroup
        val theSwitch = findSwitchInChildviews(theSwitchView)
        if (theSwitch != null) {
            titleView = (holder.findViewById(android.R.id.title) as TextView)
            titleView?.textSize = 17f
            titleView?.setTextColor(context.resources.getColor(R.color.preference_item_title_color))
            val summaryTypeface = ResourcesCompat.getFont(context, R.font.public_sans_regular)
            val titleTypeface = ResourcesCompat.getFont(context, R.font.public_sans_regular)

            titleView?.typeface = titleTypeface
            summaryView = (holder.findViewById(android.R.id.summary) as TextView)
            summaryView?.setTextColor(context.resources.getColor(R.color.star_stroke))
            if (holder.itemView.isEnabled){
                // ColorStateList takes the first state set that matches, so the checked entry must
                // precede the empty set, which matches every state; enabled rows get accent when
                // checked and switch_uncheck_color otherwise.
                val thumbColorStateList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    ),
                    intArrayOf(context.getColor(R.color.accent), context.getColor(R.color.switch_uncheck_color))
                )
                theSwitch.thumbTintList = thumbColorStateList
                val trackColor = ColorStateList.valueOf(context.getColor(R.color.setting_switch_track_color))
                theSwitch.trackTintList = trackColor
                titleView?.setTextColor(context.resources.getColor(R.color.preference_item_title_color))
                // Both branches apply the same description color, so an enabled summary always
                // ends in that color.
                if (isAndroidTv(context)){
                    summaryView?.setTextColor(context.resources.getColor(R.color.preference_item_description_color))
                }else{
                    summaryView?.setTextColor(context.resources.getColor(R.color.preference_item_description_color))
                }
            }else{
                // When disabled, the checked thumb is star_stroke and every other state is accent,
                // with the same track color as the enabled case.
                val thumbColorStateList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    ),
                    intArrayOf(context.getColor(R.color.star_stroke), context.getColor(R.color.accent))
                )
                val trackColor = ColorStateList.valueOf(context.getColor(R.color.setting_switch_track_color))
                theSwitch.thumbTintList = thumbColorStateList
                theSwitch.trackTintList = trackColor
                titleView?.setTextColor(context.resources.getColor(R.color.star_stroke))
                summaryView?.setTextColor(context.resources.getColor(R.color.star_stroke))
                // Both branches override the star_stroke summary color set just above with the
                // description color and differ only in their log message, so a disabled row shows
                // star_stroke on its title and thumb alone.
                if (isAndroidTv(context)){
                    Log.d("ANDROIDTV","this is TV")
                    summaryView?.setTextColor(context.resources.getColor(R.color.preference_item_description_color))
                }else{
                    summaryView?.setTextColor(context.resources.getColor(R.color.preference_item_description_color))
                    Log.d("ANDROIDTV","this is Mobile")
                }
            }
            summaryView?.textSize = 15f
            summaryView?.typeface = summaryTypeface
            // Compares the summary with the resource string. setCustomStyle then checks the bound
            // summary text to choose which layout to use.
            if (summary == ContextCompat.getString(context, R.string.automatic_protocol)){
                // The automatic_protocol summary is drawn white at 20sp, replacing the 15sp set
                // just above.
                summaryView?.setTextColor(context.resources.getColor(R.color.white))
                summaryView?.textSize = 20f
            }
            // Runs last so the summary text it compares against is the one just bound.
            setCustomStyle(holder.itemView)
        }


    }
    /**
     * Scales by display density and rounds half up: 20 at density 3.0 gives 60.0 + 0.5 = 60.5,
     * truncated to 60.
     */
    fun pxToDp(pixels: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pixels * scale + 0.5f).toInt()
    }
    /**
     * Each of the three summary matches gets the full_radius background and full-width,
     * wrap-height LinearLayout.LayoutParams with 12 side margins scaled by pxToDp; rows with any
     * other summary keep their background and layout parameters.
     */
    private fun setCustomStyle(view: View) {
        if (!isAndroidTVDevice(view.context)) {
            if (summaryView?.text == ContextCompat.getString(view.context, R.string.automatic_protocol)) {
                view.background = ContextCompat.getDrawable(view.context, R.drawable.full_radius) as Drawable
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val margin = 12 // Set the desired margin value
                // Only the automatic_protocol row gets a 12 top margin and a 20 bottom margin; the
                // other two matches use no top margin and 12 at the bottom.
                layoutParams.setMargins(pxToDp(margin.toFloat()), pxToDp(margin.toFloat()), pxToDp(margin.toFloat()), pxToDp(20.toFloat()))
                view.layoutParams = layoutParams
            }else if(summaryView?.text == ContextCompat.getString(view.context, R.string.connect_fall_back_description)){
                view.background = ContextCompat.getDrawable(view.context, R.drawable.full_radius) as Drawable
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val margin = 12 // Set the desired margin value
                layoutParams.setMargins(pxToDp(margin.toFloat()), 0, pxToDp(margin.toFloat()), pxToDp(margin.toFloat()))
                view.layoutParams = layoutParams
            }else if(summaryView?.text == ContextCompat.getString(view.context, R.string.automatic_port_description)){
                view.background = ContextCompat.getDrawable(view.context, R.drawable.full_radius) as Drawable
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val margin = 12 // Set the desired margin value
                layoutParams.setMargins(pxToDp(margin.toFloat()), 0, pxToDp(margin.toFloat()), pxToDp(margin.toFloat()))
                view.layoutParams = layoutParams
            }
        }
    }
    private fun isAndroidTv(context: Context): Boolean{
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE)
                as UiModeManager
        // True only when the current UI mode type is television.
        return if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {true} else{false}
    }

    /**
     * Searches children in order and descends into nested ViewGroups, returning the first Switch
     * found or null when the tree holds none.
     */
    private fun findSwitchInChildviews(theView: ViewGroup): Switch? {
        val kids = theView.childCount
        for (i in 0 until kids) {
            val thisChildview = theView.getChildAt(i)
            if (thisChildview is Switch) return thisChildview
            if (thisChildview is ViewGroup) {
                val potentialSwitch = findSwitchInChildviews(thisChildview)
                if (potentialSwitch != null) return potentialSwitch
            }
        }
        return null
    }
}
