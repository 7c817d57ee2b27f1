/*
 * Holds the label text view of an empty-section row, found once at construction so an adapter can
 * fill it without repeated lookups.
 */
package com.lordetra.util

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lordetra.R

/**
 * The ViewHolder for empty section items.
 */
class EmptySectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var sectionLabel: TextView = itemView.findViewById(R.id.txt_empty_section)
}
