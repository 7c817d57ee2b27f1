/*
 * Binds the activity_protocol layout, made of a fragment container and a view with id topBar. The
 * topBar view is wrapped by LayoutToolbarBinding, so its contents are reached through a nested
 * binding. inflate inflates the layout and calls bind. bind checks the container first, then
 * topBar, and throws with the resource name of whichever id is missing first.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class ActivityProtocolBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * El FragmentContainerView
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * El include layoutToolbarBinding (topBar)
     */
    @NonNull
    public final LayoutToolbarBinding topBar;

    private ActivityProtocolBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull LayoutToolbarBinding topBar
    ) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProtocolBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only supplies layout params here. The root is added by hand when attachToParent
        // is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_protocol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProtocolBinding bind(@NonNull View rootView) {
        int id;

        // fragmentContainer
        id = R.id.fragment_container;
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // topBar
        id = R.id.topBar;
        // Looked up as a plain View; only its presence is checked here, and its contents are
        // handled by LayoutToolbarBinding.bind.
        View topBarView = ViewBindings.findChildViewById(rootView, id);
        if (topBarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // No try surrounds this call, so any exception raised while binding the toolbar's views
        // leaves this bind unchanged and no binding is returned.
        LayoutToolbarBinding topBar = LayoutToolbarBinding.bind(topBarView);

        // The cast throws ClassCastException if rootView is not a ConstraintLayout.
        return new ActivityProtocolBinding(
                (ConstraintLayout) rootView,
                fragmentContainer,
                topBar
        );
    }
}
