/*
 * Binds an AccountDetailsRowModel to a profile row. The action button shows the model's action
 * title, while the expiresOn and textDate text views get the whole model through the description
 * and rowTitle adapters. setAccountDetails sets bit 0x1 and invalidateAll sets 0x2, and each
 * requests a rebind. executeBindings takes and clears the bits, then updates all three views if
 * either bit was set.
 */
package com.lordetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lordetra.R;
import com.lordetra.core.model.AccountDetailsRowModel;
import com.lordetra.ui.myprofile.adapter.AccountBindingAdapterKt;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class ItemLayoutMyProfileBindingImpl extends ItemLayoutMyProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // btnProceed and barrier2 are found by id, in slots 4 and 5. They take no bound values, so
        // their tags are left alone.
        sViewsWithIds.put(R.id.btnProceed, 4);
        sViewsWithIds.put(R.id.barrier2, 5);
    }

    /**
     * Every bit set, so a rebind is pending from construction onward.
     */
    private long mDirtyFlags = -1L;

    public ItemLayoutMyProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indexes 0 to 5, one per view cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLayoutMyProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Barrier) bindings[5]
            , (MaterialButton) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[2]
            );
        this.btnAction.setTag(null);
        this.expiresOn.setTag(null);
        this.itemView.setTag(null);
        this.textDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces the full update, whatever the model holds.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the model's variable id, the same one notified in the setter. Other ids return
        // false.
        if (1 == variableId) {
            setAccountDetails((AccountDetailsRowModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccountDetails(@Nullable AccountDetailsRowModel AccountDetails) {
        this.mAccountDetails = AccountDetails;
        synchronized(this) {
            // ORing keeps any pending 0x2 bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step lets a set during binding schedule another
            // pass instead of being dropped.
            mDirtyFlags = 0;
        }
        AccountDetailsRowModel accountDetails = mAccountDetails;
        String accountDetailsActionTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves the title null, so the button text is set to null.
                if (accountDetails != null) {
                    // read accountDetails.actionTitle
                    accountDetailsActionTitle = accountDetails.getActionTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.btnAction, accountDetailsActionTitle);
            // Both adapters receive the model itself, even when it is null.
            AccountBindingAdapterKt.description(this.expiresOn, accountDetails);
            AccountBindingAdapterKt.rowTitle(this.textDate, accountDetails);
        }
    }
}
