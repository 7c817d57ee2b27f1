/*
 * Supplies one section of a sectioned RecyclerView that lists apps, with a title header, one row
 * per app and an empty-state row. The rows come from the caller's list, or from filteredList when
 * filter is true; filter() rebuilds filteredList, and add, setList and remove keep both lists in
 * step. Each row shows the app's label, the icon looked up through PackageManager, and an add or
 * remove button chosen by selected. A tap on that button passes the app to actionListener. The
 * mutators change the lists only and notify no adapter.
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
 * list is held by reference, so add, setList and remove also change the caller's ArrayList.
 * context is used only for the empty-state strings.
 */
class AppsSection(private val context: Activity?,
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
     * These are the rows shown when filter is true. It starts empty, so a filtering section shows
     * nothing until setList, add or filter fills it.
     */
    var filteredList = arrayListOf<AppInfo>()

    /**
     * This count and onBindItemViewHolder must read the same list, or positions would index past
     * the end.
     */
    override fun getContentItemsTotal(): Int = if(filter) filteredList.size else list.size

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
            // The cast holds only for holders made by getEmptyViewHolder. If context is null, the
            // label text is set to null.
            val viewHolder = holder as EmptySectionViewHolder
            viewHolder.sectionLabel.text = when {
                selected -> context?.getString(R.string.label_empty_selected)
                else -> context?.getString(R.string.label_installed_app)
            }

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
     * Every view on the recycled holder is reassigned here, so nothing from a previously bound app
     * stays visible.
     */
    private fun bindSelectedViewHolder(viewHolder: RecyclerView.ViewHolder, item: AppInfo): SplitTunnelViewHolder {

        val holder = viewHolder as SelectedViewHolder
        holder.txtName.text = item.label
        // getApplicationIcon throws if the package cannot be found. The catch clears the icon so
        // the recycled row does not keep the previous app's image.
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

        val drawableButton = when {
            selected -> ContextCompat.getDrawable(holder.btnAction.context, R.drawable.ic_remove)
            else -> ContextCompat.getDrawable(holder.btnAction.context, R.drawable.ic_add)
        }

        holder.btnAction.setImageDrawable(drawableButton)
        // The lambda reads holder.data when the click happens, not the item captured at bind time,
        // so after a rebind it reports the current app. The flag is always true, and
        // adapterPosition is the position in the whole adapter, -1 while no position is known.
        holder.btnAction.setOnClickListener {
            actionListener.invoke(holder.data!!, true, (viewHolder as SelectedViewHolder).adapterPosition)
        }
        return holder
    }

    /**
     * In filter mode the new app goes into filteredList whatever the current query is.
     */
    fun add(appInfo: AppInfo) {
        list.add(appInfo)
        if(filter) {
            filteredList.add(appInfo)
        }
    }

    /**
     * In filter mode filteredList is reset to all of newList, so any active query stops applying
     * until filter runs again.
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
     * Returns the index in the list that was shown before removal, or -1 if the app is absent. For
     * example, with list [A, B, C] and filteredList [A, C], removing C returns 1 and drops C from
     * both lists.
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
     * Returns the live list, not a copy.
     */
    fun getList() = if(filter) filteredList else list

    /**
     * A null or empty query restores every app and makes the section visible. Any other query
     * keeps apps whose label contains it, ignoring case in the default locale: "MA" keeps "Google
     * Maps" and drops "Chrome".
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


    /**
     * This holder carries the bound app in data so that the click listener can read it.
     */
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
