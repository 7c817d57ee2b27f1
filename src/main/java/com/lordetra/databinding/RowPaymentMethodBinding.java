/*
 * Binds one payment method row, made of an icon, a selection marker and the method's name, under a
 * LinearLayout root. inflate reads row_payment_method and passes the root to bind, which can also
 * wrap a row view created elsewhere. bind searches for the three children in order and throws a
 * NullPointerException naming the first one it cannot find. A layout edit that drops or renames
 * one of these ids therefore fails at bind time.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

/**
 * Binding for row_payment_method, one payment method row.
 */
public final class RowPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPaymentIcon;

  @NonNull
  public final ImageView ivSelection;

  @NonNull
  public final TextView tvPaymentName;

  private RowPaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPaymentIcon,
      @NonNull ImageView ivSelection,
      @NonNull TextView tvPaymentName) {
    this.rootView = rootView;
    this.ivPaymentIcon = ivPaymentIcon;
    this.ivSelection = ivSelection;
    this.tvPaymentName = tvPaymentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the row layout params from that parent but
   * leaves adding it to the caller. Passing true adds it at once and needs a non-null parent.
   */
  @NonNull
  public static RowPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPaymentMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run icon, selection, then name. id is reassigned before each one, so the throw below
    // reports the lookup that broke the chain.
    missingId: {
      id = R.id.ivPaymentIcon;
      ImageView ivPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentIcon == null) {
        break missingId;
      }

      id = R.id.ivSelection;
      ImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tvPaymentName;
      TextView tvPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentName == null) {
        break missingId;
      }

      // Reached only when all three children were found; the cast requires the root to be a
      // LinearLayout.
      return new RowPaymentMethodBinding((LinearLayout) rootView, ivPaymentIcon, ivSelection, tvPaymentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
