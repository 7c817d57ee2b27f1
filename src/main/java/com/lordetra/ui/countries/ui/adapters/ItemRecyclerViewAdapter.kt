/*
 * Shows a list of locations or section labels in a RecyclerView, with one view type for the whole
 * list chosen from the ItemType given at construction. onCreateViewHolder builds a holder for that
 * view type, and onBindViewHolder passes each item to the matching bind method; the recent and
 * favorite binders reuse bindLocationViewHolder and then change button visibility and listeners.
 * Each location row shows a country and city name in languageCode, plus a flag drawable looked up
 * by ISO code. Tapping a country row opens the cities screen, while other taps and favorite
 * toggles go back to the caller through the two listener lambdas.
 */
package com.lordetra.ui.countries.ui.adapters

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.core.atom.manager.AtomDataManager.Location
import com.lordetra.core.atom.manager.AtomDataManager.LocationType
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.util.extensions.inflate
import com.lordetra.core.util.extensions.invisible
import com.lordetra.core.util.extensions.visible
import com.lordetra.databinding.ItemLayoutCountriesBinding
import com.lordetra.ui.countries.ui.CountriesFragmentDirections
import com.lordetra.util.CityLocalizationManager
import java.util.Locale

class ItemRecyclerViewAdapter<T>(
    private val context: Activity?,
    private val itemType: ItemType,
    private var items: ArrayList<T>,
    private val itemClickListener: (Location, position: Int, itemType: ItemType) -> Unit,
    private val favoriteListener: (Location, Boolean, position: Int) -> Unit,
    private val languageCode: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The view type depends only on itemType and not on position, so every row shares it: a
     * Section adapter expects all items to be Strings, and the others expect Locations.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemType) {
            ItemType.Search -> ITEM_TYPE_LOCATION
            ItemType.SmartConnect -> ITEM_TYPE_LOCATION
            ItemType.Favorite -> ITEM_TYPE_FAVORITE
            ItemType.Recent -> ITEM_TYPE_RECENT
            ItemType.Section -> ITEM_TYPE_SECTION
            else -> ITEM_TYPE_LOCATION
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, and rebinds every row; later removeItem and
     * addItem calls change that same list.
     */
    fun setItems(list: ArrayList<T>) {
        this.items = list
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * New entries go in at position 0, so all existing rows move down by one.
     */
    fun addItem(location: T) {
        items.add(0, location)
        notifyItemInserted(0)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding =
            ItemLayoutCountriesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return when (viewType) {
            ITEM_TYPE_SECTION -> SectionViewHolder(parent.inflate(R.layout.item_section))
            ITEM_TYPE_RECENT -> RecentViewHolder<Any>(binding)
            ITEM_TYPE_FAVORITE -> FavoriteViewHolder<Any>(binding)
            ITEM_TYPE_LOCATION -> ItemViewHolder<Any>(binding)
            else -> ItemViewHolder<Any>(binding)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = items[position]
        when (holder.itemViewType) {
            ITEM_TYPE_SECTION -> bindSectionViewHolder(holder, item)
            ITEM_TYPE_RECENT -> bindRecentViewHolder(holder, item, position)
            ITEM_TYPE_FAVORITE -> bindFavoriteViewHolder(holder, item, position)
            ITEM_TYPE_LOCATION -> bindLocationViewHolder(holder, item, position)
        }

        if (holder.itemViewType != ITEM_TYPE_SECTION) {
            // This runs on every bind and replaces the listener left by the item this recycled
            // holder showed before.
            holder.itemView.setOnClickListener {
                val type = when (holder.itemViewType) {
                    ITEM_TYPE_LOCATION -> ItemType.Location
                    ITEM_TYPE_RECENT -> ItemType.Recent
                    ITEM_TYPE_FAVORITE -> ItemType.Favorite
                    else -> ItemType.Location
                }

                // Check if the item is a Location with Country type
                val location = item as Location
                // The cast assumes every non-section item is a Location; any other T throws
                // ClassCastException on click.
                if (location.locationType is LocationType.Country) {
                    // Navigate to Cities fragment with the selected country
                    val action = CountriesFragmentDirections.actionLocationsFragmentToCitiesFragment(location)
                    // The app navigates only while locationsFragment is the current screen,
                    // because the generated action belongs to that screen and navigate throws for
                    // an action the current destination does not know. This can happen, for
                    // example, on a quick second tap after the first navigation.
                    if (it.findNavController().currentDestination != null && it.findNavController().currentDestination?.id == R.id.locationsFragment) {
                        it.findNavController().navigate(action)
                    }
                } else {
                    // For other cases, call the existing itemClickListener
                    itemClickListener(item as Location, holder.adapterPosition, type)
                }
            }
        }
    }

    private fun bindSectionViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: T,
    ) {
        val holder = viewHolder as SectionViewHolder
        holder.sectionLabel.text = item as String
        holder.itemType = itemType
    }

    private fun bindRecentViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: T,
        position: Int,
    ) {
        val holder = bindLocationViewHolder(viewHolder, item, position)
        // Recent rows reuse the full location binding but hide the favorite button.
        holder.binding.btnFavorite?.invisible()
    }

    private fun bindFavoriteViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: T,
        position: Int,
    ) {
        val holder = bindLocationViewHolder(viewHolder, item, position)
        holder.binding.btnFavorite?.visible()
        holder.binding.btnConnect.visible()
        // This replaces the delayed listener set in bindLocationViewHolder, so favorite rows
        // report the toggle at once and do not change the star icon themselves.
        holder.binding.btnFavorite?.setOnClickListener {
            val location = holder.data as Location
            favoriteListener(location, !location.favorite, holder.adapterPosition)
        }
    }

    private fun bindLocationViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: T,
        position: Int,
    ): ItemViewHolder<Location> {
        @Suppress("UNCHECKED_CAST")
        val holder = viewHolder as ItemViewHolder<Location>
        val location = item as Location

        // Extract country and city
        val locationScreenName = location.getDisplayNameLocationScreen().split(",").map { it.trim() }
        val country = locationScreenName[0]
        val cityEnglish = locationScreenName[1]

        // Translate city name
        val cityTranslated = CityLocalizationManager.getLocalizedCity(cityEnglish, languageCode)

        // Localize country name
        val iso = location.code
        // A locale with an empty language and the ISO region gives the country name in the chosen
        // language; for example, code "FR" with languageCode "de" gives "Frankreich". The country
        // part of the display name is not used.
        val countryTranslated = Locale("", iso).getDisplayCountry(Locale(languageCode))

        // Combine localized country and city
        val finalText = "$countryTranslated, $cityTranslated"
        holder.binding.txtName.text = finalText

        // Load flag
        val defaultImage = R.drawable.ic_rounded_us
        // Flag resources are named by the lowercase code, so "FR" looks up ic_rounded_fr.
        val id = iso.lowercase()

        holder.binding.imgFlag.setBackgroundResource(
            getFlagId(id) ?: defaultImage,
        )

        if (itemType is ItemType.Location) {
            holder.binding.btnConnect?.visible()
        }

        // The star shows the item's favorite flag at the time of binding.
        val favoriteDrawable =
            if ((item as Location).favorite) {
                R.drawable.ic_star_selected
            } else {
                R.drawable.ic_fav
            }
        holder.binding.favIcon.setImageDrawable(
            ContextCompat.getDrawable(
                holder.binding.btnFavorite!!.context,
                favoriteDrawable,
            ),
        )
        holder.binding.btnFavorite?.setOnClickListener {
            // The toggle runs 400 ms later on the main thread and reads holder.data only then, so
            // if the holder was rebound in the meantime, the listener gets the location it shows
            // at that point.
            Handler(Looper.getMainLooper()).postDelayed({
                val currentItem = holder.data as Location
                favoriteListener(currentItem, !currentItem.favorite, viewHolder.adapterPosition)

                // Flips the icon based on the flag of the captured item, without waiting for a
                // rebind.
                val drawable =
                    if ((item as Location).favorite) {
                        R.drawable.ic_fav
                    } else {
                        R.drawable.ic_star_selected
                    }

                holder.binding.favIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.binding.btnFavorite.context,
                        drawable,
                    ),
                )
            }, 400)
        }
        holder.binding.btnConnect?.setOnClickListener {
            itemClickListener(item as Location, holder.adapterPosition, ItemType.Location)
        }
        // The delayed favorite handler and the favorite-row listener both read data, so it must be
        // set here at bind time.
        holder.data = location
        holder.itemType = itemType
        // executePendingBindings applies pending binding updates right away, before the row is
        // drawn.
        return holder.bind()
    }

    /**
     * Keeps the bound item in data so click handlers can read it later; RecentViewHolder and
     * FavoriteViewHolder add nothing beyond being separate classes.
     */
    open class ItemViewHolder<T>(val binding: ItemLayoutCountriesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var data: T? = null
        var itemType: ItemType? = null

        fun bind(): ItemViewHolder<T> {
            binding.executePendingBindings()
            return this
        }
    }

    class RecentViewHolder<T>(binding: ItemLayoutCountriesBinding) : ItemViewHolder<T>(binding)

    class FavoriteViewHolder<T>(binding: ItemLayoutCountriesBinding) : ItemViewHolder<T>(binding)

    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sectionLabel: TextView = itemView.findViewById(R.id.txt_section)
        var itemType: ItemType? = null
    }

    /**
     * Returns null when there is no context or no flag drawable for the code, so the caller falls
     * back to its default flag; a thrown lookup yields the US flag.
     */
    private fun getFlagId(isoCode: String): Int? {
        return try {
            val res = context?.resources
            val flagName = "ic_rounded_$isoCode"
            // getIdentifier returns 0 when no such drawable exists, and takeIf turns that into
            // null.
            res?.getIdentifier(flagName, "drawable", context?.packageName)?.takeIf { it != 0 }
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_rounded_us
        }
    }
}
