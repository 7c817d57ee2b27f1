/*
 * View binding for item_layout_rating: it holds the LinearLayout root and its five children, two
 * buttons, two text views and a rating bar. inflate always inflates without attaching and adds the
 * view to the parent only on request. bind looks up each child by id in a fixed order and builds
 * the binding only when all five are found; otherwise it throws a NullPointerException that names
 * the first missing id.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class ItemLayoutRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatButton btnProceed;

  @NonNull
  public final TextView messageDialog;

  @NonNull
  public final AppCompatRatingBar simpleRatingBar;

  @NonNull
  public final TextView titleDialog;

  private ItemLayoutRatingBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnNo,
      @NonNull AppCompatButton btnProceed, @NonNull TextView messageDialog,
      @NonNull AppCompatRatingBar simpleRatingBar, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnProceed = btnProceed;
    this.messageDialog = messageDialog;
    this.simpleRatingBar = simpleRatingBar;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the XML layout parameters are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters here, but attaching is left to the next step. Passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_layout_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutRatingBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that was not found.
      id = R.id.btnNo;
      AppCompatButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnProceed;
      AppCompatButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.messageDialog;
      TextView messageDialog = ViewBindings.findChildViewById(rootView, id);
      if (messageDialog == null) {
        break missingId;
      }

      id = R.id.simpleRatingBar;
      AppCompatRatingBar simpleRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (simpleRatingBar == null) {
        break missingId;
      }

      id = R.id.titleDialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other root type throws
      // ClassCastException.
      return new ItemLayoutRatingBinding((LinearLayout) rootView, btnNo, btnProceed, messageDialog,
          simpleRatingBar, titleDialog);
    }
    // getResourceName gives the full package:type/entry name, which makes the message point to one
    // exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
