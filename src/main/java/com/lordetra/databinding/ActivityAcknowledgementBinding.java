/*
 * Binds the acknowledgement screen layout, a ConstraintLayout holding a toolbar include and a
 * WebView, to typed fields. inflate builds the layout and then delegates to bind. bind looks up
 * each required child by id and throws with the missing resource's name instead of leaving a field
 * null. The toolbar is wrapped in its own LayoutToolbarBinding, so its inner views are reachable
 * through topBar.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class ActivityAcknowledgementBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LayoutToolbarBinding topBar;

  public final WebView webview;

  private ActivityAcknowledgementBinding(ConstraintLayout rootView,
      LayoutToolbarBinding topBar, WebView webview) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.webview = webview;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAcknowledgementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAcknowledgementBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so bind sees the same tree either way. It is added
    // to parent only afterwards, when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_acknowledgement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAcknowledgementBinding bind(View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each lookup either succeeds and falls through toward the return, or breaks out to the throw
    // below with id still set to the view that was not found. For example, a layout with topBar
    // but no webview leaves id equal to R.id.webview.
    missingId: {
      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_topBar = LayoutToolbarBinding.bind(topBar);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityAcknowledgementBinding((ConstraintLayout) rootView, binding_topBar,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
