/*
 * Concrete profile binding for the large-screen layout, which lacks two of the base's views. The
 * constructor maps four tagged views plus the root into a five-slot array and passes null for the
 * two absent ones. setViewmodel stores the model, sets a dirty bit and asks for a rebind, and
 * executeBindings only clears the bits.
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
 * Binding of layout-xlarge/activity_my_profile, which has no back button and no delete account link.
 */
public class ActivityMyProfileBindingXlargeImpl extends ActivityMyProfileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The numbering differs from the default layout: tvUserName is slot 1 here but slot 2 there,
    // and with the root at 0 the array has size 5.
    sViewsWithIds.put(R.id.tvUserName, 1);
    sViewsWithIds.put(R.id.rvProfile, 2);
    sViewsWithIds.put(R.id.logout, 3);
    sViewsWithIds.put(R.id.progressBar, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public ActivityMyProfileBindingXlargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityMyProfileBindingXlargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The two nulls fill deleteAccount and ivBack, which is why the base declares them nullable.
    super(bindingComponent, root, 0
        , null
        , null
        , (MaterialButton) bindings[3]
        , (ProgressBar) bindings[4]
        , (RecyclerView) bindings[2]
        , (TextView) bindings[1]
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
      // 0x2 marks the whole layout and 0x1 a new viewmodel; either keeps hasPendingBindings true.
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
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A local field count of 0 means nothing is observed here.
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
