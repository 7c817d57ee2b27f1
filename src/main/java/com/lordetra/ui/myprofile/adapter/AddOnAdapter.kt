/*
 * Shows active add-ons in a RecyclerView, with each row bound to an ActiveAddon through data
 * binding. A row tap is passed to the click callback only while the row's open-link button is
 * visible.
 */
package com.lordetra.ui.myprofile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.core.model.ActiveAddon
import com.lordetra.databinding.RowAddOnBinding

class AddOnAdapter(private val dataList: List<ActiveAddon>, private val linkClickListener: (ActiveAddon) -> Unit) :
    RecyclerView.Adapter<AddOnAdapter.MainViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        val binding: RowAddOnBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.row_add_on,
            parent,
            false
        )
        val holder = MainViewHolder(binding, linkClickListener)
        return holder
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MainViewHolder, position: Int) {
        val item = dataList[position]
        holder.bindView(item)
    }

    class MainViewHolder(itemView: RowAddOnBinding, private val linkClickListener: (ActiveAddon) -> Unit) : RecyclerView.ViewHolder(itemView.root) {
        private var bindingView: RowAddOnBinding = itemView
        fun bindView(addOn: ActiveAddon) {
            bindingView.addOn = addOn

            // Here itemView is the holder's root view from RecyclerView.ViewHolder, because the
            // constructor parameter of that name is not visible in member functions. Each bind
            // replaces the previous listener.
            itemView.setOnClickListener {
                val btnOpenLink = bindingView.btnOpenLink
                // Visibility is read at click time, after the binding has applied its state for
                // this add-on.
                if (btnOpenLink.visibility == View.VISIBLE) {
                    linkClickListener(addOn)
                }
            }
        }
    }
}
