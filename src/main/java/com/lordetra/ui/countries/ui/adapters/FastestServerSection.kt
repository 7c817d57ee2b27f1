/*
 * Shows a single recommended-location tile in a sectioned RecyclerView. Tapping the tile starts a
 * coroutine in the hosting activity's lifecycle scope, which asks the view model's repository for
 * the recommended location and passes it to itemClickListener along with the row's adapter
 * position and ItemType.Recommended. The header and empty states reuse shared view holder classes
 * and bind nothing.
 */
package com.lordetra.ui.countries.ui.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.core.atom.manager.AtomDataManager.Location
import com.lordetra.core.data.countries.ItemType
import com.lordetra.databinding.ItemLayoutRecommendedBinding
import com.lordetra.ui.countries.CountriesActivity
import com.lordetra.ui.countries.ui.CountriesViewModel
import com.lordetra.ui.main.MainActivity
import com.lordetra.util.EmptySectionViewHolder
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

class FastestServerSection(
    private val context: Activity?,
    private var viewModel: CountriesViewModel,
    val list: ArrayList<Location>,
    val itemClickListener: (location: Location, position: Int, itemType: ItemType?) -> Unit
) : Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.item_layout_recommended)
        .build()
) {

    /**
     * Always reports one content row, so the tile appears no matter what list holds.
     */
    override fun getContentItemsTotal(): Int {
        return 1
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder != null) bindRecentViewHolder(holder)
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        // Inflates a fresh binding without a parent, using only the context of the view the
        // library supplies; the new binding root becomes the row's item view.
        val binding = ItemLayoutRecommendedBinding.inflate(LayoutInflater.from(view.context))
        return RecommendedVH(binding)
    }

    override fun getEmptyViewHolder(view: View): RecyclerView.ViewHolder {
        return EmptySectionViewHolder(view)
    }

    override fun onBindEmptyViewHolder(holder: RecyclerView.ViewHolder?) {

    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return CountriesSection.SectionViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {

    }

    /**
     * Only attaches the click handler; the cast throws if the library hands over a holder that is
     * not a RecommendedVH.
     */
    private fun bindRecentViewHolder(viewHolder: RecyclerView.ViewHolder): RecommendedVH? {
        val holder = viewHolder as RecommendedVH
        holder.itemView.setOnClickListener {
            // Only these two activity types get a handler; for any other activity, or a null
            // context, a tap does nothing.
            when (context) {
                is CountriesActivity -> {
                    // The block waits until the activity is resumed, and the adapter position is
                    // read when the callback fires, not when the row was bound.
                    context.lifecycleScope.launchWhenResumed {
                        // A null result, including one produced by a failed lookup, ends the
                        // coroutine without notifying the listener.
                        val entity = getRecommendedLocationAsync() ?: return@launchWhenResumed
                        itemClickListener(
                            entity,
                            holder.absoluteAdapterPosition,
                            ItemType.Recommended
                        )
                    }
                }
                is MainActivity -> {
                    context.lifecycleScope.launchWhenResumed {
                        val entity = getRecommendedLocationAsync() ?: return@launchWhenResumed
                        itemClickListener(
                            entity,
                            holder.absoluteAdapterPosition,
                            ItemType.Recommended
                        )
                    }
                }
            }
        }
        return holder
    }

    // ---------------------------- RecommendedVH ------------------------------------
    inner class RecommendedVH(private val binding: ItemLayoutRecommendedBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    /**
     * Turns any Exception from the repository into null, so callers treat a failure the same as
     * having no recommendation.
     */
    suspend fun getRecommendedLocationAsync(): Location? {
        return try {
            viewModel.countryRepository.getRecommendedLocation()
        } catch (e: Exception) {
            null
        }
    }
}
