/*
 * Binds the custom_preference_layout layout: inflate builds it, and bind looks up its icon and
 * text views by id under a ConstraintLayout root. bind returns an immutable binding or throws when
 * either view is absent. getRoot gives the ConstraintLayout for callers to attach.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class CustomPreferenceLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView prefIcon;

    @NonNull
    public final TextView textView;

    private CustomPreferenceLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView prefIcon, @NonNull TextView textView) {
        this.rootView = rootView;
        this.prefIcon = prefIcon;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomPreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomPreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root; attaching is done
        // separately below and needs a non-null parent.
        View root = inflater.inflate(R.layout.custom_preference_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomPreferenceLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // pref_icon is checked first, so if both views are missing the exception names
            // pref_icon.
            id = R.id.pref_icon;
            ImageView prefIcon = ViewBindings.findChildViewById(rootView, id);
            if (prefIcon == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout; any other root type throws
            // ClassCastException even after both children were found.
            return new CustomPreferenceLayoutBinding((ConstraintLayout) rootView, prefIcon,
                    textView);
        }
        // Resolves the id of the failed lookup to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
