/*
 * Holds the label text view and icon of an empty-location section row, looked up once when the
 * holder is created so an adapter can bind them directly.
 */
package com.lordetra.util

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.lordetra.R

/**
 * The ViewHolder for empty section items.
 */
class EmptyLocationSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var sectionLabel: TextView = itemView.findViewById(R.id.txt_empty_section)
    var icon: AppCompatImageView = itemView.findViewById(R.id.icon)
}
