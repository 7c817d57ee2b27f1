/*
 * Binding adapters that style and fill the views of a store plan row from a StorePlan. viewColor
 * and batchColor switch colors on the plan's isSelected flag. They set text color through
 * setTextViewSelectorColor and the card background through setCardBackgroundColor, and viewColor
 * also sets the card stroke and an image's visibility. A null plan, or a view of any other type,
 * is left untouched. The remaining adapters write the title, price, discount and introductory
 * price text, and the last one strikes through and grays the regular price inside the formatted
 * sentence.
 */
package com.lordetra.ui.authentication.signup.inapppurchase.adapter

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.lordetra.R
import com.lordetra.core.model.StorePlan
import com.lordetra.core.util.extensions.getColorResColor
import com.lordetra.util.extensions.setTextViewSelectorColor
import com.google.android.material.card.MaterialCardView

@BindingAdapter("viewColor")
fun viewColor(view: View, storePlan: StorePlan?) {
    // A null plan makes isSelected null, which falls through to the empty else branch, so the view
    // keeps its current colors.
    val isSelected = storePlan?.isSelected
    when (isSelected) {
        true -> {
            when (view) {
                is TextView -> {
                    view.setTextViewSelectorColor(
                        R.color.white, R.attr.colorSurface
                    )
                }

                is MaterialCardView -> {
                    val colorFilter2 = ContextCompat.getColor(
                        view.context, R.color.purchase_item_back_selected_color
                    )
                    val colorFilter = ContextCompat.getColor(
                        view.context, R.color.in_app_item_stroke_color
                    )
                    // Selected and unselected cards differ only in background color; both states
                    // use in_app_item_stroke_color for the stroke.
                    view.setCardBackgroundColor(colorFilter2)
                    view.strokeColor = colorFilter

                }

                is AppCompatImageView -> {
                    // The image is visible only for the selected plan; otherwise it is set to GONE
                    // and takes no space in the layout.
                    view.visibility = View.VISIBLE
                }

            }
        }

        false -> {
            when (view) {
                is TextView -> {
                    val textColor = R.color.white
                    view.setTextViewSelectorColor(
                        textColor, R.attr.colorOnSurface
                    )
                }

                is MaterialCardView -> {
                    val colorFilter1 = view.context.resources.getColor(
                        R.color.purchase_item_back_unselected_color
                    )
                    val colorFilter2 = ContextCompat.getColor(
                        view.context, R.color.in_app_item_stroke_color
                    )
                    view.setCardBackgroundColor(colorFilter1)
                    view.strokeColor = colorFilter2

                }

                is AppCompatImageView -> {
                    view.visibility = View.GONE
                }
            }
        }

        else -> {}
    }
}

@BindingAdapter("batchColor")
fun batchColor(view: View, storePlan: StorePlan?) {
    val isSelected = storePlan?.isSelected
    // The two states swap colors: a selected badge gets a colorSurface card with
    // selector_color_on_surface text, and an unselected one gets a colorOnSurface card with
    // selector_color_surface text.
    when (isSelected) {
        true -> {
            when (view) {
                is TextView -> {
                    val textColor = R.color.selector_color_on_surface
                    val color = R.attr.colorOnSurface
                    view.setTextViewSelectorColor(textColor, color)
                }

                is MaterialCardView -> {
                    val color = view.context.getColorResColor(R.attr.colorSurface)
                    view.setCardBackgroundColor(color)
                }
            }
        }

        false -> {
            when (view) {
                is TextView -> {
                    val textColor = R.color.selector_color_surface
                    val textColor1 = R.attr.colorSurface
                    view.setTextViewSelectorColor(textColor, textColor1)
                }

                is MaterialCardView -> {
                    val color = view.context.getColorResColor(R.attr.colorOnSurface)
                    view.setCardBackgroundColor(color)
                }
            }
        }

        else -> {}
    }
}

@BindingAdapter("planTitle")
fun planTitle(view: TextView, storePlan: StorePlan) {
    val titleRes =
        if (storePlan.name.isEmpty()) {
            // An empty name is treated as a plan that has not loaded yet, so a placeholder is
            // shown instead of a title.
            view.resources.getString(R.string.loading_text)
        } else {
            // The billing cycle label is written into the view first, then used as the plan_title argument
            when (storePlan.productBillingCycle) {
                "annually" -> view.text = view.context.getString(R.string.billing_cycle_1_year)
                "semiannually" -> view.text = view.context.getString(R.string.billing_cycle_6_months)
                "monthly" -> view.text = view.context.getString(R.string.billing_cycle_1_month)
                else -> {}
            }
            // For any cycle other than the three listed, whatever text the view already showed,
            // such as an earlier title, becomes the format argument.
            val planString = view.resources.getString(R.string.plan_title, view.text)
            // Only the first character is uppercased; the rest of the formatted title keeps the
            // resource's casing.
            planString.replaceFirstChar { it.uppercaseChar() }
        }
    view.text = titleRes
}

@BindingAdapter("planPrice")
fun planPrice(view: TextView, storePlan: StorePlan) {
    val price =
        if (storePlan.introductoryPrice.isNullOrEmpty()) {
            // A null or empty introductory price falls back to the discounted price.
            storePlan.discountedPrice
        } else {
            // The elvis only satisfies the nullable type, because this branch is reached only with
            // a non-empty value.
            storePlan.introductoryPrice ?: ""
        }
    view.text = price
}

@BindingAdapter("discountPercent")
fun discountPercent(view: TextView, storePlan: StorePlan) {
    val percent =
        if (storePlan.actualPrice != "0") {
            storePlan.discountPercentage
        } else {
            ""
        }
    view.text = percent
}

@SuppressLint("SetTextI18n")
@BindingAdapter("introductoryPrice")
fun introductoryPrice(view: TextView, storePlan: StorePlan) {
    try {
        // The discounted price fills two format slots, and only its first occurrence in the result
        // is styled below.
        val planPriceDescription =
            view.resources.getString(
                R.string.introductory_price,
                storePlan.discountedPrice,
                storePlan.introductoryPrice ?: "",
                storePlan.name,
                storePlan.discountedPrice
            )
        view.setText(planPriceDescription, TextView.BufferType.SPANNABLE)
        // The cast holds because the text was just set with BufferType.SPANNABLE.
        val cmpPrice = view.text as Spannable
        // If the price text does not occur in the sentence, indexOf returns -1, setSpan throws,
        // and the catch leaves the sentence shown without styling.
        val startIndexOfStrike = planPriceDescription.indexOf(storePlan.discountedPrice)
        cmpPrice.setSpan(
            StrikethroughSpan(),
            startIndexOfStrike,
            startIndexOfStrike + storePlan.discountedPrice.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val grayColor = view.context.getColorResColor(R.attr.colorTabUnSelectedV21)
        cmpPrice.setSpan(
            ForegroundColorSpan(grayColor),
            startIndexOfStrike,
            startIndexOfStrike + storePlan.discountedPrice.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("BindingAdapter", "StackTrace :" + Unit)
    }
}
