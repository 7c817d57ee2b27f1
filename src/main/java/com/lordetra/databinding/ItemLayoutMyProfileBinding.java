/*
 * Abstract base for the profile row: it holds the six views of item_layout_my_profile and the
 * AccountDetailsRowModel variable, while a subclass implements setAccountDetails and the binding
 * itself. The inflate overloads pass this layout id to inflateInternal, and the bind overloads
 * wrap a view that has already been inflated. Callers that give no component get DataBindingUtil's
 * default component.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordetra.R;
import com.lordetra.core.model.AccountDetailsRowModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class ItemLayoutMyProfileBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ImageView btnProceed;

  @NonNull
  public final TextView expiresOn;

  @NonNull
  public final MaterialCardView itemView;

  @NonNull
  public final TextView textDate;

  /**
   * Changed only through the subclass setter. getAccountDetails returns it as is, and it is null
   * before the first set.
   */
  @Bindable
  protected AccountDetailsRowModel mAccountDetails;

  protected ItemLayoutMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier2, MaterialButton btnAction, ImageView btnProceed, TextView expiresOn,
      MaterialCardView itemView, TextView textDate) {
    // The local field count is the number of observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier2 = barrier2;
    this.btnAction = btnAction;
    this.btnProceed = btnProceed;
    this.expiresOn = expiresOn;
    this.itemView = itemView;
    this.textDate = textDate;
  }

  /**
   * The shown implementation stores the model, sets dirty bit 0x1, notifies property id 1 and
   * requests a rebind.
   */
  public abstract void setAccountDetails(@Nullable AccountDetailsRowModel accountDetails);

  @Nullable
  public AccountDetailsRowModel getAccountDetails() {
    return mAccountDetails;
  }

  @NonNull
  public static ItemLayoutMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot values are passed through. When attachToRoot is false, the root
    // only provides layout parameters.
    return ViewDataBinding.<ItemLayoutMyProfileBinding>inflateInternal(inflater, R.layout.item_layout_my_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLayoutMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the row's XML layout parameters are not resolved against a parent.
    return ViewDataBinding.<ItemLayoutMyProfileBinding>inflateInternal(inflater, R.layout.item_layout_my_profile, null, false, component);
  }

  @NonNull
  public static ItemLayoutMyProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutMyProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view is the root of item_layout_my_profile.
    return (ItemLayoutMyProfileBinding)bind(component, view, R.layout.item_layout_my_profile);
  }
}
