/*
 * Renders one titled group of locations for a sectioned RecyclerView adapter, backed by a list
 * that the owner edits in place through add, addAll, setList and remove. The adapter library
 * creates holders and binds them: each row shows the country name in languageCode, a flag found by
 * drawable name, an optional city count and a favorite star. Detail and favorite taps go back
 * through the two callbacks, while tapping the row itself navigates to the cities screen. None of
 * the list editors notifies the adapter, so the owner has to do that after each change.
 */
package com.lordetra.ui.countries.ui.adapters

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.atom.manager.AtomDataManager.Location
import com.lordetra.core.atom.manager.AtomDataManager.LocationType
import com.lordetra.core.data.countries.ItemType
import com.lordetra.ui.countries.ui.CountriesFragmentDirections
import com.lordetra.util.isAndroidTVDevice
import com.google.android.material.card.MaterialCardView
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import java.util.Locale

/**
 * Header binding dereferences context with !!, so a section whose header gets bound needs a
 * non-null Activity.
 */
class CountriesSection(
    private val context: Activity?,
    private val title: String,
    private val list: ArrayList<AtomDataManager.Location>,
    private val itemClickListener: (Location, Int, ItemType) -> Unit,
    private val favoriteListener: (Location, Boolean, Int) -> Unit,
    private val languageCode: String,
) : Section(
    SectionParameters.builder().itemResourceId(R.layout.item_layout_countries)
        .emptyResourceId(R.layout.item_empty_section).build()
) {

    fun getList(): ArrayList<Location> = list
    /**
     * When this is zero the library shows item_empty_section instead of item rows.
     */
    override fun getContentItemsTotal(): Int = list.size

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return LocationViewHolder(view)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return SectionViewHolder(view)
    }

    /**
     * The position is relative to this section, so it indexes list directly.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        holder?.let {
            bindLocationViewHolder(it, list[position], position)
        }
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        if (holder != null) {
            val sectionHeader = holder as SectionViewHolder
            sectionHeader.sectionLabel.text = title
            if (isAndroidTVDevice(context!!)) {
                sectionHeader.sectionLabel.isAllCaps = true
            } else {
                sectionHeader.sectionLabel.isAllCaps = true
            }
        }
    }

    open class LocationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var data: Location? = null
        var itemType: ItemType? = null
        val viewForeground: View = view.findViewById(R.id.view_foreground)
        val btnDetails: MaterialCardView = view.findViewById(R.id.btn_connect)
        val imgFlag: ImageView = view.findViewById(R.id.img_flag)
        val txtName: TextView = view.findViewById(R.id.txt_name)
        val txtCityCount: TextView = view.findViewById(R.id.txt_city_count)
        val btnFav: MaterialCardView = view.findViewById(R.id.btn_favorite)
        val favIcon: AppCompatImageView = view.findViewById(R.id.favIcon)
        val mainCard: MaterialCardView = view.findViewById(R.id.mainCard)
    }

    private fun bindLocationViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: Location,
        position: Int
    ): LocationViewHolder {

        val holder = viewHolder as LocationViewHolder
        // A Locale with only a region gives the country's name, e.g. code "de" shown in
        // languageCode "fr" yields the French name for Germany.
        val countryLocale = Locale("", item.code.uppercase(Locale.ROOT))
        val countryName = countryLocale.getDisplayName(Locale(languageCode))
        holder.txtName.text = countryName

        // Only countries with sub-locations get a count, e.g. three entries show "3 Cities".
        if (item.locationType == LocationType.Country && item.locations.isNotEmpty()) {
            holder.txtCityCount.visibility = View.VISIBLE
            val cityCount = item.locations.size.toString()
            holder.txtCityCount.text = "$cityCount Cities"
        } else {
            holder.txtCityCount.visibility = View.GONE
        }
        val isoCode = item.code.lowercase(Locale.ROOT)
        holder.imgFlag.setImageResource(getFlagId(isoCode) ?: R.drawable.ic_rounded_us)
        // INVISIBLE rather than GONE keeps the button's space, so rows stay aligned.
        if (!item.isCitiesAvailable()) {
            holder.btnDetails.visibility = View.INVISIBLE
        } else {
            holder.btnDetails.visibility = View.VISIBLE
            holder.btnDetails.setOnClickListener {
                // adapterPosition is read at click time, so it reflects inserts or removals made
                // after this bind.
                itemClickListener(item, holder.adapterPosition, ItemType.Location)
            }
        }

        // Holders are recycled, so data and itemType are overwritten on every bind.
        holder.data = item
        holder.itemType = ItemType.Location

        // The icon reflects the favorite flag at bind time; the row must be rebound to show a
        // toggle.
        val drawable: Int = if (item.favorite) {
            R.drawable.ic_star_selected
        } else {
            R.drawable.ic_fav
        }
        holder.favIcon.setImageDrawable(ContextCompat.getDrawable(holder.btnFav.context, drawable))

        holder.btnFav.setOnClickListener {
            // The current favorite state is passed, and the listener decides the new one.
            favoriteListener(holder.data!!, item.favorite, viewHolder.adapterPosition)
        }


        holder.view.setOnClickListener {
            // cities screen
            val action =
                CountriesFragmentDirections.actionLocationsFragmentToCitiesFragment(
                    item
                )
            // Navigating with this action from any other destination would throw, e.g. on a second
            // tap after the transition has started.
            if (it.findNavController().currentDestination?.id == R.id.locationsFragment) {
                it.findNavController().navigate(action)
            }
        }

        return holder

    }

    // A missing drawable resolves to 0, which is treated as no flag
    private fun getFlagId(isoCode: String) = try {
        // For "fr" this looks up ic_rounded_fr; a missing name gives 0, which takeIf turns into
        // null, as does a null context, and the caller then falls back to the US flag.
        context?.resources?.getIdentifier(
            "ic_rounded_" + isoCode,
            "drawable",
            context.packageName
        )?.takeIf { it != 0 }
    } catch (e: Exception) {

        e.printStackTrace()
        R.drawable.ic_rounded_us
    }


    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sectionLabel: TextView = itemView.findViewById<View>(R.id.txt_section) as TextView
    }

    fun add(position: Int, person: Location) {
        list.add(position, person)
    }

    fun addAll(newList: ArrayList<Location>) {
        list.addAll(newList)
    }

    fun setList(newList: ArrayList<Location>) {
        list.clear()
        list.addAll(newList)
    }

    fun remove(position: Int) {
        list.removeAt(position)
    }

    /**
     * Uses Location equality and returns -1 when the location is not in this section.
     */
    fun indexOf(location: Location) = list.indexOf(location)
}
