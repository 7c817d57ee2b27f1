/*
 * Binds the activity_coupon_code layout to its eight child views: a redeem button, a cancel icon,
 * the coupon text field and its Material wrapper layout, a check icon, a progress bar, and two
 * text labels. inflate() builds the tree and attaches it only on request. bind() checks each id in
 * field order and either returns a complete binding or throws a NullPointerException naming the
 * first missing one.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCouponCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRedeem;

  @NonNull
  public final AppCompatImageView cancel;

  @NonNull
  public final TextInputLayout couponLayout;

  /**
   * This is the editable field inside couponLayout. Both are bound, so callers can read the text
   * here and work with the wrapper on couponLayout.
   */
  @NonNull
  public final TextInputEditText etCouponCode;

  @NonNull
  public final AppCompatImageView ivCheck;

  /**
   * Bound like any other view. Whether it shows is left to callers, since bind() does not change
   * any view's visibility.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityCouponCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRedeem, @NonNull AppCompatImageView cancel,
      @NonNull TextInputLayout couponLayout, @NonNull TextInputEditText etCouponCode,
      @NonNull AppCompatImageView ivCheck, @NonNull ProgressBar loading,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRedeem = btnRedeem;
    this.cancel = cancel;
    this.couponLayout = couponLayout;
    this.etCouponCode = etCouponCode;
    this.ivCheck = ivCheck;
    this.loading = loading;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent affects only the root's layout params here. Adding to the parent is done
    // by the branch below.
    View root = inflater.inflate(R.layout.activity_coupon_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, from btnRedeem to tvTitle. When several views are absent, the
    // exception names the earliest one in that order.
    missingId: {
      id = R.id.btnRedeem;
      AppCompatButton btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.couponLayout;
      TextInputLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      // The edit text is looked up by its own id, not taken from couponLayout, so it must carry
      // the etCouponCode id in the layout.
      id = R.id.etCouponCode;
      TextInputEditText etCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (etCouponCode == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Both this and the root's other title-style lookups use plain TextView types. A view with a
      // different class under this id would not match the field's type.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight views are non-null by this point, matching the @NonNull contract on the fields.
      // Only the ConstraintLayout cast can still fail.
      return new ActivityCouponCodeBinding((ConstraintLayout) rootView, btnRedeem, cancel,
          couponLayout, etCouponCode, ivCheck, loading, tvSubtitle, tvTitle);
    }
    // For example, if only ivCheck is missing, the five earlier lookups pass and id ends as
    // R.id.ivCheck, which this turns into its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
