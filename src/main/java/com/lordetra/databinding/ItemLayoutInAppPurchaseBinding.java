/*
 * Abstract base for the in-app purchase row: it holds the six views of item_layout_in_app_purchase
 * and the SubscriptionPlan variable, while a subclass implements setSubscriptionPlan and the
 * actual binding. The static inflate overloads all end in inflateInternal with this layout id, and
 * the bind overloads wrap a view that has already been inflated. Overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordetra.R;
import com.lordetra.core.model.SubscriptionPlan;

public abstract class ItemLayoutInAppPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout expansionLayout;

  @NonNull
  public final AppCompatImageView ivRadioButton;

  @NonNull
  public final ConstraintLayout rowParentView;

  @NonNull
  public final TextView tvDiscountBadge;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvPricePeriod;

  /**
   * Written only through the subclass setter. It is null until a plan is set, and
   * getSubscriptionPlan returns it unchanged.
   */
  @Bindable
  protected SubscriptionPlan mSubscriptionPlan;

  protected ItemLayoutInAppPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout expansionLayout, AppCompatImageView ivRadioButton,
      ConstraintLayout rowParentView, TextView tvDiscountBadge, TextView tvPlanName,
      TextView tvPricePeriod) {
    // The local field count tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.expansionLayout = expansionLayout;
    this.ivRadioButton = ivRadioButton;
    this.rowParentView = rowParentView;
    this.tvDiscountBadge = tvDiscountBadge;
    this.tvPlanName = tvPlanName;
    this.tvPricePeriod = tvPricePeriod;
  }

  /**
   * The shown implementation stores the plan, sets dirty bit 0x1, notifies property id 3 and
   * requests a rebind.
   */
  public abstract void setSubscriptionPlan(@Nullable SubscriptionPlan subscriptionPlan);

  @Nullable
  public SubscriptionPlan getSubscriptionPlan() {
    return mSubscriptionPlan;
  }

  @NonNull
  public static ItemLayoutInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot values go to inflation as given. With attachToRoot false, the root
    // only supplies layout parameters and the new view is not added to it.
    return ViewDataBinding.<ItemLayoutInAppPurchaseBinding>inflateInternal(inflater, R.layout.item_layout_in_app_purchase, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLayoutInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the view's XML layout parameters are not resolved against any parent.
    return ViewDataBinding.<ItemLayoutInAppPurchaseBinding>inflateInternal(inflater, R.layout.item_layout_in_app_purchase, null, false, component);
  }

  @NonNull
  public static ItemLayoutInAppPurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutInAppPurchaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of item_layout_in_app_purchase.
    return (ItemLayoutInAppPurchaseBinding)bind(component, view, R.layout.item_layout_in_app_purchase);
  }
}
