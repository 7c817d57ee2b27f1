/*
 * Binds the activity_recovery_email layout, rooted at a LinearLayout, to typed fields for an email
 * input with its TextInputLayout, a send button, a loading bar and text views. Callers get an
 * instance from either inflate overload, both of which end in bind, or by calling bind on a root
 * inflated elsewhere. bind finds every required child by id in a fixed order and throws on the
 * first gap, so a binding is either complete or not created. Fields are final and set once, so
 * they keep pointing at the views present when bind ran.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityRecoveryEmailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnSendResetLink;

    @NonNull
    public final ConstraintLayout cvParent;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputEditText etEmail;

    @NonNull
    public final RelativeLayout icBack;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Reached only from bind once all eight lookups have succeeded, so no field is null.
     */
    private ActivityRecoveryEmailBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnSendResetLink, @NonNull ConstraintLayout cvParent,
            @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText etEmail,
            @NonNull RelativeLayout icBack, @NonNull ProgressBar loading,
            @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSendResetLink = btnSendResetLink;
        this.cvParent = cvParent;
        this.emailLayout = emailLayout;
        this.etEmail = etEmail;
        this.icBack = icBack;
        this.loading = loading;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecoveryEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecoveryEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated root instead of the parent. When
        // asked, addView just below does the attaching, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_recovery_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecoveryEmailBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the error below.
        int id;
        // The lookup order decides which id the error names. If both etEmail and tvTitle are
        // missing, id holds etEmail's value at the break, so only etEmail is reported.
        missingId: {
            id = R.id.btnSendResetLink;
            AppCompatButton btnSendResetLink = ViewBindings.findChildViewById(rootView, id);
            if (btnSendResetLink == null) {
                break missingId;
            }

            id = R.id.cvParent;
            ConstraintLayout cvParent = ViewBindings.findChildViewById(rootView, id);
            if (cvParent == null) {
                break missingId;
            }

            id = R.id.emailLayout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.etEmail;
            TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            // The layout id is ic_back, spelled differently from the field icBack.
            id = R.id.ic_back;
            RelativeLayout icBack = ViewBindings.findChildViewById(rootView, id);
            if (icBack == null) {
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

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting to LinearLayout throws ClassCastException if bind is handed a root of
            // another type.
            return new ActivityRecoveryEmailBinding((LinearLayout) rootView, btnSendResetLink,
                    cvParent, emailLayout, etEmail, icBack, loading, tvSubtitle, tvTitle);
        }
        // getResourceName gives the package-qualified name, so the message ends like
        // ":id/etEmail".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
