/*
 * Supplies a sectioned-RecyclerView section for apps already chosen, with a title header, one row
 * per app and an empty-state row that always uses the label_empty_selected text. The backing data
 * is the caller's list, or filteredList when filter is true. filter() rebuilds filteredList from
 * list, and add, setList and remove update both so row counts and bindings agree. Each row shows
 * the app's label and icon and a remove button whose tap passes the app to actionListener. No
 * mutator notifies an adapter.
 */
package com.lordetra.ui.settings.ui.advanced.appbasedvpn.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lordetra.R
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.model.AppInfo
import com.lordetra.util.EmptySectionViewHolder

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

import java.util.Locale

/**
 * list is the caller's own ArrayList and is mutated in place by add, setList and remove.
 */
class SelectedAppsSection(private val context: Activity?,
                  private val title: String, private val list: ArrayList<AppInfo>,
                  private val actionListener: (AppInfo, Boolean, Int) -> Unit, private val filter: Boolean = false, private val selected: Boolean = false) :
    Section(
        SectionParameters.builder()
            .itemResourceId(R.layout.item_split_tunnel)
            .headerResourceId(R.layout.item_section)
            .emptyResourceId(R.layout.item_empty_section)
            .build()), FilterableSection {


    private var selectedHeader: SectionViewHolder? = null

    /**
     * filteredList is empty at construction, so with filter on no rows appear until setList, add
     * or filter fills it.
     */
    var filteredList = arrayListOf<AppInfo>()

    override fun getContentItemsTotal(): Int = if(filter) filteredList.size else list.size

    /**
     * The position is read against the same list that getContentItemsTotal counted.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        holder?.let {
            if(filter){
                bindSelectedViewHolder(it, filteredList[position])
            } else {
                bindSelectedViewHolder(it, list[position])
            }
        }

    }


    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return SelectedViewHolder(view)
    }



    override fun getEmptyViewHolder(view: View): RecyclerView.ViewHolder? {
        return EmptySectionViewHolder(view)
    }

    override fun onBindEmptyViewHolder(holder: RecyclerView.ViewHolder?) {

        holder?.let {
            // This holder must come from getEmptyViewHolder. The text becomes null when no
            // Activity was given.
            val viewHolder = holder as EmptySectionViewHolder
            viewHolder.sectionLabel.text =
                context?.getString(R.string.label_empty_selected)



        }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder? {
        return SectionViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        holder?.let {
            val viewHolder = holder as SectionViewHolder
            selectedHeader = holder
            viewHolder.sectionLabel.text = title
        }
    }

    /**
     * Each bind overwrites the label, icon, data, type and listener, so recycled rows show only
     * the current app.
     */
    private fun bindSelectedViewHolder(viewHolder: RecyclerView.ViewHolder, item: AppInfo): SplitTunnelViewHolder {

        val holder = viewHolder as SelectedViewHolder
        holder.txtName.text = item.label
        // If the package cannot be found, the icon is cleared instead of keeping the image from
        // the holder's last bind.
        try {
            val icon = holder.iconApp.context.packageManager
                .getApplicationIcon(item.packageName)

            holder.iconApp.setImageDrawable(icon)
        } catch (e: Exception) {
            holder.iconApp.setImageDrawable(null)
            e.printStackTrace()
        }
        holder.data = item
        holder.itemType = ItemType.Selected


        val drawableButton = ContextCompat.getDrawable(holder.btnAction.context, R.drawable.ic_remove)


        holder.btnAction.setImageDrawable(drawableButton)
        // The lambda uses holder.data at click time, not the item bound earlier. It always sends
        // true, plus the adapter-wide position, which is -1 when no position is known.
        holder.btnAction.setOnClickListener {
            actionListener.invoke(holder.data!!, true, (viewHolder as SelectedViewHolder).adapterPosition)
        }
        return holder
    }

    /**
     * When filtering, the app is appended to filteredList even if it does not match the last
     * query.
     */
    fun add(appInfo: AppInfo) {
        list.add(appInfo)
        if(filter) {
            filteredList.add(appInfo)
        }
    }

    /**
     * With filter on, filteredList becomes a full copy of newList, dropping any query in effect.
     */
    fun setList(newList: ArrayList<AppInfo>) {
        this.list.clear()
        this.list.addAll(newList)

        if(filter) {
            filteredList.clear()
            filteredList.addAll(newList)
        }
    }

    fun isEmpty() = if(filter) filteredList.isEmpty() else list.isEmpty()

    /**
     * The index comes from filteredList when filtering and from list otherwise, and is -1 if the
     * app is missing. For example, with filteredList [B, D], removing D returns 1 and removes D
     * from list as well.
     */
    fun remove(appInfo: AppInfo) : Int{

        if(filter){
            val index = filteredList.indexOf(appInfo)
            filteredList.remove(appInfo)
            list.remove(appInfo)
            return index
        }else{
            val index = list.indexOf(appInfo)
            list.remove(appInfo)
            return index
        }


    }

    /**
     * This is the live backing list, so changes to it change the rows.
     */
    fun getList() = if(filter) filteredList else list

    /**
     * A blank or null query shows all apps again and sets the section visible. Otherwise the match
     * is a substring test on the label, lowercased in the default locale: "chr" keeps "Chrome" but
     * not "Maps".
     */
    override fun filter(query: String?) {
        if(TextUtils.isEmpty(query)) {
            filteredList.clear()
            filteredList.addAll(list)
            isVisible = true

        } else {
            filteredList.clear()
            for (app in list)  {
                if(app.label.lowercase(Locale.getDefault()).contains(query!!.lowercase(Locale.getDefault()))) {
                    filteredList.add(app)
                }
            }
        }

    }


    open class SplitTunnelViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var data: AppInfo? = null
        var itemType: ItemType? = null
        val btnAction: ImageButton = view.findViewById(R.id.btn_action)
        val iconApp: ImageView = view.findViewById(R.id.icon_app)
        val txtName: TextView =view.findViewById(R.id.txt_name)
    }

    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sectionLabel: TextView = itemView.findViewById(R.id.txt_section)
    }

    class SelectedViewHolder(view: View) : SplitTunnelViewHolder(view)
}
