/*
 * Shows subscription plans in a RecyclerView, one data-bound row per plan, and lets the user pick
 * exactly one. The adapter keeps the caller's ArrayList by reference and changes it in place, both
 * in updateItems and on a row click, so the caller sees the same isSelected flags. A click clears
 * every plan's flag, sets the clicked one, redraws all rows and then passes the plan to the action
 * callback.
 */
package com.lordetra.ui.authentication.signup.inapppurchase.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.core.model.SubscriptionPlan
import com.lordetra.databinding.ItemLayoutInAppPurchaseBinding

class InAppPurchaseAdapter(
    private val context: Activity,
    private var items: ArrayList<SubscriptionPlan>,
    private val action: (SubscriptionPlan) -> Unit,
) :
    RecyclerView.Adapter<InAppPurchaseAdapter.ViewHolder>() {

    init {
        // getItemId returns the position, so an id belongs to a slot in the list rather than to a
        // particular plan.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            context.layoutInflater,
            R.layout.item_layout_in_app_purchase,
            parent,
            false
        )
        // The row is inflated as a generic binding and then cast, so the cast succeeds only while
        // this layout generates ItemLayoutInAppPurchaseBinding.
        return ViewHolder(binding as ItemLayoutInAppPurchaseBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pack = items[position]
        holder.bindView(pack)
    }

    // Function to update the data set and refresh the UI
    fun updateItems(newItems: List<SubscriptionPlan>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()  // Notify the adapter that the data has changed
    }

    inner class ViewHolder(itemView: ItemLayoutInAppPurchaseBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        private var bindingView: ItemLayoutInAppPurchaseBinding = itemView

        fun bindView(plan: SubscriptionPlan) {
            bindingView.subscriptionPlan = plan

            if (plan.name == "Standard") {
                bindingView.tvPlanName.text = context.getString(R.string.client_type)
            } else {
                bindingView.tvPlanName.text = plan.name
            }
            if (plan.period == "monthly") {
                bindingView.tvPricePeriod.text =
                    plan.currency + plan.actualAmount + "/" + context.getString(R.string.billing_cycle_monthly)
            } else {
                // Any period other than "monthly" is shown with its first letter capitalized, so
                // currency "$", amount 49.99 and period "yearly" read "$49.99/Yearly".
                bindingView.tvPricePeriod.text =
                    plan.currency + plan.actualAmount + "/" + plan.period.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
            }
            // Converting to Double and then to Int drops the fraction, so a discount of 12.7 is
            // shown as 12%.
            val discount = plan.discount.toDouble().toInt()
            bindingView.tvDiscountBadge.text =
                "$discount% ${context.getString(R.string.discount_off)}"

            bindingView.rowParentView.setOnClickListener {
                // Clicking the plan that is already selected changes nothing and does not fire the
                // callback.
                if (!plan.isSelected) {
                    // Unselect all items
                    items.forEach { it.isSelected = false }
                    // Select the clicked item
                    plan.isSelected = true
                    notifyDataSetChanged() // Notify the adapter to update UI
                    action(plan)
                }
            }

            // Applies the subscriptionPlan binding now rather than on the next frame, so a
            // recycled row does not briefly show the previous plan.
            bindingView.executePendingBindings()

        }
    }
}
