/*
 * Shows favorite locations as one section of a sectioned RecyclerView adapter, with a header, one
 * row per location and a placeholder layout when there are none. The adapter library asks for the
 * row count and the view holders, then calls the bind methods. Each row bind fills in the
 * localized country name, the city count, the flag and the star icon. It also wires click handlers
 * to the two callbacks given to the constructor. The public list is the single source of rows: the
 * add, remove and setList methods edit it directly, and the row count follows its size.
 */
package com.lordetra.ui.countries.ui.adapters

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.data.countries.ItemType
import com.lordetra.util.EmptyLocationSectionViewHolder
import com.lordetra.util.isAndroidTVDevice
import com.google.android.material.card.MaterialCardView
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import java.util.Locale

/**
 * The nullable activity is used for flag lookup, the empty-state text and the TV check; the header
 * bind needs it to be non-null.
 */
class FavSection(
    private val context: Activity?,
    private val title: String,
    val list: ArrayList<AtomDataManager.Location>,
    private val itemClickListener: (AtomDataManager.Location, Int, ItemType) -> Unit,
    private val favoriteListener: (AtomDataManager.Location, Boolean, Int) -> Unit,
    private val languageCode: String
) : Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.item_layout_countries)
        .emptyResourceId(R.layout.row_location_empty_section)
        .build()
) {

    /**
     * When this returns zero, the library shows the empty layout named in the builder instead of
     * rows.
     */
    override fun getContentItemsTotal(): Int {
        return this.list.size
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder != null) {
            // Position is relative to this section, so it indexes straight into the list.
            val item = list[position]
            bindLocationViewHolder(holder, item, position)
        }
    }

    override fun getItemViewHolder(view: View?): RecyclerView.ViewHolder {
        return LocationViewHolder(view!!)
    }

    override fun getHeaderViewHolder(view: View?): RecyclerView.ViewHolder {
        return SectionViewHolder(view!!)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        if (holder != null) {
            // The cast relies on getHeaderViewHolder having produced this holder type.
            val sectionHeader = holder as SectionViewHolder
            sectionHeader.sectionLabel.text = title
            if (isAndroidTVDevice(this.context!!)) {
                sectionHeader.sectionLabel.isAllCaps = true
            } else {
                sectionHeader.sectionLabel.isAllCaps = true
            }
        }
    }

    override fun getEmptyViewHolder(view: View?): RecyclerView.ViewHolder? {
        return EmptyLocationSectionViewHolder(view!!)
    }

    /**
     * With a null activity the label text becomes null, while the icon still loads through the
     * icon's own context.
     */
    override fun onBindEmptyViewHolder(holder: RecyclerView.ViewHolder?) {
        if (holder != null) {
            val emptySectionViewHolder = holder as EmptyLocationSectionViewHolder?
            emptySectionViewHolder!!.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    emptySectionViewHolder.icon.context,
                    R.drawable.ic_fav
                )
            )
            emptySectionViewHolder.sectionLabel.text = context?.getString(R.string.label_empty_favorite)
        }
    }

    private fun bindLocationViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        data: AtomDataManager.Location,
        position: Int
    ): LocationViewHolder {
        val holder = viewHolder as LocationViewHolder
        // An empty language plus the upper-cased code as country gives a region-only locale, so
        // its display name is the country name in the chosen language; for example code "de" with
        // language "fr" gives "Allemagne".
        val countryName =
            Locale("", data.code.uppercase(Locale.ROOT)).getDisplayName(Locale(languageCode))
        holder.txtName.text = countryName

        // Only countries that contain sub-locations show a count; a country with 3 entries shows
        // "3 Cities", and cities or empty countries hide the field.
        if (data.locationType == AtomDataManager.LocationType.Country && data.locations.isNotEmpty()) {
            holder.txtCityCount.visibility = View.VISIBLE
            holder.txtCityCount.text = "${data.locations.size} Cities"
        } else {
            holder.txtCityCount.visibility = View.GONE
        }

        // Every row in this section is a favorite, so the flag is forced on before the icon and
        // click handler read it.
        data.favorite = true

        val isoCode = data.code.lowercase(Locale.ROOT)
        // The flag drawable name is built from the lower-cased code, for example "ic_rounded_de".
        // The US flag is used when no context is available or no drawable matches the code.
        holder.imgFlag.setImageResource(getFlagId(isoCode) ?: R.drawable.ic_rounded_us)

        // The details button reports the Favorite item type, while a tap on the whole row reports
        // Location, so one callback can tell the two apart.
        holder.btnDetails.setOnClickListener {
            itemClickListener(
                data,
                holder.adapterPosition,
                ItemType.Favorite
            )
        }
        holder.data = data
        holder.itemType = ItemType.Favorite
        // Because favorite was just set, this picks the selected star.
        val icon = if (data.favorite) R.drawable.ic_star_selected else R.drawable.ic_fav
        holder.favIcon.setImageDrawable(
            ContextCompat.getDrawable(
                holder.btnFav.context,
                icon
            )
        )
        // The callback receives the current favorite flag, here true.
        holder.btnFav.setOnClickListener {
            favoriteListener(
                data,
                data.favorite,
                (viewHolder as LocationViewHolder).adapterPosition
            )
        }
        holder.itemView.setOnClickListener {
            itemClickListener(
                data,
                holder.adapterPosition,
                ItemType.Location
            )
        }
        return holder
    }

    private fun getFlagId(isoCode: String): Int? {
        return try {
            // getIdentifier returns 0 for an unknown name, and takeIf turns that into null so the
            // caller falls back to the US flag; a null activity also gives null.
            context?.resources?.getIdentifier("ic_rounded_$isoCode", "drawable", context?.packageName)?.takeIf { it != 0 }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any lookup exception still yields a usable drawable id.
            R.drawable.ic_rounded_us
        }
    }

    fun add(position: Int, person: AtomDataManager.Location) {
        list.add(position, person)
    }

    fun add(person: AtomDataManager.Location): Boolean {
        return list.add(person)
    }

    fun addAll(newList: ArrayList<AtomDataManager.Location>) {
        this.list.addAll(newList)
    }

    fun setList(newList: ArrayList<AtomDataManager.Location>) {
        this.list.clear()
        this.list.addAll(newList)
    }

    fun remove(position: Int) {
        list.removeAt(position)
    }

    /**
     * The index is taken before removal, so the caller gets the old position, or -1 if no equal
     * item was present.
     */
    fun remove(location: AtomDataManager.Location): Int {
        val index = list.indexOf(location)
        list.remove(location)
        return index
    }

    // Get Item Index
    fun indexOf(location: AtomDataManager.Location): Int {
        return list.indexOf(location)
    }

    /**
     * Looks up all row views once per inflated row, and keeps the last bound location and item
     * type on the holder.
     */
    open class LocationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val viewForeground: View = view.findViewById(R.id.view_foreground)
        var data: AtomDataManager.Location? = null
        var itemType: ItemType? = null
        val btnDetails: MaterialCardView = view.findViewById(R.id.btn_connect)
        val imgFlag: ImageView = view.findViewById(R.id.img_flag)
        val txtName: TextView = view.findViewById(R.id.txt_name)
        val txtCityCount: TextView = view.findViewById(R.id.txt_city_count)
        val btnFav: MaterialCardView = view.findViewById(R.id.btn_favorite)
        val favIcon: AppCompatImageView = view.findViewById(R.id.favIcon)
        val mainCard: MaterialCardView = view.findViewById(R.id.mainCard)
    }

    /**
     * Finds the title view once, when the header holder is created.
     */
    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sectionLabel: TextView

        init {
            sectionLabel = itemView.findViewById(R.id.txt_section)
        }
    }
}
