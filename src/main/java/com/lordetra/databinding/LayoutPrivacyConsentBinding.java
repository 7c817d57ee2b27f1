/*
 * Binds the consent layout: an accept button, a cancel image, and two text views for the privacy
 * policy and the service terms. inflate reads layout_privacy_consent and passes the root to bind.
 * bind resolves the four children in order and builds the holder only if all of them are present.
 * The first missing child ends binding with a NullPointerException whose message ends with that
 * child's resource name.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

/**
 * Binding for layout_privacy_consent, the consent screen.
 */
public final class LayoutPrivacyConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  /**
   * Uses the same id, cancel, as the VPN permission binding. Lookups search only within this
   * layout's tree, so the two do not clash.
   */
  @NonNull
  public final AppCompatImageView cancel;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvServiceTerms;

  private LayoutPrivacyConsentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAccept,
      @NonNull AppCompatImageView cancel,
      @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvServiceTerms) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.cancel = cancel;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvServiceTerms = tvServiceTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached here. A true attachToParent adds it afterwards and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_privacy_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyConsentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup overwrites id first, so after a break id names the child that failed. For
    // example, if btnAccept exists but cancel does not, id is R.id.cancel and the two text views
    // are never searched.
    missingId: {
      id = R.id.btnAccept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvServiceTerms;
      TextView tvServiceTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTerms == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. Any other root type throws ClassCastException even
      // when all four children were found.
      return new LayoutPrivacyConsentBinding((LinearLayout) rootView, btnAccept, cancel, tvPrivacyPolicy, tvServiceTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
