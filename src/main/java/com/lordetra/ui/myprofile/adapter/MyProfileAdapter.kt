/*
 * Shows account-detail rows in a RecyclerView and reports taps as the row's actionSlug string. The
 * activity decides what each slug does. The list is held by reference, so the owner may append
 * rows and then notify the adapter.
 */
package com.lordetra.ui.myprofile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lordetra.R
import com.lordetra.core.model.AccountDetailsRowModel
import com.lordetra.core.util.extensions.setVisibleOrGone
import com.lordetra.databinding.ItemLayoutMyProfileBinding

class MyProfileAdapter(
    private val rowModelList: ArrayList<AccountDetailsRowModel>,
    private val action: (String?) -> Unit
) : RecyclerView.Adapter<MyProfileAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemLayoutMyProfileBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_layout_my_profile,
            parent,
            false
        )
        val holder = ViewHolder(binding)
        return holder
    }

    override fun getItemCount(): Int {
        return rowModelList.size
    }

    /**
     * The listeners capture this position's item, so a recycled holder reports the row it
     * currently shows. The button always fires; the rest of the row fires only when
     * containerClickable is set.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = rowModelList[position]
        holder.bindView(item)

        holder.bindingView.btnAction.setOnClickListener {
            action(item.actionSlug)
        }

        // A view the row layout exposes as itemView, not the holder's root view.
        holder.bindingView.itemView.setOnClickListener {
            if (item.containerClickable) {
                action(item.actionSlug)
            }
        }
    }

    class ViewHolder(itemView: ItemLayoutMyProfileBinding) : RecyclerView.ViewHolder(itemView.root) {
        var bindingView: ItemLayoutMyProfileBinding = itemView
        fun bindView(accountDetailsRowModel: AccountDetailsRowModel) {
            // Resets the colour on every bind so a recycled row does not keep another row's
            // colour.
            bindingView.expiresOn.setTextColor(
                ContextCompat.getColor(
                    bindingView.expiresOn.context,
                    R.color.preference_item_title_color
                )
            )
            bindingView.accountDetails = accountDetailsRowModel
            // The binding sets only the button's text; the row model says whether it and the open-link mark show.
            bindingView.btnAction.setVisibleOrGone(accountDetailsRowModel.actionButtonVisibility)
            bindingView.btnProceed.setVisibleOrGone(accountDetailsRowModel.actionButtonProceedVisibility)
            // Applies the binding right away so the recycled view shows this row before it is laid
            // out.
            bindingView.executePendingBindings()
        }
    }
}
