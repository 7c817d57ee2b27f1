/*
 * Binds the dialog_server_filter layout, exposing its four LinearLayout rows as fields. inflate
 * builds the hierarchy and passes the root to bind. bind looks up each row by id in a fixed order
 * and stops at the first one it cannot find, throwing an exception that names it. A successful
 * bind yields an immutable binding whose getRoot is the enclosing LinearLayout.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;

public final class DialogServerFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llAllServers;

    @NonNull
    public final LinearLayout llFavoriteLocations;

    @NonNull
    public final LinearLayout llRecentConnections;

    @NonNull
    public final LinearLayout llRecommendedServers;

    private DialogServerFilterBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llAllServers, @NonNull LinearLayout llFavoriteLocations,
            @NonNull LinearLayout llRecentConnections,
            @NonNull LinearLayout llRecommendedServers) {
        this.rootView = rootView;
        this.llAllServers = llAllServers;
        this.llFavoriteLocations = llFavoriteLocations;
        this.llRecentConnections = llRecentConnections;
        this.llRecommendedServers = llRecommendedServers;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogServerFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent for layout parameters; the caller must add getRoot to
        // a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogServerFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not the parent, is returned and bound;
        // the manual addView then requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_server_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServerFilterBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The four lookups run in field order and the first missing one ends the search, so
            // later ids are not checked and only that one is reported.
            id = R.id.llAllServers;
            LinearLayout llAllServers = ViewBindings.findChildViewById(rootView, id);
            if (llAllServers == null) {
                break missingId;
            }

            id = R.id.llFavoriteLocations;
            LinearLayout llFavoriteLocations = ViewBindings.findChildViewById(rootView, id);
            if (llFavoriteLocations == null) {
                break missingId;
            }

            id = R.id.llRecentConnections;
            LinearLayout llRecentConnections = ViewBindings.findChildViewById(rootView, id);
            if (llRecentConnections == null) {
                break missingId;
            }

            id = R.id.llRecommendedServers;
            LinearLayout llRecommendedServers = ViewBindings.findChildViewById(rootView, id);
            if (llRecommendedServers == null) {
                break missingId;
            }

            // All four rows are non-null here; the cast needs the root to be a LinearLayout or it
            // throws ClassCastException.
            return new DialogServerFilterBinding((LinearLayout) rootView, llAllServers,
                    llFavoriteLocations, llRecentConnections, llRecommendedServers);
        }
        // id still holds the value set before the failing lookup, and its resource name goes into
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
