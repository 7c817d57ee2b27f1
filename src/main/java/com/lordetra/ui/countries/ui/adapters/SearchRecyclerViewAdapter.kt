/*
 * Shows location search results in a flat RecyclerView and narrows them by a text query. items
 * holds the full set and locationFilter holds the rows on screen, so the row count and binding
 * read only locationFilter. The Filter returned by getFilter builds the match list in
 * performFiltering, which runs off the main thread. publishResults then swaps locationFilter,
 * tells searchResultListener whether the result is empty and what the query was, and redraws every
 * row.
 */
package com.lordetra.ui.countries.ui.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.data.countries.ItemType
import com.lordetra.databinding.ItemLayoutCountriesBinding
import com.lordetra.ui.countries.ui.adapters.ItemRecyclerViewAdapter.ItemViewHolder

class SearchRecyclerViewAdapter(private val context: Activity?, private val itemType: ItemType, private var items: ArrayList<AtomDataManager.Location>,
                                private val itemClickListener: (location: AtomDataManager.Location, position: Int, itemType: ItemType) -> Unit,
                                private val searchResultListener: (isEmpty: Boolean, query: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Starts as the same reference as items, so all locations show until the first filter result
     * replaces it.
     */
    var locationFilter: ArrayList<AtomDataManager.Location> = items


    override fun getItemViewType(position: Int): Int {
        // Every row uses one view type, so only one kind of holder is ever created.
        return 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemLayoutCountriesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder<AtomDataManager.Location>(binding)
    }

    override fun getItemCount(): Int {
        return locationFilter.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception from the lookup or binding is swallowed, and that row keeps whatever it
        // showed before.
        try {
            val item = locationFilter[position]
            bindLocationViewHolder(holder, item)
            holder.itemView.setOnClickListener {
                // A click always reports ItemType.Search, while the holder's itemType comes from
                // the constructor.
                itemClickListener.invoke(item, holder.getAdapterPosition(), ItemType.Search)
            }
        } catch (ignored: Exception) {
        }
    }

    private fun bindLocationViewHolder(holder: RecyclerView.ViewHolder, item: AtomDataManager.Location): ItemViewHolder<*> {
        val viewHolder = holder as ItemViewHolder<AtomDataManager.Location>
        viewHolder.binding.txtName.text = item.getDisplayName()
        val isoCode = item.code.lowercase()
        // The flag is set as the background here, with the US flag used when no drawable matches.
        viewHolder.binding.imgFlag.setBackgroundResource(getFlagId(isoCode) ?: R.drawable.ic_rounded_us)
        viewHolder.data = item
        viewHolder.itemType = itemType
        return viewHolder.bind()
    }

    // Looks up the rounded flag drawable for the given lowercase country code
    private fun getFlagId(isoCode: String): Int? {
        return try {
            // A missing drawable gives 0, which takeIf turns into null for the fallback.
            context?.resources?.getIdentifier("ic_rounded_$isoCode", "drawable", this.context.packageName)?.takeIf { it != 0 }
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_rounded_us
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val resultList: ArrayList<AtomDataManager.Location>
                // An empty query restores the full items list, the same reference.
                if (charString.isEmpty()) {
                    resultList = items
                } else {
                    val filteredList: ArrayList<AtomDataManager.Location> = ArrayList()
                    for (country in items) {
                        // A country matches on its display name or its code, case-insensitively,
                        // and is added at most once; the query "de" matches code "de" even though
                        // "Germany" does not contain it.
                        if (country.getDisplayName().lowercase().contains(charString.lowercase())) {
                            filteredList.add(country)
                        } else if (country.code.lowercase().contains(charString.lowercase())) {
                            filteredList.add(country)
                        }
                        // Cities are checked whether or not their country matched, so a city can
                        // appear without its country; each match follows its country's entry in
                        // order.
                        for (city in country.locations) {
                            if (city.getDisplayName().lowercase().contains(charString.lowercase())) {
                                filteredList.add(city)
                            }
                        }
                    }
                    resultList = filteredList
                }
                val filterResults: FilterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // This swaps the visible rows, reports emptiness and the query to the listener,
                // and then refreshes the whole list.
                locationFilter = filterResults.values as ArrayList<AtomDataManager.Location>
                searchResultListener.invoke(locationFilter == null || locationFilter.isEmpty(), charSequence.toString())
                notifyDataSetChanged()
            }
        }
    }
}
