/*
 * Declares typed view handles and a view-model slot for the fragment_home layout, plus static
 * factories that inflate that layout or attach to an already inflated one. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.fragment_home, and every bind overload
 * ends in ViewDataBinding.bind. The non-deprecated overloads supply
 * DataBindingUtil.getDefaultComponent() as the component. The concrete subclass that comes back
 * fills every view field once in the constructor and implements setViewModel. Callers then read
 * the fields directly and set the view model, which getViewModel later returns.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lordetra.R;
import com.lordetra.ui.main.ui.home.HomeViewModel;
import com.google.android.material.card.MaterialCardView;

/**
 * Every view field is final and assigned once in the constructor, so a subclass must supply each
 * view up front; the object's view references cannot be swapped later.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnExpired;

  @NonNull
  public final AppCompatButton btnGetPremium;

  @NonNull
  public final RelativeLayout connect;

  @NonNull
  public final RelativeLayout connecting;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout cvParent;

  @NonNull
  public final TextView download;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final MaterialCardView ivFlagLayout;

  @NonNull
  public final AppCompatImageView ivProtocol;

  @NonNull
  public final AppCompatImageView ivSettings;

  @NonNull
  public final LinearLayoutCompat layoutDownloadUpload;

  @NonNull
  public final LinearLayoutCompat layoutLocation;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final LottieAnimationView lottieConnecting;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textVpnIp;

  @NonNull
  public final AppCompatTextView tvConnectionStatus;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvStatusLabel;

  @NonNull
  public final AppCompatTextView tvTapToConnect;

  @NonNull
  public final TextView txtCityName;

  @NonNull
  public final AppCompatTextView txtLabelLocation;

  @NonNull
  public final TextView txtLocationName;

  @NonNull
  public final TextView txtShield;

  @NonNull
  public final Chronometer txtTimeNew;

  @NonNull
  public final TextView upload;

  @NonNull
  public final ImageView uploadIcon;

  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * Parameters follow the field order, and several share a type such as TextView or ImageView, so
   * a subclass that passes array elements in the wrong order still compiles but binds the wrong
   * views.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnExpired, AppCompatButton btnGetPremium, RelativeLayout connect,
      RelativeLayout connecting, LinearLayout container, ConstraintLayout cvParent,
      TextView download, ImageView downloadIcon, ImageView ivArrow, ImageView ivFlag,
      MaterialCardView ivFlagLayout, AppCompatImageView ivProtocol, AppCompatImageView ivSettings,
      LinearLayoutCompat layoutDownloadUpload, LinearLayoutCompat layoutLocation,
      LinearLayout layoutStatus, LottieAnimationView lottie, LottieAnimationView lottieConnecting,
      ProgressBar progressBar, TextView textVpnIp, AppCompatTextView tvConnectionStatus,
      AppCompatTextView tvStatus, AppCompatTextView tvStatusLabel, AppCompatTextView tvTapToConnect,
      TextView txtCityName, AppCompatTextView txtLabelLocation, TextView txtLocationName,
      TextView txtShield, Chronometer txtTimeNew, TextView upload, ImageView uploadIcon) {
    // _localFieldCount tells the base class how many observable fields this binding tracks; the
    // shown subclasses pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExpired = btnExpired;
    this.btnGetPremium = btnGetPremium;
    this.connect = connect;
    this.connecting = connecting;
    this.container = container;
    this.cvParent = cvParent;
    this.download = download;
    this.downloadIcon = downloadIcon;
    this.ivArrow = ivArrow;
    this.ivFlag = ivFlag;
    this.ivFlagLayout = ivFlagLayout;
    this.ivProtocol = ivProtocol;
    this.ivSettings = ivSettings;
    this.layoutDownloadUpload = layoutDownloadUpload;
    this.layoutLocation = layoutLocation;
    this.layoutStatus = layoutStatus;
    this.lottie = lottie;
    this.lottieConnecting = lottieConnecting;
    this.progressBar = progressBar;
    this.textVpnIp = textVpnIp;
    this.tvConnectionStatus = tvConnectionStatus;
    this.tvStatus = tvStatus;
    this.tvStatusLabel = tvStatusLabel;
    this.tvTapToConnect = tvTapToConnect;
    this.txtCityName = txtCityName;
    this.txtLabelLocation = txtLabelLocation;
    this.txtLocationName = txtLocationName;
    this.txtShield = txtShield;
    this.txtTimeNew = txtTimeNew;
    this.upload = upload;
    this.uploadIcon = uploadIcon;
  }

  /**
   * Abstract so each layout variant's subclass decides how a new model marks bindings dirty and
   * schedules a rebind; a null argument is stored as is.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    // Reading has no side effects and returns null if setViewModel was never called.
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the binding's root view is
    // not added to it; the concrete class returned depends on which fragment_home variant the
    // resources resolve to, so callers should hold this abstract type.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from a container until
    // it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_home without a binding; the view passed must be
    // that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast targets this abstract type because the object built for the view is one of its
    // variant subclasses.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
