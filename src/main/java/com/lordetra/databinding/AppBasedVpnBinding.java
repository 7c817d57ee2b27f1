/*
 * Binds the split tunnelling content layout, exposing mainLayout and the FragmentContainerView
 * that hosts its navigation. inflate reads app_based_vpn and passes the root to bind. bind
 * resolves both children in order and stops at the first one missing, reporting it in a
 * NullPointerException. The root is cast to LinearLayout and kept as the result of getRoot.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

/**
 * Binding for app_based_vpn, the split tunnelling content: mainLayout takes the search bar above the nav host.
 */
public final class AppBasedVpnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Found by the id split_tunnel_nav_host, of which the field name is the camel-case form.
   */
  @NonNull
  public final FragmentContainerView splitTunnelNavHost;

  private AppBasedVpnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout,
      @NonNull FragmentContainerView splitTunnelNavHost) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.splitTunnelNavHost = splitTunnelNavHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBasedVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBasedVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always leaves the view detached and attaching is a separate step. When
    // attachToParent is true, addView throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.app_based_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBasedVpnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so the error path after the block knows which view was
    // missing. A successful path returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.split_tunnel_nav_host;
      FragmentContainerView splitTunnelNavHost = ViewBindings.findChildViewById(rootView, id);
      if (splitTunnelNavHost == null) {
        break missingId;
      }

      return new AppBasedVpnBinding((LinearLayout) rootView, mainLayout, splitTunnelNavHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
