/*
 * Renders the account settings list and reports taps back to the caller through the listener
 * passed in. Each bound row gets its title and subtitle, plus a trailing icon chosen by comparing
 * the title with localized string resources: a link icon, the default arrow, or no icon at all.
 * Holders are recycled, so every bind first restores the default arrow and visibility before any
 * per-item change.
 */
package com.lordetra.ui.settings.ui.myaccount.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.lordetra.R
import com.lordetra.core.model.SettingItem

class MyAccountAdapter(
    val items: List<SettingItem>,
    private val listener: (SettingItem) -> Unit
) : RecyclerView.Adapter<MyAccountAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: AppCompatImageView = view.findViewById(R.id.ivIcon)
        val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
        val tvSubtitle: AppCompatTextView = view.findViewById(R.id.tvSubtitle)
        val icArrow: AppCompatImageView = view.findViewById(R.id.icArrow)
        /**
         * Captured at inflation so rows that swapped in the link icon can get the layout's own
         * arrow back when the holder is reused.
         */
        val defaultArrow = icArrow.drawable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout_settings, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvTitle.text = item.title
        holder.tvSubtitle.text = item.subtitle
        // Without this reset, a recycled holder would keep the link icon or hidden arrow set for
        // whatever item it showed last.
        holder.icArrow.setImageDrawable(holder.defaultArrow)
        holder.icArrow.visibility = View.VISIBLE

        // Entries that open an external page get the link icon
        if(item.title == holder.itemView.context.getString(R.string.about_us)
            || item.title == holder.itemView.context.getString(R.string.privacy)
            || item.title == holder.itemView.context.getString(R.string.vpn_always_on_title)){
            // Matching is on displayed title text, so a title whose wording differs from these
            // resources keeps the default arrow.
            holder.icArrow.setImageResource(R.drawable.ic_open_link)
        }

        // Entries without navigation get no arrow
        if(item.title == holder.itemView.context.getString(R.string.version)|| item.title == holder.itemView.context.getString(R.string.connection_protocol_title)
            || item.title == holder.itemView.context.getString(R.string.rate_us)
            || item.title == holder.itemView.context.getString(R.string.clear_my_preferences_title)){
            // Checked after the link-icon case, so a title in both lists would end up hidden.
            holder.icArrow.visibility = View.GONE
        }

        // The lambda captures this position's item, so a tap reports the bound entry even after
        // rebinding elsewhere.
        holder.itemView.setOnClickListener {
            listener(item)
        }
    }

    override fun getItemCount(): Int = items.size
}
