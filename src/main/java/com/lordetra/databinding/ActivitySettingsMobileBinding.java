/*
 * Binds the mobile settings layout, a ConstraintLayout with a RecyclerView and a toolbar include,
 * to typed fields. Both inflate overloads end in bind. bind resolves each child by id and throws
 * NullPointerException naming the first one missing. topBar is exposed as a nested
 * LayoutToolbarBinding rather than as a raw view.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class ActivitySettingsMobileBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recycler;

  public final LayoutToolbarBinding topBar;

  private ActivitySettingsMobileBinding(ConstraintLayout rootView,
      RecyclerView recycler, LayoutToolbarBinding topBar) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.topBar = topBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySettingsMobileBinding inflate(LayoutInflater inflater) {
    // With a null parent and attach set to false, no parent layout params are applied and the null
    // parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  public static ActivitySettingsMobileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySettingsMobileBinding bind(View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run recycler first, then topBar, so when both are absent the message reports
    // recycler. id is reassigned before each lookup so the throw always names the view that
    // failed.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_topBar = LayoutToolbarBinding.bind(topBar);

      return new ActivitySettingsMobileBinding((ConstraintLayout) rootView, recycler,
          binding_topBar);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
