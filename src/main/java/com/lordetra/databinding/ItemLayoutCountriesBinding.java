/*
 * Declares the data-binding type for the item_layout_countries layout, exposing its card, flag,
 * favourite and text views as final fields. The static inflate and bind methods route through
 * ViewDataBinding and DataBindingUtil rather than searching views by id themselves. Overloads
 * without a component argument fill in DataBindingUtil's default component and then forward to the
 * matching overload that takes one. The concrete subclass supplies the view references through the
 * protected constructor.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordetra.R;
import com.google.android.material.card.MaterialCardView;

public abstract class ItemLayoutCountriesBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView btnConnect;

  @NonNull
  public final MaterialCardView btnFavorite;

  @NonNull
  public final AppCompatImageView favIcon;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final MaterialCardView ivFlagLayout;

  @NonNull
  public final LinearLayout layoutDynamic;

  @NonNull
  public final MaterialCardView mainCard;

  @NonNull
  public final TextView txtCityCount;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final ConstraintLayout viewForeground;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass in
   * this document passes 0, and the view fields simply keep the references it resolved.
   */
  protected ItemLayoutCountriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView btnConnect, MaterialCardView btnFavorite, AppCompatImageView favIcon,
      ImageView imgFlag, MaterialCardView ivFlagLayout, LinearLayout layoutDynamic,
      MaterialCardView mainCard, TextView txtCityCount, TextView txtName,
      ConstraintLayout viewForeground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnect = btnConnect;
    this.btnFavorite = btnFavorite;
    this.favIcon = favIcon;
    this.imgFlag = imgFlag;
    this.ivFlagLayout = ivFlagLayout;
    this.layoutDynamic = layoutDynamic;
    this.mainCard = mainCard;
    this.txtCityCount = txtCityCount;
    this.txtName = txtName;
    this.viewForeground = viewForeground;
  }

  @NonNull
  public static ItemLayoutCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and attaches it when asked, then builds the binding;
    // unlike the view-binding classes above, attaching is left to the library call.
    return ViewDataBinding.<ItemLayoutCountriesBinding>inflateInternal(inflater, R.layout.item_layout_countries, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLayoutCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLayoutCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the row view gets no layout params from a container and is left detached for
    // the caller or a list adapter to place.
    return ViewDataBinding.<ItemLayoutCountriesBinding>inflateInternal(inflater, R.layout.item_layout_countries, null, false, component);
  }

  public static ItemLayoutCountriesBinding bind(@NonNull View view) {
    // Delegates with the default component, so this and the two-argument form behave the same when
    // no component has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLayoutCountriesBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through ViewDataBinding's lookup for the item_layout_countries layout id; the cast
    // assumes that the object built for this layout is a subclass of this type.
    return (ItemLayoutCountriesBinding)bind(component, view, R.layout.item_layout_countries);
  }
}
