/*
 * Binds the activity_app_based_vpn layout to typed fields. inflate() builds the view tree and
 * bind() checks that every required child exists. bind() wraps the included split-tunnel view in
 * its own AppBasedVpnBinding and casts the root to CoordinatorLayout. If any required id is
 * missing, bind() throws a NullPointerException that names that id, so callers get either a fully
 * populated binding or an exception.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class ActivityAppBasedVpnBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This holds a nested binding rather than a raw view, because the matching child is the root of
   * an included layout.
   */
  @NonNull
  public final AppBasedVpnBinding contentSplitTunnel;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView searchView;

  @NonNull
  public final RelativeLayout topBarLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind(), which checks every argument
   * first.
   */
  private ActivityAppBasedVpnBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBasedVpnBinding contentSplitTunnel, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView searchView, @NonNull RelativeLayout topBarLayout,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.contentSplitTunnel = contentSplitTunnel;
    this.ivBack = ivBack;
    this.searchView = searchView;
    this.topBarLayout = topBarLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBasedVpnBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBasedVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root. A non-null
    // parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_app_based_vpn, parent, false);
    // A true attachToParent with a null parent fails on parent.addView, so callers must pass a
    // parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBasedVpnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id holding
    // exactly the first view that was not found.
    missingId: {
      // The included layout is looked up and bound first, so its binding is built before any of
      // the top-bar views are checked.
      id = R.id.content_split_tunnel;
      View contentSplitTunnel = ViewBindings.findChildViewById(rootView, id);
      if (contentSplitTunnel == null) {
        break missingId;
      }
      AppBasedVpnBinding binding_contentSplitTunnel = AppBasedVpnBinding.bind(contentSplitTunnel);

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.searchView;
      AppCompatImageView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.topBarLayout;
      RelativeLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a CoordinatorLayout throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityAppBasedVpnBinding((CoordinatorLayout) rootView,
          binding_contentSplitTunnel, ivBack, searchView, topBarLayout, tvTitle);
    }
    // Turns the missing id into its resource name for the message, in the package:id/name form,
    // e.g. "com.lordetra:id/iv_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
