/*
 * Binds the dialog_list layout, whose root view is itself the ListView, so the binding holds that
 * one view under two fields and makes no id lookup.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordetra.R;

public final class DialogListBinding implements ViewBinding {
    @NonNull
    private final ListView rootView;

    /**
     * Same object as rootView, exposed publicly since rootView is private.
     */
    @NonNull
    public final ListView lisView;

    private DialogListBinding(@NonNull ListView rootView, @NonNull ListView lisView) {
        this.rootView = rootView;
        this.lisView = lisView;
    }

    @Override
    @NonNull
    public ListView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root other than a ListView throws ClassCastException here; the check above makes a
        // null root throw NullPointerException with the message rootView.
        ListView lisView = (ListView) rootView;

        return new DialogListBinding((ListView) rootView, lisView);
    }
}
