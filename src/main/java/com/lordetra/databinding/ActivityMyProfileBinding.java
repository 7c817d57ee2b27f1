/*
 * Abstract data binding for the profile screen, shared by two layout variants. The fields cover
 * the user name, profile list, logout button and progress bar in every variant, plus two views
 * marked nullable. Static inflate and bind give the library R.layout.activity_my_profile, and the
 * library creates the implementation for the variant that was actually inflated. setViewmodel is
 * written in each implementation; getViewmodel reads the shared mViewmodel field.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetra.R;
import com.lordetra.ui.myprofile.MyProfileViewModel;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding for activity_my_profile. ivBack and deleteAccount exist in layout/ only, so they are null with the layout-xlarge variant.
 */
public abstract class ActivityMyProfileBinding extends ViewDataBinding {
  /**
   * Check for null before use, for example before setting a click listener, because the
   * large-screen variant passes null here.
   */
  @Nullable
  public final TextView deleteAccount;

  /**
   * Nullable for the same reason, so the back action must be wired only when it is present.
   */
  @Nullable
  public final AppCompatImageView ivBack;

  @NonNull
  public final MaterialButton logout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvProfile;

  @NonNull
  public final TextView tvUserName;

  @Bindable
  protected MyProfileViewModel mViewmodel;

  /**
   * The view parameters are in alphabetical order, and each implementation fills them from its own
   * binding slots.
   */
  protected ActivityMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView deleteAccount, AppCompatImageView ivBack, MaterialButton logout, ProgressBar progressBar, RecyclerView rvProfile, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAccount = deleteAccount;
    this.ivBack = ivBack;
    this.logout = logout;
    this.progressBar = progressBar;
    this.rvProfile = rvProfile;
    this.tvUserName = tvUserName;
  }

  public abstract void setViewmodel(@Nullable MyProfileViewModel viewmodel);

  @Nullable
  public MyProfileViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the deprecated overloads take one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyProfileBinding>inflateInternal(inflater, R.layout.activity_my_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyProfileBinding>inflateInternal(inflater, R.layout.activity_my_profile, null, false, component);
  }

  @NonNull
  public static ActivityMyProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Which implementation comes back depends on the layout variant the view was inflated from.
    return (ActivityMyProfileBinding)bind(component, view, R.layout.activity_my_profile);
  }
}
