/*
 * Binds the extra-large countries list item: it looks up ten views from the inflated layout,
 * passes them to the base class, and keeps one dirty-flag word to record whether a rebind is
 * pending. No variable or observable field is bound here, so setVariable accepts every id and
 * executeBindings only clears the flags without touching any view. The constructor marks
 * everything dirty through invalidateAll, which also schedules the first rebind.
 */
package com.lordetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordetra.R;
import com.google.android.material.card.MaterialCardView;

public class ItemLayoutCountriesBindingXlargeImpl extends ItemLayoutCountriesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the array mapBindings fills, here slots 1 to 9;
        // slot 0 is not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_foreground, 1);
        sViewsWithIds.put(R.id.txt_name, 2);
        sViewsWithIds.put(R.id.txt_city_count, 3);
        sViewsWithIds.put(R.id.ivFlagLayout, 4);
        sViewsWithIds.put(R.id.img_flag, 5);
        sViewsWithIds.put(R.id.layout_dynamic, 6);
        sViewsWithIds.put(R.id.btn_favorite, 7);
        sViewsWithIds.put(R.id.favIcon, 8);
        sViewsWithIds.put(R.id.btn_connect, 9);
    }

    /**
     * Starts at -1, with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemLayoutCountriesBindingXlargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are requested, one for each index 0 to 9 that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemLayoutCountriesBindingXlargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type found at that slot. The local field count is 0
        // because no observable fields are watched.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[9]
            , (MaterialCardView) bindings[7]
            , (AppCompatImageView) bindings[8]
            , (ImageView) bindings[5]
            , (MaterialCardView) bindings[4]
            , (LinearLayout) bindings[6]
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[1]
            );
        this.mainCard.setTag(null);
        // Attaches this binding to the root view, so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; any nonzero value counts as a pending
                // rebind.
                mDirtyFlags = 0x1L;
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
        return variableSet;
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
            // Flags are read and cleared together under the lock. Nothing follows because there
            // are no bound expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
