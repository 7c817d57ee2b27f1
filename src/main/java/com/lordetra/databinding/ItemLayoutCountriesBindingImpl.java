/*
 * Resolves the item_layout_countries view tree into the fields of ItemLayoutCountriesBinding.
 * mapBindings walks the tree once and fills a ten-slot array, slot 0 being the root card and slots
 * 1 to 9 the ids listed in sViewsWithIds. The constructor then casts each slot to its field. The
 * layout has no bound variables or observed fields, so executeBindings only clears the dirty
 * flags, which requestRebind and hasPendingBindings rely on.
 */
package com.lordetra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordetra.R;

public class ItemLayoutCountriesBindingImpl extends ItemLayoutCountriesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the array that mapBindings fills; these slot numbers must
   * match the indices the private constructor reads.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // For example, view_foreground goes into slot 1, and the constructor casts bindings[1] to
    // ConstraintLayout for the viewForeground field.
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

  public ItemLayoutCountriesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size of 10 covers slot 0, which holds the root view, plus the nine id slots 1
    // through 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemLayoutCountriesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 here is the observable-field count, which agrees with onFieldChange never reporting a
    // change.
    super(bindingComponent, root, 0
        , (com.google.android.material.card.MaterialCardView) bindings[9]
        , (com.google.android.material.card.MaterialCardView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (com.google.android.material.card.MaterialCardView) bindings[4]
        , (android.widget.LinearLayout) bindings[6]
        , (com.google.android.material.card.MaterialCardView) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        );
    // Clears the root card's tag so that only the binding tag set next remains on it.
    this.mainCard.setTag(null);
    // Stores this binding on the root view, so that DataBindingUtil.getBinding can later find it
    // from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Reads and writes of the flags happen under this object's lock, so a rebind request and a
        // running executeBindings don't interleave their updates.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero flag means a rebind is pending; invalidateAll sets 1, and executeBindings
      // resets the flags to 0.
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
    // There are no observed fields, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared together under the lock; with no expressions to evaluate,
      // clearing them is all this method changes.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
