/*
 * Binds the activity_countries layout to typed fields: an included locations list, a filter icon,
 * a back container, a toolbar and a title. bind() looks up each id in declaration order and wraps
 * the included view in ContentLocationsBinding. It stops at the first missing id with a
 * NullPointerException naming it. inflate() builds the tree, attaches it only when asked, then
 * binds it.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class ActivityCountriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentLocationsBinding contentLocations;

  @NonNull
  public final AppCompatImageView filter;

  /**
   * Typed as a RelativeLayout, so the back control found under ic_back must be that container type
   * for the binding to hold it.
   */
  @NonNull
  public final RelativeLayout icBack;

  @NonNull
  public final Toolbar topBar;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityCountriesBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentLocationsBinding contentLocations, @NonNull AppCompatImageView filter,
      @NonNull RelativeLayout icBack, @NonNull Toolbar topBar, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.contentLocations = contentLocations;
    this.filter = filter;
    this.icBack = icBack;
    this.topBar = topBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attachment happens afterwards, so bind() gets the layout root
    // whether or not a parent is used.
    View root = inflater.inflate(R.layout.activity_countries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before every lookup lets the shared exit path report which view was missing
    // without any extra bookkeeping.
    missingId: {
      id = R.id.content_locations;
      View contentLocations = ViewBindings.findChildViewById(rootView, id);
      if (contentLocations == null) {
        break missingId;
      }
      // The included locations view is bound before the remaining views are checked. Its own
      // binding is therefore built even if a later lookup fails.
      ContentLocationsBinding binding_contentLocations = ContentLocationsBinding.bind(contentLocations);

      id = R.id.filter;
      AppCompatImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.ic_back;
      RelativeLayout icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.topBar;
      // The toolbar and tvTitle are found by their own ids, so both must be present directly in
      // this layout and not only inside the included locations content.
      Toolbar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded by here. The only remaining failure is a root that is not a
      // RelativeLayout, which fails the cast.
      return new ActivityCountriesBinding((RelativeLayout) rootView, binding_contentLocations,
          filter, icBack, topBar, tvTitle);
    }
    // The message names the first missing view by resource name, e.g. "com.lordetra:id/filter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
