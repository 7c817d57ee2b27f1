/*
 * Displays the recommended locations as one header-titled section of a sectioned RecyclerView,
 * with a placeholder row for the empty state. The section library reads the row count from
 * getContentItemsTotal, builds holders through the get*ViewHolder factories, then fills them
 * through the onBind* callbacks. Binding a row sets its name, flag, favorite star and city count,
 * and wires three click targets: the details card, the favorite card and the whole row. The list
 * is shared mutable state: setList and remove change it in place and do not notify the adapter
 * themselves.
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
import com.google.android.material.card.MaterialCardView
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import java.util.Locale

class RecommendedSection(private val context: Activity?, private val title: String, val list: ArrayList<AtomDataManager.Location>,
                         private val itemClickListener: (location: AtomDataManager.Location, position: Int, itemType: ItemType) -> Unit,
                         private val favoriteListener: (location: AtomDataManager.Location, isFav: Boolean, adapterPosition: Int) -> Unit,
                         private val languageCode: String) : Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.item_layout_countries)
        .emptyResourceId(R.layout.row_location_empty_section)
        .build()
) {
    /**
     * The count is read live from list, so setList and remove change it straight away.
     */
    override fun getContentItemsTotal(): Int {
        return list.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return LocationViewHolder(view)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return SectionViewHolder(view)
    }

    override fun getEmptyViewHolder(view: View): RecyclerView.ViewHolder {
        return EmptyLocationSectionViewHolder(view)
    }


    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        holder?.let {
            val sectionHeader = it as SectionViewHolder
            sectionHeader.sectionLabel.text = title
            sectionHeader.sectionLabel.setAllCaps(true)
        }
    }

    override fun onBindEmptyViewHolder(holder: RecyclerView.ViewHolder?) {
        holder?.let {
            val emptySectionViewHolder = it as EmptyLocationSectionViewHolder
            emptySectionViewHolder.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    emptySectionViewHolder.icon.context,
                    R.drawable.ic_all_servers
                )
            )
            // With a null context the label text is set to null, and the TextView shows nothing.
            emptySectionViewHolder.sectionLabel.text = context?.getString(R.string.label_empty_recommended)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        holder?.let {
            // Here position is the section-relative index into list, not the adapter-wide
            // position.
            val item = list[position]
            bindLocationViewHolder(it, item, position)
        }
    }

    private fun bindLocationViewHolder(viewHolder: RecyclerView.ViewHolder, item: AtomDataManager.Location, position: Int): LocationViewHolder {
        val holder = viewHolder as LocationViewHolder
        // The name comes from a Locale with an empty language and the uppercased code, shown in
        // the languageCode language; for example code "de" with languageCode "en" gives "Germany".
        holder.txtName.text = Locale("", item.code.uppercase()).getDisplayName(Locale(languageCode))
        // The star button is visible only for favorites, but its icon is still picked from the
        // same flag.
        holder.btnFav.visibility = if (item.favorite) View.VISIBLE else View.GONE
        holder.favIcon.setImageDrawable(
            ContextCompat.getDrawable(
                holder.btnFav.context, if(item.favorite) R.drawable.ic_star_selected else R.drawable.ic_fav
            )
        )
        // The city count appears only for countries that hold sub-locations; three entries in
        // locations give "3 Cities".
        if (item.locationType == AtomDataManager.LocationType.Country && item.locations.isNotEmpty()) {
            holder.txtCityCount.visibility = View.VISIBLE
            holder.txtCityCount.text = item.locations.size.toString() + " Cities"
        } else {
            holder.txtCityCount.visibility = View.GONE
        }
        val isoCode = item.code.lowercase()
        // When no flag drawable matches the code, getFlagId returns null and the US flag is used.
        holder.imgFlag.setImageResource(getFlagId(isoCode) ?: R.drawable.ic_rounded_us)
        holder.btnDetails.setOnClickListener {
            // holder.adapterPosition is read when the tap happens, so the listener gets the
            // current adapter-wide position rather than the section-relative one used for binding.
            itemClickListener.invoke(item, holder.adapterPosition, ItemType.Recommended)
        }
        // The favorite listener reads data back from the holder, so it must be set before any tap.
        holder.data = item
        holder.itemType = ItemType.Recommended
        holder.btnFav.setOnClickListener {
            // isFav is the favorite state captured at bind time, so the listener receives the
            // state before the toggle.
            favoriteListener.invoke(holder.data!!, item.favorite, (viewHolder as LocationViewHolder).adapterPosition)
        }
        holder.itemView.setOnClickListener {
            val action = CountriesFragmentDirections.actionLocationsFragmentToCitiesFragment(item)
            // Navigation runs only while the list screen is the current destination, so a second
            // quick tap after leaving it does nothing.
            if (it.findNavController().currentDestination?.id == R.id.locationsFragment) {
                it.findNavController().navigate(action)
            }
        }
        return holder
    }

    // Looks up the rounded flag drawable for the given lowercase country code
    private fun getFlagId(isoCode: String): Int? {
        return try {
            // getIdentifier returns 0 for a missing drawable, and takeIf turns that into null so
            // the caller falls back; code "fr" looks up ic_rounded_fr.
            context?.resources?.getIdentifier("ic_rounded_$isoCode", "drawable", this.context.packageName)?.takeIf { it != 0 }
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_rounded_us
        }
    }


    /**
     * Caches the row's views once per holder; data and itemType are filled in on every bind.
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
        var sectionLabel: TextView =
            itemView.findViewById<View>(R.id.txt_section) as TextView
    }

    /**
     * The contents are replaced in place, so holders of this list reference see the change;
     * passing this section's own list clears it before copying and leaves it empty.
     */
    fun setList(newList: ArrayList<AtomDataManager.Location>) {
        list.clear()
        list.addAll(newList)
    }

    /**
     * Only the first element equal to location is removed; the return value is its former index,
     * or -1 when it is absent.
     */
    fun remove(location: AtomDataManager.Location): Int {
        val index = list.indexOf(location)
        if (index != -1) list.removeAt(index)
        return index
    }

    /**
     * Returns -1 when location is not in the section.
     */
    fun indexOf(location: AtomDataManager.Location): Int {
        return list.indexOf(location)
    }
}
