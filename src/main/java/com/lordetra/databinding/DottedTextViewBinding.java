/*
 * Binds the dotted_text_view layout, a ConstraintLayout holding a Lottie animation view and a
 * TextView, both looked up by id in bind. inflate creates the views and hands the root to bind.
 * bind returns an immutable binding only when both children are found and otherwise throws, naming
 * the missing id.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lordetra.R;

public final class DottedTextViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView connectingAnimation;

    @NonNull
    public final TextView textVpnState;

    private DottedTextViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView connectingAnimation, @NonNull TextView textVpnState) {
        this.rootView = rootView;
        this.connectingAnimation = connectingAnimation;
        this.textVpnState = textVpnState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DottedTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DottedTextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only provides layout parameters. Attaching is a separate addView
        // that needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dotted_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DottedTextViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // connecting_animation is looked up before text_vpn_state, so it is the one reported
            // when both are missing.
            id = R.id.connecting_animation;
            LottieAnimationView connectingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (connectingAnimation == null) {
                break missingId;
            }

            id = R.id.text_vpn_state;
            TextView textVpnState = ViewBindings.findChildViewById(rootView, id);
            if (textVpnState == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, even after
            // both lookups succeeded.
            return new DottedTextViewBinding((ConstraintLayout) rootView, connectingAnimation,
                    textVpnState);
        }
        // Converts the id of the failed lookup to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
