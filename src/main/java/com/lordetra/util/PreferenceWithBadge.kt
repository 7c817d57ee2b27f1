/*
 * A settings row that shows an optional badge drawable in its widget slot, restyles its title and
 * summary on every bind, and keeps a text value that controls whether dependent preferences are
 * disabled. The XML constructor reads the badge and the summary-provider flag from the
 * PreferencesBadge attributes, and onBindViewHolder applies fonts, sizes, colors, divider and
 * background each time the row is shown. The text changes only through setText, which persists it
 * and notifies dependents. When the preference is not persistent, onSaveInstanceState carries the
 * text in SavedState and onRestoreInstanceState feeds it back through setText.
 * SimpleSummaryProvider reads the same text.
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
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.lordetra.R

/**
 * Custom Preference View with Badge View
 */
open class PreferenceWithBadge : Preference {
    /**
     * Set only by the XML constructor; stays null with the one-argument constructor or when the
     * lookup throws, and bind shows an icon only when it is non-null.
     */
    private var badge: Drawable? = null
    /**
     * Reassigned on every bind, so this and summaryView refer to the most recently bound row and
     * are null before the first bind.
     */
    var titleView: TextView? = null
    var summaryView: TextView? = null

    /**
     * Starts empty, so shouldDisableDependents returns true until setText stores a non-empty
     * value.
     */
    private var text = ""

    /**
     * Sets only the widget layout: no badge and no summary provider are configured on this path.
     */
    constructor(context: Context) : super(context) {
        widgetLayoutResource = R.layout.custom_preference_layout
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        widgetLayoutResource = R.layout.custom_preference_layout
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PreferencesBadge,
            0, 0
        )
        try {
            // When the attribute is absent the id is -1. If getDrawable throws, the stack trace is
            // printed and badge stays null.
            val badgeId = a.getResourceId(R.styleable.PreferencesBadge_badge, -1)
            badge = AppCompatResources.getDrawable(context, badgeId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The same index is passed as both primary and fallback, so this is a single attribute
            // read defaulting to false.
            if (TypedArrayUtils.getBoolean(a, R.styleable.PreferencesBadge_useSimpleSummaryProvider,
                    R.styleable.PreferencesBadge_useSimpleSummaryProvider, false)) {
                summaryProvider = SimpleSummaryProvider
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Sits in the finally of the second try, so the typed array is recycled exactly once,
            // after both reads, even if either read failed.
            a.recycle()
        }
    }

    /**
     * Blocking state is sampled before and after the change so dependents are notified only on a
     * transition. For example, going from "" to "abc" when the base rule returns false turns
     * wasBlocking true into isBlocking false and calls notifyDependencyChange(false).
     * notifyChanged then refreshes the row and its summary.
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
        // An empty text blocks dependents on its own, whatever the base class decides.
        return TextUtils.isEmpty(text) || super.shouldDisableDependents()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The casts require the bound layout to contain android.R.id.title and
        // android.R.id.summary views; a missing one throws.
        titleView = holder.findViewById(android.R.id.title) as TextView
        val face = ResourcesCompat.getFont(context, R.font.public_sans_regular)
        titleView?.typeface = face
        titleView?.textSize = 17f
        summaryView = holder.findViewById(android.R.id.summary) as TextView
        summaryView?.textSize = 15f
        // isEnabled has already been set by super.onBindViewHolder, so disabled rows get
        // star_stroke for both texts.
        if (holder.itemView.isEnabled) {
            titleView?.setTextColor(context.resources.getColor(R.color.preference_item_title_color))
            summaryView?.setTextColor(context.resources.getColor(R.color.preference_item_description_color))
        } else {
            titleView?.setTextColor(context.resources.getColor(R.color.star_stroke))
            summaryView?.setTextColor(context.resources.getColor(R.color.star_stroke))
        }
        summaryView?.typeface = face
        if (badge != null) {
            // The widget layout must contain pref_icon whenever a badge is set, or this cast
            // throws.
            val view = holder.findViewById(R.id.pref_icon) as ImageView
            view.setImageDrawable(badge)
        }
        // A row titled exactly "FAQ" does not get this call and keeps the holder's default divider
        // setting.
        if (title != "FAQ") {
            holder.setDividerAllowedAbove(true)
        }
        setCustomStyle(holder.itemView)
    }

    private fun setCustomStyle(view: View) {
        // The cast throws a ClassCastException if settings_ripple_background is not a ripple
        // drawable.
        val drawable = ContextCompat.getDrawable(
            view.context,
            R.drawable.settings_ripple_background
        ) as RippleDrawable
        view.background = drawable
    }

    /**
     * Loads nothing, so text keeps its current value and defaultValue is ignored.
     */
    override fun onSetInitialValue(defaultValue: Any?) {
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return if (isPersistent) {
            // No need to save instance state since it's persistent
            superState
        } else {
            val myState = SavedState(superState)
            myState.mText = text
            myState
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Checks the exact class rather than using instanceof; any other state goes to the
        // superclass unchanged.
        if (state == null || state.javaClass != SavedState::class.java) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state)
            return
        }
        val myState = state as SavedState?
        super.onRestoreInstanceState(myState!!.superState)
        // A null saved text becomes "", which through setText re-evaluates and notifies
        // dependents.
        setText(myState.mText ?: "")
    }

    /**
     * Parcel layout is the superclass fields followed by one string, so the reading constructor
     * must read in the same order writeToParcel writes.
     */
    private class SavedState : BaseSavedState {
        var mText: String? = null

        constructor(source: Parcel) : super(source) {
            // Restore the text
            mText = source.readString()
        }

        constructor(superState: Parcelable?) : super(superState) {}

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            // Save the text
            dest.writeString(mText)
        }

        companion object {
            /**
             * Exposed as a static field so the Parcelable machinery can locate CREATOR by
             * reflection.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A simple [Preference.SummaryProvider] implementation for an [com.lordetra.util.PreferenceWithBadge].
     * If no value has been set, the summary displayed will be the not_set string, otherwise the
     * summary displayed will be the text that has been set.
     */
    object SimpleSummaryProvider : Preference.SummaryProvider<PreferenceWithBadge> {
        /**
         * Returns the not_set string for an empty text and the text itself otherwise; "abc" yields
         * "abc".
         */
        override fun provideSummary(preference: PreferenceWithBadge): CharSequence {
            return if (TextUtils.isEmpty(preference.text)) {
                preference.context.getString(R.string.not_set)
            } else {
                preference.text
            }
        }
    }
}
