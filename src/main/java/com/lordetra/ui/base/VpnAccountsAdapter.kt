/*
 * Binds a list of VPN accounts to item_vpn_account rows in an Android list. getView reuses
 * recycled rows through a ViewHolder kept in each view's tag. setValues then fills in the
 * username, the checked state and a status label. getCount reads the mutable list field.
 * updateRecords replaces that field and calls notifyDataSetChanged so the list redraws from the
 * new data.
 */
package com.lordetra.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import com.lordetra.R
import com.lordetra.core.model.UserResponse
import com.lordetra.core.util.extensions.getColorResColor
import com.lordetra.core.util.extensions.setVisibleOrGone

class VpnAccountsAdapter(private val mContext: Context, var list: List<UserResponse.VpnAccount>) : ArrayAdapter<UserResponse.VpnAccount>(mContext, R.layout.item_vpn_account, list) {

    @SuppressLint("InflateParams")
    open override fun getView(position: Int, rowView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: ViewHolder

        // reuse views
        if (rowView == null) {
            val inflator = LayoutInflater.from(mContext)
            view = inflator.inflate(R.layout.item_vpn_account, parent, false)
            // configure view holder
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            view = rowView
            // Recycled rows were tagged in the inflate branch above, so the cast expects a
            // ViewHolder there.
            viewHolder = view.tag as ViewHolder
        }
        //Data on rows
        val vpnAccount = list[position]
        setValues(viewHolder, vpnAccount)
        return view
    }

    private fun setValues(viewHolder: ViewHolder, vpnAccount: UserResponse.VpnAccount)
    {
        viewHolder.username.text = vpnAccount.username
        // Adding account status if its expired or disabled
        viewHolder.status.setVisibleOrGone(vpnAccount.status == "expired" || vpnAccount.status == "disabled")
        viewHolder.status.setTextColor(context.getColorResColor(if(vpnAccount.status == "expired") R.attr.colorExpiry else R.attr.colorSeparator))
        viewHolder.status.text = context.getString(if(vpnAccount.status == "expired") R.string.status_account_expired else R.string.status_account_disabled)
        viewHolder.checkbox.isChecked = vpnAccount.checked
    }

    /**
     * Counts the field list rather than the superclass's items, so the count follows
     * updateRecords.
     */
    override fun getCount(): Int = list.size

    private class ViewHolder(view: View) {
        val username: TextView = view.findViewById(R.id.txt_username)
        val checkbox: CheckedTextView = view.findViewById(R.id.txt_chk)
        val status: TextView = view.findViewById(R.id.txt_status)
    }

    fun updateRecords(vpnAccounts: ArrayList<UserResponse.VpnAccount>) {
        list = vpnAccounts
        notifyDataSetChanged()
    }
}
