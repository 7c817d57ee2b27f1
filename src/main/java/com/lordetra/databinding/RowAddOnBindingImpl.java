/*
 * Concrete binding for one add-on row: it keeps the row's views, a word of dirty flags and the
 * current ActiveAddon, and from that add-on writes the title, the subtitle and the link
 * visibility. Setting addOn, directly or through setVariable, marks bit 0x1 and requests a rebind,
 * while invalidateAll marks bit 0x2. executeBindings takes and clears the flags under the lock. If
 * either bit was set, it then reads the add-on and updates all three views together.
 */
package com.lordetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lordetra.R;
import com.lordetra.core.model.ActiveAddon;
import com.lordetra.ui.myprofile.adapter.AccountBindingAdapterKt;

/**
 * Binding of layout/row_add_on. The title and subtitle come from addOn; the link button shows only for an expired add-on.
 */
public class RowAddOnBindingImpl extends RowAddOnBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;

  public RowAddOnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: index 0 is the root, 1 the title, 2 the subtitle and 3 the link button, matching
    // the order in which the private constructor reads them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private RowAddOnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base class order btnOpenLink, tvSubtitle, tvTitle, which is why the
    // indices descend.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tags on the root and on each bound view; these were the markers mapBindings used
    // to locate them.
    this.mboundView0.setTag(null);
    this.btnOpenLink.setTag(null);
    this.tvSubtitle.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate-all bit. It falls inside the 0x3 mask, so the next executeBindings
      // refreshes every view even when addOn never changed.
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
    // 2 is the BR id of addOn.
    if (2 == variableId) {
      setAddOn((ActiveAddon) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The value is stored before the view is marked dirty, so the pending rebind reads the new
   * value. The flag update shares its lock with executeBindings.
   */
  public void setAddOn(@Nullable ActiveAddon addOn) {
    this.mAddOn = addOn;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and then zeroing the flags under the lock means a change that arrives during the
    // view updates sets a fresh bit and triggers another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ActiveAddon addOn = mAddOn;
    String addOnTitle = null;
    int addOnLinkVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      String addOnStatus = null;
      // With a null addOn, both title and status stay null, so the title is cleared and the link
      // is hidden.
      if (addOn != null) {
        // read addOn.title, addOn.status
        addOnTitle = addOn.getTitle();
        // Status decides the link. The comparison below puts the literal first, so a null status
        // gives GONE instead of an exception. It is exact and case-sensitive: status expired gives
        // VISIBLE, while Expired or active give GONE.
        addOnStatus = addOn.getStatus();
      }
      // @{addOn.status.equals("expired") ? View.VISIBLE : View.GONE}
      addOnLinkVisibility = "expired".equals(addOnStatus) ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.btnOpenLink.setVisibility(addOnLinkVisibility);
      // The subtitle adapter receives the whole add-on, possibly null, rather than a single field.
      AccountBindingAdapterKt.addOnSubtitle(this.tvSubtitle, addOn);
      TextViewBindingAdapter.setText(this.tvTitle, addOnTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
