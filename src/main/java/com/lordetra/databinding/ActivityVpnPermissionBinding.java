/*
 * Holds direct references to the views of the VPN permission layout, so callers reach the allow
 * button and the cancel image without repeated lookups. Either inflate overload reads the layout
 * and hands its root to bind, and bind can also wrap a view inflated elsewhere. bind resolves each
 * required child by id and builds the holder. A lookup that finds nothing ends binding with a
 * NullPointerException naming the missing id. The root must be a LinearLayout, or the cast in bind
 * throws ClassCastException.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

/**
 * Binding for activity_vpn_permission, the VPN permission screen.
 */
public final class ActivityVpnPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAllow;

  @NonNull
  public final AppCompatImageView cancel;

  private ActivityVpnPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAllow,
      @NonNull AppCompatImageView cancel) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVpnPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVpnPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // root detached so attaching stays a separate step. When attachToParent is true, a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_vpn_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVpnPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, after a break, it still holds the id that was not
    // found. The message below resolves that id to its resource name; for example, a missing
    // cancel view yields a name ending in id/cancel.
    missingId: {
      id = R.id.btnAllow;
      AppCompatButton btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      return new ActivityVpnPermissionBinding((LinearLayout) rootView, btnAllow, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
