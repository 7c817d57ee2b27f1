/*
 * View binding for the settings screen, which finds its list and included toolbar once and keeps
 * them in final fields. inflate builds the layout unattached and passes its root to bind. bind
 * checks each id in order, wraps the toolbar in its own binding, and throws a NullPointerException
 * naming the first view it cannot find.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

/**
 * Binding for activity_settings, the settings screen: a toolbar over a list.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LayoutToolbarBinding topBar;

  /**
   * Private: instances come only from bind, so neither field is null.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler,
      @NonNull LayoutToolbarBinding topBar) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view after inflating keeps the layout root as what bind receives; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id first, so a break carries out the id of the missing view; if topBar were
    // absent, recycler would already have been found and the message would name topBar.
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
      // The included toolbar's root view is wrapped in its own binding object.
      LayoutToolbarBinding binding_topBar = LayoutToolbarBinding.bind(topBar);

      // The cast requires the layout root to be a LinearLayout.
      return new ActivitySettingsBinding((LinearLayout) rootView, recycler, binding_topBar);
    }
    // getResourceName gives the package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
