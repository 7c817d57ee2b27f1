/*
 * Data binding adapters that set the text and colours of account-detail rows and add-on rows from
 * their models. Layout attributes call them on each bind. expiryColor, description and rowTitle
 * read flags on AccountDetailsRowModel, and addOnSubtitle reads an ActiveAddon.
 */
package com.lordetra.ui.myprofile.adapter

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.lordetra.R
import com.lordetra.core.model.AccountDetailsRowModel
import com.lordetra.core.model.ActiveAddon
import com.lordetra.core.util.formatDate
import com.lordetra.util.extensions.setTextViewSelectorColor
import java.util.Locale

/**
 * A non-expirable row gets the default label colours. An expirable row turns to the error colour
 * only when its status, trimmed and lowercased, is "expired", so " Expired " counts. Any other
 * expirable status leaves the colour unchanged.
 */
@BindingAdapter("expiryColor")
fun expiryColor(view: TextView, rowModel: AccountDetailsRowModel) {
    if (!rowModel.expirable) {
        view.setTextViewSelectorColor(
            R.color.label_color,
            R.color.profile_item_description_color
        )
    } else if (rowModel.accountStatus?.trim()?.lowercase(Locale.getDefault()) == "expired") {
        view.setTextViewSelectorColor(R.color.selector_on_error, R.attr.colorError)
    }
}

/**
 * Does nothing for a null add-on. Status must equal "expired" exactly, case included, to get the
 * error colour and the expired-on wording; any other status reads as expires-on.
 */
@BindingAdapter("addOnSubtitle")
fun addOnSubtitle(view: TextView, addon: ActiveAddon?) {
    addon?.let {
        view.text =
            if (addon.status == "expired") {
                view.setTextViewSelectorColor(R.color.selector_on_error, R.attr.colorError)
                view.context.getString(R.string.expired_on_with_arg, addon.expiry.formatDate())
                    .capitalize(Locale.getDefault())
            } else {
                view.context.getString(R.string.expires_on_with_arg, addon.expiry.formatDate())
                    .capitalize(Locale.getDefault())
            }
    }
}

/**
 * Nothing is set when value is null. A formattable row shows its title in the grace period, the
 * formatted date plus " (Trial)" in a trial, and otherwise the raw value without date formatting.
 */
@BindingAdapter("description")
fun description(textView: TextView, rowModel: AccountDetailsRowModel) {
    rowModel.value?.let {
        if (rowModel.formatAble) {
            if (isUserInGracePeriod(rowModel)) {
                textView.text = rowModel.title
                textView.setTextViewSelectorColor(
                    R.color.selector_tint_grace_period_color,
                    R.attr.colorGracePeriod
                )
            } else if (isUserInTrialPeriod(rowModel)) {
                textView.text = it.formatDate() + " (Trial)"
            } else {
                textView.text = it
            }
        } else {
            if (rowModel.capitalize) {
                textView.text = it.capitalize(Locale.getDefault())
            } else {
                textView.text = it
            }
        }
    }
}

/**
 * The title is set only when the row has a value. The grace-period colour takes precedence over
 * the warning colour.
 */
@BindingAdapter("rowTitle")
fun rowTitle(textView: TextView, rowModel: AccountDetailsRowModel) {
    rowModel.value?.let {
        if (isUserInGracePeriod(rowModel)) {
            textView.setTextViewSelectorColor(
                R.color.selector_tint_grace_period_color,
                R.attr.colorGracePeriod
            )
        } else if (rowModel.warning) {
            textView.setTextViewSelectorColor(R.color.selector_on_error, R.attr.colorError)
        }
        textView.text = rowModel.title
    }
}

/**
 * Only a gracePeriod of exactly 1 counts.
 */
private fun isUserInGracePeriod(accountDetail: AccountDetailsRowModel) =
    accountDetail.gracePeriod == 1

private fun isUserInTrialPeriod(accountDetail: AccountDetailsRowModel) = accountDetail.isTrial
