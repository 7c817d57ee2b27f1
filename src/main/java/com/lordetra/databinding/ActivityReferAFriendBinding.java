/*
 * Binds the activity_refer_a_friend layout, rooted at a ConstraintLayout, to ten typed view
 * fields. Both inflate overloads inflate the layout and pass its root to bind, and bind can also
 * be called directly on a view inflated elsewhere. bind looks up the ten children in a fixed order
 * inside a labeled block and leaves the block on the first null. It then throws an exception
 * naming that id, so a binding is either complete or never created.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class ActivityReferAFriendBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnCopy;

    @NonNull
    public final AppCompatButton btnInvite;

    @NonNull
    public final AppCompatImageView cancel;

    @NonNull
    public final LinearLayout llLink;

    @NonNull
    public final LinearLayout llStats;

    @NonNull
    public final LinearLayout llSteps;

    @NonNull
    public final TextView tvDiscountClaimed;

    @NonNull
    public final TextView tvReferralLink;

    @NonNull
    public final TextView tvSuccessfulRedemption;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that instances come only from bind, after every view has been found non-null.
     */
    private ActivityReferAFriendBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnCopy, @NonNull AppCompatButton btnInvite,
            @NonNull AppCompatImageView cancel, @NonNull LinearLayout llLink,
            @NonNull LinearLayout llStats, @NonNull LinearLayout llSteps,
            @NonNull TextView tvDiscountClaimed, @NonNull TextView tvReferralLink,
            @NonNull TextView tvSuccessfulRedemption, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.btnInvite = btnInvite;
        this.cancel = cancel;
        this.llLink = llLink;
        this.llStats = llStats;
        this.llSteps = llSteps;
        this.tvDiscountClaimed = tvDiscountClaimed;
        this.tvReferralLink = tvReferralLink;
        this.tvSuccessfulRedemption = tvSuccessfulRedemption;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReferAFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached and has no container layout params until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReferAFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a non-null parent, the inflater still builds layout params from it even though
        // attachToRoot is false. The addView below attaches the root only when asked, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.activity_refer_a_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReferAFriendBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the error below.
        int id;
        // Each failed lookup skips the return. Because id is assigned just before its lookup, id
        // identifies the view that failed.
        missingId: {
            id = R.id.btnCopy;
            // btnCopy is declared as a plain ImageView while cancel is an AppCompatImageView.
            // findChildViewById returns whatever type the local declares, so if the layout's view
            // class does not fit, this assignment throws ClassCastException.
            ImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btnInvite;
            AppCompatButton btnInvite = ViewBindings.findChildViewById(rootView, id);
            if (btnInvite == null) {
                break missingId;
            }

            id = R.id.cancel;
            AppCompatImageView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.llLink;
            LinearLayout llLink = ViewBindings.findChildViewById(rootView, id);
            if (llLink == null) {
                break missingId;
            }

            id = R.id.llStats;
            LinearLayout llStats = ViewBindings.findChildViewById(rootView, id);
            if (llStats == null) {
                break missingId;
            }

            id = R.id.llSteps;
            LinearLayout llSteps = ViewBindings.findChildViewById(rootView, id);
            if (llSteps == null) {
                break missingId;
            }

            id = R.id.tvDiscountClaimed;
            TextView tvDiscountClaimed = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountClaimed == null) {
                break missingId;
            }

            id = R.id.tvReferralLink;
            TextView tvReferralLink = ViewBindings.findChildViewById(rootView, id);
            if (tvReferralLink == null) {
                break missingId;
            }

            id = R.id.tvSuccessfulRedemption;
            TextView tvSuccessfulRedemption = ViewBindings.findChildViewById(rootView, id);
            if (tvSuccessfulRedemption == null) {
                break missingId;
            }

            // tvTitle is the last lookup, so a layout missing only this view runs all nine earlier
            // searches before failing.
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting to ConstraintLayout throws ClassCastException when the root passed to bind
            // is of another type.
            return new ActivityReferAFriendBinding((ConstraintLayout) rootView, btnCopy, btnInvite,
                    cancel, llLink, llStats, llSteps, tvDiscountClaimed, tvReferralLink,
                    tvSuccessfulRedemption, tvTitle);
        }
        // The message carries the package-qualified resource name, for example ending in
        // ":id/llStats".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
