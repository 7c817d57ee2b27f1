/*
 * Defines a preference row that shows an optional badge drawable from XML, restyles its title and
 * summary on every bind, and keeps a text value whose emptiness disables dependent preferences.
 * The XML constructor reads the badge and the summary-provider flag, then recycles the typed
 * array. setText persists the value, notifies dependents only when their blocking state flips, and
 * refreshes the row, where SimpleSummaryProvider shows the text or a not-set string. Instance
 * state carries the text only when the preference is not persistent, and restoring it goes back
 * through setText.
 */
package com.lordetra.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.lordetra.R

open class CustomPreference : Preference {
    /**
     * Null when the badge attribute is absent or its lookup threw, in which case binding leaves
     * the pref_icon view untouched.
     */
    private var badge : Drawable? = null
    /**
     * Empty text disables dependents and makes the simple summary show the not_set string.
     */
    private var text: String = ""
    /**
     * Reassigned on every bind, so these hold the most recently bound views, or null before the
     * first bind.
     */
    var titleView: TextView? = null
    var summaryView: TextView?=null

    constructor(context: Context) : super(context){
        widgetLayoutResource = R.layout.custom_preference_layout
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        widgetLayoutResource = R.layout.custom_preference_layout
        // The array serves both try blocks and is recycled only in the second one's finally, so
        // the badge lookup has to come first.
        val typedArray = context.theme.obtainStyledAttributes(attrs,
            R.styleable.PreferencesBadge, 0, 0)
        try {
            // -1 is the fallback when the attribute is missing; any exception while resolving it
            // is printed and badge stays null.
            val drawableResId = typedArray.getResourceId(R.styleable.PreferencesBadge_badge, -1)
            badge = AppCompatResources.getDrawable(context, drawableResId)
        } catch (e:Exception) {
            e.printStackTrace()
        }

        try {
            val useSummaryProvider = TypedArrayUtils.getBoolean(
                typedArray, R.styleable.PreferencesBadge_useSimpleSummaryProvider,
                R.styleable.PreferencesBadge_useSimpleSummaryProvider, false
            )
            if (useSummaryProvider) {
                summaryProvider = SimpleSummaryProvider
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }

    }

    /**
     * Snapshots the blocking state so notifyDependencyChange fires only on a change: going from
     * empty to abc turns wasBlocking true into isBlocking false, unless the base rule still
     * blocks, and dependents are re-enabled.
     */
    private fun setText(text: String) {
        val wasBlocking = shouldDisableDependents()
        this.text = text
        persistString(this.text)
        val isBlocking = shouldDisableDependents()
        if (isBlocking != wasBlocking) {
            notifyDependencyChange(isBlocking)
        }
        notifyChanged()
    }

    override fun shouldDisableDependents(): Boolean {
        // Blocks when the text is empty, or whenever the base Preference rule blocks.
        return TextUtils.isEmpty(text) || super.shouldDisableDependents()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        titleView = (holder.findViewById(android.R.id.title) as TextView)
        titleView?.textSize= 17f
        titleView?.setTextColor(context.resources.getColor(R.color.preference_item_title_color))
        val summaryTypeface = ResourcesCompat.getFont(context, R.font.public_sans_regular)
        val titleTypeface = ResourcesCompat.getFont(context, R.font.public_sans_regular)

        titleView?.typeface = titleTypeface
        summaryView = (holder.findViewById(android.R.id.summary) as TextView)
        summaryView?.textSize = 15f
        // A disabled item view gets star_stroke on both title and summary.
        if (holder.itemView.isEnabled){
            titleView?.setTextColor(context.resources.getColor(R.color.preference_item_title_color))
            summaryView?.setTextColor(context.resources.getColor(R.color.preference_item_description_color))
        }else{
            titleView?.setTextColor(context.resources.getColor(R.color.star_stroke))
            summaryView?.setTextColor(context.resources.getColor(R.color.star_stroke))
        }
        // When isAndroidTVDevice returns false, the Split Tunneling row loses both dividers, but
        // the FAQ check below runs later and turns the divider above back on for every title
        // except FAQ, so only the divider below stays off.
        if (!isAndroidTVDevice(context)){
            if (this.title == "Split Tunneling")
            {
                holder.isDividerAllowedAbove = false
                holder.isDividerAllowedBelow = false
            }
        }

        summaryView?.typeface = summaryTypeface
        if (badge != null) {
            val imageView = holder.findViewById(R.id.pref_icon) as ImageView
            imageView.setImageDrawable(badge)
        }
        if (title != "FAQ"){
            holder.isDividerAllowedAbove = true
        }

    }
    /**
     * Multiplies by display density and rounds half up: 12 at density 2.75 gives 33.0 + 0.5 =
     * 33.5, truncated to 33.
     */
    fun pxToDp(pixels: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pixels * scale + 0.5f).toInt()
    }
    private fun setCustomStyle(view: View) {
        if (!isAndroidTVDevice(view.context)) {
            if (summaryView?.text == ContextCompat.getString(view.context, R.string.desc_customize_port)) {
                view.background = ContextCompat.getDrawable(view.context, R.drawable.full_radius) as Drawable
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val margin = 12 // Set the desired margin value
                layoutParams.setMargins(pxToDp(margin.toFloat()), 0, pxToDp(margin.toFloat()), pxToDp(margin.toFloat()))
                view.layoutParams = layoutParams
            } else {
                view.background = ContextCompat.getDrawable(view.context, R.drawable.settings_ripple_background) as RippleDrawable
            }
        }
    }
    override fun onSetInitialValue(defaultValue: Any?) {
    }

    /**
     * A persistent preference reloads its value from storage, so only the base state is returned;
     * otherwise the text is wrapped in SavedState.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        if (isPersistent) {
            return superState
        }
        val myState = SavedState(superState)
        myState.mText = this.text
        return myState
    }
    override fun onRestoreInstanceState(state: Parcelable?) {
        // The exact-class check passes null, foreign states and subclasses to the base class
        // unchanged.
        if (state == null || state.javaClass != SavedState::class.java ) {
            super.onRestoreInstanceState(state)
            return
        }
        // restore instance state
        val myState = state as SavedState
        super.onRestoreInstanceState(myState.superState)
        val text = myState.mText
        // Going through setText also persists the restored value and refreshes dependents and
        // summary; a null saved text becomes empty.
        setText(text ?: "")
    }

    /**
     * Reads must follow writeToParcel's order: base state first, then the text.
     */
    private class SavedState : BaseSavedState {
        var mText: String? = null

        constructor(source: Parcel) : super(source) {
            mText = source.readString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeString(mText)
        }

        constructor(superState: Parcelable?) : super(superState)

        companion object {
            // Parcelable looks for a static CREATOR field, which @JvmField exposes from the
            // companion object.
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    object SimpleSummaryProvider :
        SummaryProvider<CustomPreference> {
        /**
         * Returns the stored text, or the not_set string when it is empty, such as before any
         * value is set.
         */
        override fun provideSummary(preference: CustomPreference): CharSequence {
            val text = preference.text
            return if (TextUtils.isEmpty(text)) {
                preference.context.getString(com.lordetra.R.string.not_set)
            } else text
        }
    }
}
