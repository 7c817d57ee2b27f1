/*
 * Declares the data-bound row for an active add-on: three view fields, plus the ActiveAddon
 * variable that drives them. The static inflate and bind overloads route through DataBindingUtil's
 * default component to the runtime, which builds the concrete binding for row_add_on. Callers set
 * the row's data with setAddOn, whose subclass implementation stores the value and schedules a
 * rebind.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordetra.R;
import com.lordetra.core.model.ActiveAddon;

/**
 * Base binding for one add-on row: title, expiry subtitle and the link button.
 */
public abstract class RowAddOnBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnOpenLink;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass's setAddOn and null until then; getAddOn returns whatever was last
   * stored.
   */
  @Bindable
  protected ActiveAddon mAddOn;

  /**
   * The views arrive already found; the subclass takes them from the mapped bindings array.
   */
  protected RowAddOnBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnOpenLink, TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpenLink = btnOpenLink;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Left abstract so the concrete class can mark its own dirty flag and notify observers when the
   * add-on changes.
   */
  public abstract void setAddOn(@Nullable ActiveAddon addOn);

  @Nullable
  public ActiveAddon getAddOn() {
    return mAddOn;
  }

  @NonNull
  public static RowAddOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowAddOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the runtime which concrete binding to build.
    return ViewDataBinding.<RowAddOnBinding>inflateInternal(inflater, R.layout.row_add_on, root, attachToRoot, component);
  }

  @NonNull
  public static RowAddOnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowAddOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowAddOnBinding>inflateInternal(inflater, R.layout.row_add_on, null, false, component);
  }

  @NonNull
  public static RowAddOnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowAddOnBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view inflated from row_add_on elsewhere; the static ViewDataBinding.bind resolves
    // its binding by the layout id.
    return (RowAddOnBinding)bind(component, view, R.layout.row_add_on);
  }
}
