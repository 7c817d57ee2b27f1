/*
 * Gives typed access to the fragment_split_tunnel layout: a NestedScrollView root holding three
 * checked text options, a radio group, a progress bar and two recycler lists. inflate builds the
 * tree and passes its root to bind. bind looks up each required child by id in declaration order
 * and fails at the first one that is absent, with an exception naming that id. A binding is built
 * only when all eight lookups succeed, and the scroll view is then exposed both by getRoot and by
 * nestedView.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class FragmentSplitTunnelBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final CheckedTextView allApps;

    @NonNull
    public final CheckedTextView allowApps;

    /**
     * Unlike nestedView, this is a descendant found by the cv_parent id, so it is a different
     * object from the root.
     */
    @NonNull
    public final ConstraintLayout cvParent;

    @NonNull
    public final CheckedTextView doNotAllowApps;

    @NonNull
    public final ProgressBar loading;

    /**
     * The same object as the root, which bind obtains by cast because the child search never
     * matches the root itself.
     */
    @NonNull
    public final NestedScrollView nestedView;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RecyclerView rvAppsAllowed;

    @NonNull
    public final RecyclerView rvAppsDoNotAllowed;

    private FragmentSplitTunnelBinding(@NonNull NestedScrollView rootView, @NonNull CheckedTextView allApps,
            @NonNull CheckedTextView allowApps, @NonNull ConstraintLayout cvParent,
            @NonNull CheckedTextView doNotAllowApps, @NonNull ProgressBar loading,
            @NonNull NestedScrollView nestedView, @NonNull RadioGroup radioGroup,
            @NonNull RecyclerView rvAppsAllowed, @NonNull RecyclerView rvAppsDoNotAllowed) {
        this.rootView = rootView;
        this.allApps = allApps;
        this.allowApps = allowApps;
        this.cvParent = cvParent;
        this.doNotAllowApps = doNotAllowApps;
        this.loading = loading;
        this.nestedView = nestedView;
        this.radioGroup = radioGroup;
        this.rvAppsAllowed = rvAppsAllowed;
        this.rvAppsDoNotAllowed = rvAppsDoNotAllowed;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSplitTunnelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSplitTunnelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params here; when attachToParent is true, the root is
        // added to the parent afterwards so that bind still receives the scroll view.
        View root = inflater.inflate(R.layout.fragment_split_tunnel, parent, false);
        // Attaching requires a non-null parent, since addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSplitTunnelBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // Lookups run in a fixed order, and the first absent view decides the message; for
        // example, if both radioGroup and rv_appsAllowed are absent, only radioGroup is reported.
        missingId: {
            id = R.id.all_apps;
            CheckedTextView allApps = ViewBindings.findChildViewById(rootView, id);
            if (allApps == null) {
                break missingId;
            }

            id = R.id.allow_apps;
            CheckedTextView allowApps = ViewBindings.findChildViewById(rootView, id);
            if (allowApps == null) {
                break missingId;
            }

            id = R.id.cv_parent;
            ConstraintLayout cvParent = ViewBindings.findChildViewById(rootView, id);
            if (cvParent == null) {
                break missingId;
            }

            id = R.id.doNotAllow_apps;
            CheckedTextView doNotAllowApps = ViewBindings.findChildViewById(rootView, id);
            if (doNotAllowApps == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // This cast sits after five successful lookups, so a root that is not a
            // NestedScrollView throws ClassCastException only once all_apps through loading have
            // been found.
            NestedScrollView nestedView = (NestedScrollView) rootView;

            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.rv_appsAllowed;
            RecyclerView rvAppsAllowed = ViewBindings.findChildViewById(rootView, id);
            if (rvAppsAllowed == null) {
                break missingId;
            }

            id = R.id.rv_appsDoNotAllowed;
            RecyclerView rvAppsDoNotAllowed = ViewBindings.findChildViewById(rootView, id);
            if (rvAppsDoNotAllowed == null) {
                break missingId;
            }

            // Both the private root field and nestedView receive the root view, so either can be
            // used to reach the scroll container.
            return new FragmentSplitTunnelBinding((NestedScrollView) rootView, allApps, allowApps, cvParent,
                    doNotAllowApps, loading, nestedView, radioGroup, rvAppsAllowed, rvAppsDoNotAllowed);
        }
        // id keeps the last value assigned before the break, which is the id that failed, and
        // getResourceName turns it into a readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
