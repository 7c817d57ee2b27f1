/*
 * Wraps the content_locations layout, whose LinearLayout root is exposed both through getRoot and
 * as mainLayout; no child lookups are made, so bind never fails on a missing id.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordetra.R;

public final class ContentLocationsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout mainLayout;

    private ContentLocationsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mainLayout) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentLocationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentLocationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_locations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentLocationsBinding bind(@NonNull View rootView) {
        // This explicit check raises a NullPointerException carrying the message rootView instead
        // of failing later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // mainLayout and rootView are the same object; a root that is not a LinearLayout throws
        // ClassCastException here.
        LinearLayout mainLayout = (LinearLayout) rootView;

        return new ContentLocationsBinding((LinearLayout) rootView, mainLayout);
    }
}
