/*
 * Concrete profile binding for the default layout, in which all six views exist. The constructor
 * maps the tagged views into a seven-slot array with the root at 0 and passes them to the base in
 * its parameter order. setViewmodel stores the model, sets a dirty bit and asks for a rebind;
 * executeBindings only clears the bits, because nothing is observed.
 */
package com.lordetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetra.R;
import com.lordetra.ui.myprofile.MyProfileViewModel;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of layout/activity_my_profile (with the back button and the delete account link).
 */
public class ActivityMyProfileBindingImpl extends ActivityMyProfileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the order of the views in this layout: ivBack 1 up to progressBar 6, and
    // the root takes slot 0, so mapBindings gets a size of 7.
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.tvUserName, 2);
    sViewsWithIds.put(R.id.rvProfile, 3);
    sViewsWithIds.put(R.id.logout, 4);
    sViewsWithIds.put(R.id.deleteAccount, 5);
    sViewsWithIds.put(R.id.progressBar, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public ActivityMyProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityMyProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base wants alphabetical order, so the first argument, deleteAccount, comes from slot 5
    // and ivBack from slot 1.
    super(bindingComponent, root, 0
        , (TextView) bindings[5]
        , (AppCompatImageView) bindings[1]
        , (MaterialButton) bindings[4]
        , (ProgressBar) bindings[6]
        , (RecyclerView) bindings[3]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the layout tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    // Attaches this binding to the root so that the library can find it from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks the whole layout and 0x1 a new viewmodel; either keeps hasPendingBindings true
      // until executeBindings clears them.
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
    // 5 is the BR id of viewmodel.
    if (5 == variableId) {
      setViewmodel((MyProfileViewModel) variable);
    }
    else {
      // Other ids are not variables of this layout; false reports that.
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewmodel(@Nullable MyProfileViewModel viewmodel) {
    this.mViewmodel = viewmodel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners of the viewmodel property that it changed before the rebind is scheduled.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, nothing is observed, so a field change never calls for a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Read and cleared under the lock so that a setter racing this pass leaves its bit for the
    // next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
