/*
 * Binds the fragment_intro_slider layout, whose root is a LinearLayout holding two required text
 * views. inflate builds the tree and hands its root to bind. bind takes the root by cast, then
 * looks up descriptionText and title by id, and throws naming the first one it cannot find.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class FragmentIntroSliderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as the root: bind fills it by casting the root view rather than by searching for
     * an id.
     */
    @NonNull
    public final LinearLayout cvContainer;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView title;

    private FragmentIntroSliderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cvContainer,
            @NonNull TextView descriptionText, @NonNull TextView title) {
        this.rootView = rootView;
        this.cvContainer = cvContainer;
        this.descriptionText = descriptionText;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntroSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntroSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching keeps the layout root as the return value, and the parent,
        // if given, still supplies layout params; attaching is done afterwards.
        View root = inflater.inflate(R.layout.fragment_intro_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntroSliderBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        missingId: {
            // The root cast comes first here, so a root of another type fails with
            // ClassCastException before either text view is searched for.
            LinearLayout cvContainer = (LinearLayout) rootView;

            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new FragmentIntroSliderBinding((LinearLayout) rootView, cvContainer, descriptionText, title);
        }
        // If both text views are missing, only descriptionText is named, because its check runs
        // first and breaks out before title is tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
