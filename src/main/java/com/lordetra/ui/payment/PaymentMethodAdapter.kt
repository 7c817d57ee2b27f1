/*
 * Shows the payment method rows, marking the selected one with a check icon and a highlighted
 * background, and reports taps by position without changing the selection itself. The caller
 * decides what a tap does; here it calls updateSelection, which rewrites every item's flag and
 * redraws the list. getSelectedMethod then returns the first flagged item.
 */
package com.lordetra.ui.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.databinding.RowPaymentMethodBinding

class PaymentMethodAdapter(
    private var items: List<PaymentMethod>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowPaymentMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The selection background set below is overwritten for disabled rows further down.
        val item = items[position]
        holder.binding.tvPaymentName.text = item.name
        holder.binding.ivPaymentIcon.setImageResource(item.iconRes)
        holder.binding.ivSelection.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        
        if (item.isSelected) {
            holder.binding.root.setBackgroundResource(R.drawable.bg_refer_a_friend)
        } else {
            holder.binding.root.setBackgroundResource(R.drawable.bg_payment_method_unselected)
        }

        // Disable WeChat Pay and bank card
        if (position == 1 || position == 2) {
            // These are fixed indices, so they apply to the second and third entries of whatever
            // list the adapter receives.
            holder.binding.root.isEnabled = false
            holder.binding.tvPaymentName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.disable_color))
            holder.binding.root.setBackgroundResource(R.drawable.bg_payment_method_disable)
        } else {
            holder.binding.root.isEnabled = true
            // Holders are recycled, so an enabled row has to restore its original color, or a
            // holder last used for a disabled row would keep the grey.
            holder.binding.tvPaymentName.setTextColor(holder.defaultTextColors)
        }

        holder.itemView.setOnClickListener {
            // The captured position stays current because every selection change rebinds all rows.
            onItemClick(position)
        }
    }

    override fun getItemCount(): Int = items.size

    fun updateSelection(position: Int) {
        // Rewriting every flag leaves at most one row selected; a position outside the list clears
        // all of them, and getSelectedMethod then returns null.
        items.forEachIndexed { index, item -> item.isSelected = (index == position) }
        // A full refresh is used because both the previously selected row and the newly selected
        // row must redraw.
        notifyDataSetChanged()
    }

    fun getSelectedMethod(): PaymentMethod? {
        return items.find { it.isSelected }
    }

    inner class ViewHolder(val binding: RowPaymentMethodBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured when the holder is created, before any bind changes the color.
         */
        val defaultTextColors = binding.tvPaymentName.textColors
    }
}
