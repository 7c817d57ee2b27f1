/*
 * Wraps the in_app_purchase_fragment layout in typed fields: a buy button, a cancel image, a plan
 * list, a refund-policy button, a promo-code text, a progress bar and an inner container. inflate
 * builds the tree and hands its root to bind, or a caller passes an existing root to bind
 * directly. bind searches for all seven required children by id in order and throws at the first
 * one missing. It casts the root to LinearLayout only after all seven have been found.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;
import com.google.android.material.button.MaterialButton;

public final class InAppPurchaseFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnBuy;

    @NonNull
    public final AppCompatImageView cancel;

    /**
     * A child LinearLayout found by the cvParent id, separate from the root, even though both have
     * the same type.
     */
    @NonNull
    public final LinearLayout cvParent;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final RecyclerView rvPlans;

    @NonNull
    public final MaterialButton tvRefundPolicy;

    @NonNull
    public final AppCompatTextView txtPromoCode;

    private InAppPurchaseFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnBuy,
            @NonNull AppCompatImageView cancel, @NonNull LinearLayout cvParent, @NonNull ProgressBar loading,
            @NonNull RecyclerView rvPlans, @NonNull MaterialButton tvRefundPolicy,
            @NonNull AppCompatTextView txtPromoCode) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.cancel = cancel;
        this.cvParent = cvParent;
        this.loading = loading;
        this.rvPlans = rvPlans;
        this.tvRefundPolicy = tvRefundPolicy;
        this.txtPromoCode = txtPromoCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InAppPurchaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InAppPurchaseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false here so that inflate returns the layout root for bind; a supplied
        // parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.in_app_purchase_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InAppPurchaseFragmentBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // Each step stores the id before searching, so on a break the code below still knows which
        // view was absent.
        missingId: {
            id = R.id.btnBuy;
            AppCompatButton btnBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.cancel;
            AppCompatImageView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.cvParent;
            LinearLayout cvParent = ViewBindings.findChildViewById(rootView, id);
            if (cvParent == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.rvPlans;
            RecyclerView rvPlans = ViewBindings.findChildViewById(rootView, id);
            if (rvPlans == null) {
                break missingId;
            }

            id = R.id.tv_refund_policy;
            MaterialButton tvRefundPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvRefundPolicy == null) {
                break missingId;
            }

            id = R.id.txtPromoCode;
            AppCompatTextView txtPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (txtPromoCode == null) {
                break missingId;
            }

            // The root is cast only here, after all seven lookups, so a root that is not a
            // LinearLayout throws ClassCastException only when every required child exists.
            return new InAppPurchaseFragmentBinding((LinearLayout) rootView, btnBuy, cancel, cvParent, loading,
                    rvPlans, tvRefundPolicy, txtPromoCode);
        }
        // Example: if tv_refund_policy is absent, the first five checks pass, id stays
        // R.id.tv_refund_policy, and that resource's full name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
