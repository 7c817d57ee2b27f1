/*
 * Supplies one section of a sectioned RecyclerView that shows recently used locations as cards,
 * each with a localized country name, a flag and an optional city count. The adapter library asks
 * getContentItemsTotal for the size and calls the bind methods. Those methods read straight from
 * the mutable list passed in, which add, addAll, setList and remove change in place; none of them
 * notifies the adapter, so the caller must trigger a refresh. A zero-size list is drawn through
 * the empty holder with the recents icon and label. Tapping a card's connect button reports the
 * item through itemClickListener, and tapping elsewhere on the row opens the cities screen.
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
import com.lordetra.core.data.countries.ItemType
import com.lordetra.ui.countries.ui.CountriesFragmentDirections
import com.lordetra.util.EmptyLocationSectionViewHolder
import com.lordetra.util.isAndroidTVDevice
import com.google.android.material.card.MaterialCardView
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import java.util.Locale

class RecentSection(
    private val context: Activity?,
    private val title: String,
    private val list: ArrayList<AtomDataManager.Location>, private val itemClickListener: (
        AtomDataManager.Location, Int, ItemType
    ) -> Unit,
    private val favoriteListener: (AtomDataManager.Location, Boolean, Int) -> Unit,
    private val languageCode: String
) :
    Section(
        SectionParameters.builder()
            .itemResourceId(R.layout.item_layout_countries)
            .emptyResourceId(R.layout.row_location_empty_section)
            .build()
    ) {

    /**
     * Returns the backing list itself, so any change the caller makes to it changes what this
     * section shows.
     */
    fun getList(): ArrayList<AtomDataManager.Location> {
        return list
    }

    override fun getContentItemsTotal(): Int {
        return list.size
    }

    /**
     * The library passes a position relative to this section's items, so it indexes list directly
     * with no header offset.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        holder?.let {
            val person = list[position]
            bindLocationViewHolder(it, person, position)
        }
    }

    override fun getEmptyViewHolder(view: View): RecyclerView.ViewHolder {
        return EmptyLocationSectionViewHolder(view)
    }

    override fun onBindEmptyViewHolder(holder: RecyclerView.ViewHolder?) {
        holder?.let {
            // The cast holds because getEmptyViewHolder creates this holder type for the empty
            // state.
            val viewHolder: EmptyLocationSectionViewHolder = it as EmptyLocationSectionViewHolder

            viewHolder.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    viewHolder.icon.context,
                    R.drawable.ic_recent_connections
                )
            )
            viewHolder.sectionLabel.text = context?.getString(R.string.label_empty_recents)
        }
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return LocationViewHolder(view)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return SectionViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        holder?.let {
            val viewHolder: SectionViewHolder = it as SectionViewHolder

            viewHolder.sectionLabel.text = title
            if (isAndroidTVDevice(context!!)) {
                viewHolder.sectionLabel.isAllCaps = true
            } else {
                viewHolder.sectionLabel.isAllCaps = true
            }
        }
    }

    /**
     * Views are looked up once when the holder is created, and each rebind reuses them.
     */
    open class LocationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var data: AtomDataManager.Location? = null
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

    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sectionLabel: TextView = itemView.findViewById(R.id.txt_section)
    }

    /**
     * The name comes from the platform locale tables rather than from the item, so code "de" with
     * languageCode "en" becomes Locale("", "DE") and displays as "Germany".
     */
    private fun bindLocationViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: AtomDataManager.Location,
        position: Int
    ): LocationViewHolder {
        val holder = viewHolder as LocationViewHolder
        holder.txtName.text =
            Locale("", item.code.uppercase(Locale.ROOT)).getDisplayName(Locale(languageCode))
        // The favourite button is hidden for every row in this section.
        holder.btnFav.visibility = View.GONE

        // A count is shown only for a Country whose locations list is non-empty, so three nested
        // locations give "3 Cities" and a city row shows none.
        if (item.locationType == AtomDataManager.LocationType.Country) {
            if (item.locations.isNotEmpty()) {
                holder.txtCityCount.visibility = View.VISIBLE
                holder.txtCityCount.text = "${item.locations.size} Cities"
            } else {
                holder.txtCityCount.visibility = View.GONE
            }
        } else {
            holder.txtCityCount.visibility = View.GONE
        }
        val isoCode = item.code.lowercase(Locale.ROOT)
        // The lower-cased code builds the drawable name, so "US" looks up ic_rounded_us. A null
        // from getFlagId falls back to the US flag.
        holder.imgFlag.setImageResource(getFlagId(isoCode) ?: R.drawable.ic_rounded_us)

        // adapterPosition is read at click time, so it reflects any moves since the row was bound.
        holder.btnDetails.setOnClickListener {
            itemClickListener(item, holder.adapterPosition, ItemType.Location)
        }

        holder.data = item
        holder.itemType = ItemType.Location
        // Rows are recycled, so both listeners are replaced on every bind to capture the current
        // item.
        holder.itemView.setOnClickListener {
            val action =
                CountriesFragmentDirections.actionLocationsFragmentToCitiesFragment(item)
            // Check if the navigation can happen
            if (it.findNavController().currentDestination?.id == R.id.locationsFragment) {
                it.findNavController().navigate(action)
            }
        }
        return holder
    }

    /**
     * Returns null when context is null or when getIdentifier finds no drawable with that name. If
     * the lookup throws, the US flag id is returned instead.
     */
    private fun getFlagId(isoCode: String): Int? {
        return try {
            // getIdentifier returns 0 when no flag drawable exists for the code
            context?.resources?.getIdentifier(
                "ic_rounded_" + isoCode,
                "drawable",
                context.packageName
            )?.takeIf { it != 0 }
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_rounded_us
        }
    }

    /**
     * position must lie from 0 to the list size inclusive, as ArrayList.add requires.
     */
    fun add(position: Int, person: AtomDataManager.Location) {
        list.add(
            position, person
        )
    }

    fun addAll(newList: ArrayList<AtomDataManager.Location>) {
        list.addAll(newList)
    }

    fun setList(newList: ArrayList<AtomDataManager.Location>) {
        list.clear()
        list.addAll(newList)
    }

    fun remove(position: Int) {
        list.removeAt(position)
    }

    /**
     * Matches by Location.equals and returns -1 when the location is not present.
     */
    fun indexOf(location: AtomDataManager.Location): Int {
        return list.indexOf(location)
    }
}
